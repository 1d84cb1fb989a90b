/*
 * Broadcast receiver whose onReceive ignores every intent it receives and does nothing.
 */
package com.belrevex.skate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallShortcutReceiver extends BroadcastReceiver {
    @Override
        public void onReceive(Context context, Intent data) {
        }
}

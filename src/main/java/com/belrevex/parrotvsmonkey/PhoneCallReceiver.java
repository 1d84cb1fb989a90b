/*
 * Watches phone call state and uses its callbacks to time a reminder notification. Each broadcast
 * to onReceive registers one shared PhonecallStartEndDetector with the TelephonyManager. Every
 * callback that detector gets first steps a counter kept in default SharedPreferences under
 * prefNotiCounter, then calls AndroidSound.Stop when the phone rings or goes off-hook. Once the
 * counter reaches 35, pushNoti builds a notification titled with a random greeting plus the stored
 * user name. showNotification then adds a random message and a tap intent, posts it and writes the
 * counter back to -35.
 */
package com.belrevex.parrotvsmonkey;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dalmevel.framework.impl.AndroidSound;

import java.util.Random;

public class PhoneCallReceiver extends BroadcastReceiver {

    // Listens for phone call state changes, stops sound when a call starts
    // and periodically pushes a reminder notification
    static PhonecallStartEndDetector listener;
    static NotificationManager notificationManager;
    Notification notification;
    int notiCounter =0;
    final static int NOTIFY_ID = 1200;
    /**
     * Set after a notification has been posted by this instance, so the next pushNoti on it
     * cancels the old one first.
     */
    boolean notiStarted;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Created lazily, so repeat broadcasts register the same listener object instead of a new
        // one each time.
        if(listener==null)
        {
        listener = new PhonecallStartEndDetector();
        }


        this.context = context;

        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

    }//end public void

    /**
     * A stored value below 35 is incremented and written back, and 35 or more triggers pushNoti,
     * which resets it through showNotification. Starting from 0, calls 1 to 35 store 1 to 35 and
     * call 36 pushes; after the reset to -35 it takes 70 more stores, so call 71 pushes.
     */
    private void notiAppTimed(Context context) {

        notiCounter = PreferenceManager.getDefaultSharedPreferences(context).getInt("prefNotiCounter", 0);
        if(notiCounter>=35){

            pushNoti(context);

        }else{

            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("prefNotiCounter", ++notiCounter).commit();
        }

    }

    private void pushNoti(Context context) {
        String str="";
        Resources res = context.getResources();

        SharedPreferences shares = PreferenceManager
                .getDefaultSharedPreferences(context);

        String userName = shares.getString("prefUserName", 	res.getString(R.string.my_good_friend));

        Random rand = new Random();
        // pick one of the 7 greetings
        int randomNum = rand.nextInt(7);
        switch(randomNum){
            case 0: str=res.getString(R.string.yours_truly); break;
            case 1: str=res.getString(R.string.its_me); break;
            case 2: str=res.getString(R.string.your_lovely_friend); break;

            case 3: str=res.getString(R.string.hi); break;
            case 4: str=res.getString(R.string.hello); break;
            case 5: str=res.getString(R.string.hey); break;
            case 6: str=res.getString(R.string.whats_up); break;

        }

        str=str+" " + userName;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Created here and kept in a field; showNotification fills in its event info and posts it,
        // so this must run before that call.
        notification = new Notification(R.drawable.ic_launcher, str, System.currentTimeMillis());

        // NOTIFY_ID is fixed, so cancelling removes the previous reminder before the new one goes
        // out.
        if(notiStarted)
        {
            notificationManager.cancel(NOTIFY_ID);
            notiStarted=false;
        }
        showNotification(context, str);

        notiStarted=true;

    }

    public void showNotification(Context context, String str) {

        Resources res = context.getResources();
        String contentText= res.getString(R.string.i_miss_you);
        Random rand = new Random();
        // pick one of the 7 messages

        int randomNum = rand.nextInt(7);

        switch(randomNum){
            case 0: contentText=res.getString(R.string.come_tickle_me); break;
            case 1: contentText=res.getString(R.string.i_miss_you); break;
            case 2: contentText=res.getString(R.string.lovely_day); break;

            case 3: contentText=res.getString(R.string.come_play_with_me); break;
            case 4: contentText=res.getString(R.string.im_bored); break;
            case 5: contentText=res.getString(R.string.im_lonely); break;
            case 6: contentText=res.getString(R.string.theres_no_one); break;

        }

        Intent msgIntent = new Intent(context, TalkingBabyBoy.class);
        msgIntent.putExtra("fromNoti", "");
        msgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT drops any existing PendingIntent for request code 0 and this intent,
        // so the new one replaces it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, msgIntent,
                android.app.PendingIntent.FLAG_CANCEL_CURRENT);

        // Notification Flag to auto close
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Pass the Notification to the NotificationManager:
        notification.setLatestEventInfo(context, str, contentText, pendingIntent);

        notificationManager.notify(NOTIFY_ID, notification);

        //now reset timer preference
        notiCounter=-35;
        SharedPreferences shares = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shares.edit();
        editor.putInt("prefNotiCounter", notiCounter);
        editor.commit();

    }

    public class PhonecallStartEndDetector extends PhoneStateListener {

        /**
         * Starts at IDLE, so a first IDLE callback counts as a repeat and is ignored after the
         * counter step.
         */
        int lastState = TelephonyManager.CALL_STATE_IDLE;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Runs before the repeat check, so every callback, repeated state or not, advances the
            // notification counter.
            notiAppTimed(context);


            if(lastState==state)
            {
                return;
            }

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                {
                    // phone ringing
                    AndroidSound.Stop(); // stop
                }
                break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                {
                    // Both branches call AndroidSound.Stop, so going off-hook stops sound whether
                    // or not the phone rang first.
                    if (lastState!=TelephonyManager.CALL_STATE_RINGING) {
                        // outgoing call answered
                        AndroidSound.Stop(); // stop
                                                 }

                    else if(lastState==TelephonyManager.CALL_STATE_RINGING){
                        // incoming call answered
                        AndroidSound.Stop(); // stop
                    }

                }//end case offhook
                break;

                case TelephonyManager.CALL_STATE_IDLE:
                {
                    if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                        //Ring but no pickup-  a miss
                    }

                }
                break;
            }//end switch

            // Saved last so the next callback compares against the state just handled.
            lastState=state;

        }//end oncallstate changed
    }//end phonecallstartend



}

// Stand-in for the SuperJumper game: a separate game whose source is not in this project.
package com.badlogic.androidgames.jumperpro;

import android.app.Activity;

public class SuperJumper extends Activity {
}

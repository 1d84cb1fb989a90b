/*
 * Draws the top-level menu and maps each touch release to fixed rectangles: the games menu, two
 * activities, a sound toggle, six store pages and two social pages. Before handling touches, each
 * update also dismisses the loading dialog that LoadingScreen may have shown late. It stops
 * checking once that dialog is seen not showing. The sound flag lives in Settings and is saved
 * when the screen pauses. The static MainMenuScreenOn flag is set on construction and cleared when
 * the player leaves for the games menu or either activity.
 */
package com.belrevex.parrotvsmonkey;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input.TouchEvent;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;
import com.belrevex.skate.Settings;

import java.util.List;

public class MainMenuScreen extends Screen {
	Activity activity;
	ActivityListener activityListener;
	static ProgressDialog progressD;
	public static boolean MainMenuScreenOn;
	/**
	 * Becomes true once the loading dialog is found not showing, and from then on the dialog is no
	 * longer checked.
	 */
	private boolean canceledDialog;

	public MainMenuScreen(Game game) {
		super(game);
		activity = (Activity)game;
		activityListener = (ActivityListener)game;
		canceledDialog = false;
		MainMenuScreenOn = true;
	}

	@Override
	public void update(float deltaTime) {
		// Any exception raised while checking or dismissing the dialog is ignored, so touch
		// handling below still runs.
		try{
			if(!canceledDialog) {
				if(LoadingScreen.progressD != null) {
					// A showing dialog is dismissed, and canceledDialog is set only on a later
					// update that finds it not showing. A dialog that appears after an earlier
					// check is therefore still caught.
					if(LoadingScreen.progressD.isShowing()) LoadingScreen.progressD.dismiss();
					else if(!LoadingScreen.progressD.isShowing()) canceledDialog = true;
				}
			}
		} catch (Exception e) {}
		
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		updateRunning(touchEvents, deltaTime);
	}
	
	private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {
		int len = touchEvents.size();
		TouchEvent event = null;
		for(int l=0;l<len;l++) {
			try{event = touchEvents.get(l);}catch(Exception e){}
			
			// The top row is three 160-wide columns at y 138-360: x 0-160 opens the games menu,
			// 160-320 PersonalAssistant and 320-480 GMSActivity.
			if(event.type==TouchEvent.TOUCH_UP && event.x>=0 && event.x<=160 && event.y>=138 && event.y<=360) {
				game.setScreen(new GamesMenuScreen(game));
				MainMenuScreenOn = false;
			}
			
			if(event.type==TouchEvent.TOUCH_UP && event.x>=160 && event.x<=320 && event.y>=138 && event.y<=360) {
				// Starts the activity on the UI thread; unlike GamesMenuScreen's jumper choice,
				// this activity is not finished.
				activity.runOnUiThread(new Runnable() {
					  public void run() {
						 activity.startActivity(new Intent(
								 activity, PersonalAssistant.class));
					}
				});
				MainMenuScreenOn = false;
			}
			
			if(event.type==TouchEvent.TOUCH_UP && event.x>=320 && event.x<=480 && event.y>=138 && event.y<=360) {
				activity.runOnUiThread(new Runnable() {
					  public void run() {
						activity.startActivity(new Intent(
								activity, GMSActivity.class));
					}
				});
				MainMenuScreenOn = false;
			}
	
			if(event.type==TouchEvent.TOUCH_UP && event.x>=80 && event.x<=152 && event.y>=400 && event.y<=472) {
				// Flips the in-memory flag only; it is written out when pause calls Settings.save.
				Settings.soundEnabled = !Settings.soundEnabled;
			}
			
			// The store grid covers the crossPromo image drawn at (0, 490). It has rows y 490-651
			// and 655-800 and columns x 0-155, 165-318 and 323-800. Each cell opens a listing
			// through ACTION_VIEW and leaves MainMenuScreenOn unchanged.
			if(event.type==TouchEvent.TOUCH_UP && event.x>=0 && event.x<=155 && event.y>=490 && event.y<=651) {
				activity.runOnUiThread(new Runnable() {
					  public void run() {
						activity.startActivity(new Intent( Intent.ACTION_VIEW, 
								Uri.parse("http://play.google.com/store/apps/details?id=com.example.talkingsingingmonkey")));
					}
				});
			}
			if(event.type==TouchEvent.TOUCH_UP && event.x>=165 && event.x<=318 && event.y>=490 && event.y<=651) {
				activity.runOnUiThread(new Runnable() {
					  public void run() {
						activity.startActivity(new Intent( Intent.ACTION_VIEW, 
								Uri.parse("http://play.google.com/store/apps/details?id=com.example.tickletalkingmonkey")));
					}
				});
			}
			if(event.type==TouchEvent.TOUCH_UP && event.x>=323 && event.x<=800 && event.y>=490 && event.y<=651) {
				activity.runOnUiThread(new Runnable() {
					  public void run() {
						activity.startActivity(new Intent( Intent.ACTION_VIEW, 
								Uri.parse("http://play.google.com/store/apps/details?id=com.example.tickletalkingparrot")));
					}
				});
			}
			if(event.type==TouchEvent.TOUCH_UP && event.x>=0 && event.x<=155 && event.y>=655 && event.y<=800) {
				activity.runOnUiThread(new Runnable() {
					  public void run() {
						activity.startActivity(new Intent( Intent.ACTION_VIEW, 
								Uri.parse("http://play.google.com/store/apps/details?id=com.example.talkingchickendeluxe")));
					}
				});
			}
			if(event.type==TouchEvent.TOUCH_UP && event.x>=165 && event.x<=318 && event.y>=655 && event.y<=800) {
				activity.runOnUiThread(new Runnable() {
					  public void run() {
						activity.startActivity(new Intent( Intent.ACTION_VIEW, 
								Uri.parse("http://play.google.com/store/apps/details?id=com.example.amazingmonkey")));
					}
				});
			}
			if(event.type==TouchEvent.TOUCH_UP && event.x>=323 && event.x<=800 && event.y>=655 && event.y<=800) {
				activity.runOnUiThread(new Runnable() {
					  public void run() {
						activity.startActivity(new Intent( Intent.ACTION_VIEW, 
								Uri.parse("http://play.google.com/store/apps/details?id=com.example.realtalkingboy")));
					}
				});
			}
			
			// These two boxes sit over the social icons drawn at (290, 410) and (395, 410), and
			// each opens a page through ACTION_VIEW.
			if(event.type==TouchEvent.TOUCH_UP && event.x>=290 && event.x<=354 && event.y>=423 && event.y<=488) {
				activity.runOnUiThread(new Runnable() {
					  public void run() {
						activity.startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplestudio")));
					}
				});
			}
			if(event.type==TouchEvent.TOUCH_UP && event.x>=395 && event.x<=900 && event.y>=423 && event.y<=488) {
				activity.runOnUiThread(new Runnable() {
					  public void run() {
						activity.startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("http://twitter.com/examplestudio")));
					}
				});
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background2, 0, 0);
		
		// The sound icon is a 62x55 cell cut from the items sheet: source x 0 when sound is on, x
		// 62 when off. It is drawn at the corner of the 80-152 by 400-472 toggle box.
		if (Settings.soundEnabled)
            g.drawPixmap(Assets.items, 80, 400, 0, 0, 62, 55);
        else
            g.drawPixmap(Assets.items, 80, 400, 62, 0, 62, 55);
		
		g.drawPixmap(Assets.whiteRounded, -10, 160);
		g.drawPixmap(Assets.whiteRounded, 310, 160);
		g.drawPixmap(Assets.whiteRounded, 164, 160);
		g.drawPixmap(Assets.funTime, 12, 180);
		g.drawPixmap(Assets.chat, 180, 200);
		g.drawPixmap(Assets.leaderboard, 350, 160);
		g.drawPixmap(Assets.crossPromo, 0, 490);
		g.drawPixmap(Assets.fb, 290, 410);
		g.drawPixmap(Assets.twitter, 395, 410);
	}

	@Override
	public void pause() {
		// Saves settings, including a sound flag toggled on this screen, each time the screen
		// pauses.
		Settings.save(game.getFileIO());
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}

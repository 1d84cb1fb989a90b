/*
 * Shows a three-choice games menu with two saved scores, and turns a tap in one of three
 * full-width bands into a move to another screen or activity. The constructor reads both scores
 * once, so the numbers drawn by present do not change while this screen is up. Each update takes
 * the pending touch events and checks every release against the bands. Each choice first asks the
 * activity listener for an interstitial and clears the static GamesMenuScreenOn flag that the
 * constructor set.
 */
package com.belrevex.parrotvsmonkey;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.badlogic.androidgames.jumperpro.SuperJumper;
import com.dalmevel.framework.FileIO;
import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input.TouchEvent;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;
import com.belrevex.skate.ToAnanseScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class GamesMenuScreen extends Screen {
	Activity activity;
	ActivityListener activityListener;
	static ProgressDialog progressD;
	public static boolean GamesMenuScreenOn;
	
	/**
	 * Both scores stay 0 when their file is missing or unreadable, or its text is not a number,
	 * because the loaders swallow those exceptions.
	 */
	private int level1Score = 0;
	private int level2Score = 0;

	public GamesMenuScreen(Game game) {
		super(game);
		activity = (Activity)game;
		activityListener = (ActivityListener)game;
		GamesMenuScreenOn = true;
		
		loadLevel1Score(game.getFileIO());
		loadLevel2Score(game.getFileIO());
	}

	/**
	 * Reads the file's first line, decodes it with ToAnanseScreen.decryptString and parses it as
	 * an int. The stream is closed in finally, and a failing close is ignored.
	 */
	private void loadLevel1Score(FileIO files) {
    	BufferedReader in = null;
		try{
    		in = new BufferedReader(new InputStreamReader(files.readFile(".wisdomone")));
    		level1Score = Integer.parseInt(ToAnanseScreen.decryptString(in.readLine()));
    	}
    	catch (IOException e) {
    	} catch (NumberFormatException e) {
    	} finally {
    		if (in != null) {
    			try {
    				in.close();
    			} catch (IOException e) {}
    		}
    	}
	}

	private void loadLevel2Score(FileIO files) {
    	BufferedReader in = null;
		try{
			in = new BufferedReader(new InputStreamReader(files.readFile(".anansemain")));
			// Discards the first line, because the level 2 score comes from the second line.
			in.readLine();
			level2Score = Integer.parseInt(ToAnanseScreen.decryptString(in.readLine()));
		}
		catch (IOException e) {
		} catch (NumberFormatException e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {}
			}
		}
	}
	
	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		updateRunning(touchEvents, deltaTime);
	}
	
	private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {
		int len = touchEvents.size();
		TouchEvent event = null;
		for(int l=0;l<len;l++) {
			try{event = touchEvents.get(l);}catch(Exception e){}
			
			// The bands span x 0-800 at y 120-342, 349-571 and 577-799, lining up with the panels
			// drawn at y 120, 349 and 577. Touches in the gaps between bands do nothing.
			if(event.type==TouchEvent.TOUCH_UP && event.x>=0 && event.x<=800 && event.y>=120 && event.y<=342) {
				activityListener.showInterstitial();
				game.setScreen(new StageSelectorScreen(game));//just play game
				GamesMenuScreenOn = false;
			}
			if(event.type==TouchEvent.TOUCH_UP && event.x>=0 && event.x<=800 && event.y>=349 && event.y<=571) {
				activityListener.showInterstitial();
				GamesMenuScreenOn = false;
				game.setScreen(new com.belrevex.skate.LoadingScreen(game));
			}
			if(event.type==TouchEvent.TOUCH_UP && event.x>=0 && event.x<=800 && event.y>=577 && event.y<=799) {
				activityListener.showInterstitial();
				// Starts the jumper activity and finishes this one on the UI thread, instead of
				// switching Screen inside the game.
				activity.runOnUiThread(new Runnable() {
					  public void run() {
						activity.startActivity(new Intent(
								activity, SuperJumper.class));
						activity.finish(); 
					}
				});
				GamesMenuScreenOn = false;
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background1, 0, 0);
		g.drawPixmap(Assets.coinScore, 333, 440);
		// Each score is drawn as text right of a coin icon: the first inside the middle panel, the
		// second inside the bottom one.
		g.drawShaBoldText(""+level1Score, 385, 470);
		g.drawPixmap(Assets.coinScore, 333, 660);
		g.drawShaBoldText(""+level2Score, 385, 690);
		
		g.drawPixmap(Assets.whiteRounded, 120, 120);
		g.drawPixmap(Assets.whiteRounded, 120, 349);
		g.drawPixmap(Assets.whiteRounded, 120, 577);
		g.drawPixmap(Assets.funTime, 150, 135);
		g.drawPixmap(Assets.gameTime, 136, 357);
		g.drawPixmap(Assets.jumperIcon, 105, 577);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

}

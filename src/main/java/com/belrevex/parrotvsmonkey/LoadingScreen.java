/*
 * Loads the images, sounds and music used by the parrot screens into the static Assets fields,
 * loads Settings, then hands control to MainMenuScreen. The work happens in update rather than the
 * constructor, and update fetches the game's Graphics and Activity itself. A cancelable progress
 * dialog is posted to the UI thread before loading and dismissed afterwards if it is already
 * showing. Its reference is static, so MainMenuScreen can dismiss it if it appears late.
 */
package com.belrevex.parrotvsmonkey;

import android.app.Activity;
import android.app.ProgressDialog;

import com.belrevex.skate.Settings;
import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Graphics.PixmapFormat;
import com.dalmevel.framework.Screen;

public class LoadingScreen extends Screen {
	Activity activity;
	Graphics g;
	/**
	 * Static, so MainMenuScreen can still reach the dialog through LoadingScreen.progressD after
	 * this screen is replaced.
	 */
	static ProgressDialog progressD;

	public LoadingScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		// Kept in fields because loadAssets draws on g and the dialog runnable needs activity.
		g = game.getGraphics();
		activity = (Activity)game;
		
		// When update runs off the UI thread, runOnUiThread only queues this runnable, so the
		// dialog may not exist until after loadAssets returns. This is why the end of loadAssets
		// checks for null and isShowing, and why MainMenuScreen keeps checking the dialog.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				progressD = ProgressDialog.show(activity, 
						activity.getResources().getString(R.string.loading_app), 
							activity.getResources().getString(R.string.please_wait), true);
		        // Cancelable, so the user can close it. MainMenuScreen treats a dialog that is no
		        // longer showing as finished.
		        progressD.setCancelable(true);
			}
		});

		loadAssets();	
	}
	
	/**
	 * Runs synchronously inside update. Every asset has to be assigned before MainMenuScreen is
	 * set, since its present draws background2, items, whiteRounded and the other menu pixmaps.
	 */
	private void loadAssets() {
		Assets.check = g.newPixmap("check.png", PixmapFormat.ARGB4444);
		Assets.crying = game.getAudio().newSound("crying.ogg");
		Assets.laughOne = game.getAudio().newSound("laugh_one.ogg");
		Assets.laughTwo = game.getAudio().newSound("laugh_two.ogg");
		Assets.eat = game.getAudio().newSound("eating.ogg");
		Assets.playball = game.getAudio().newSound("playball.ogg");
		Assets.balling = game.getAudio().newSound("balling.ogg");
		Assets.nap = game.getAudio().newSound("snooring.ogg");
		
		// Backgrounds are JPEGs with no transparency, so they use RGB565. The sprites use
		// ARGB4444, which keeps a 4-bit alpha channel at the same 16 bits per pixel.
		Assets.background1 = g.newPixmap("background2.jpg", PixmapFormat.RGB565);
		Assets.background2 = g.newPixmap("bg2.jpg", PixmapFormat.RGB565);
		Assets.background3 = g.newPixmap("bg3.jpg", PixmapFormat.RGB565);
		
		Assets.cryingAOne = g.newPixmap("hurt1.png", PixmapFormat.ARGB4444);
		Assets.cryingATwo = g.newPixmap("hurt2.png", PixmapFormat.ARGB4444);
		Assets.cryingAThree = g.newPixmap("hurt3.png", PixmapFormat.ARGB4444);
		Assets.cryingAFour = g.newPixmap("hurt4.png", PixmapFormat.ARGB4444);
		Assets.cryingAFive = g.newPixmap("hurt5.png", PixmapFormat.ARGB4444);
		
		Assets.standMic = g.newPixmap("stand_mic.png", PixmapFormat.ARGB4444);
		
		Assets.dancingAOne = g.newPixmap("dance1.png", PixmapFormat.ARGB4444);
		Assets.dancingATwo = g.newPixmap("dance2.png", PixmapFormat.ARGB4444);
		Assets.dancingAThree = g.newPixmap("dance3.png", PixmapFormat.ARGB4444);
		Assets.dancingAFour = g.newPixmap("dance4.png", PixmapFormat.ARGB4444);
		Assets.dancingAFive = g.newPixmap("dance5.png", PixmapFormat.ARGB4444);
		
		Assets.drum = g.newPixmap("drum.png", PixmapFormat.ARGB4444);
		Assets.guitar = g.newPixmap("guitar.png", PixmapFormat.ARGB4444);
		Assets.trumpet = g.newPixmap("trumpet.png", PixmapFormat.ARGB4444);
		
		Assets.d1 = g.newPixmap("d1.png", PixmapFormat.ARGB4444);
		Assets.d2 = g.newPixmap("d2.png", PixmapFormat.ARGB4444);
		Assets.d3 = g.newPixmap("d3.png", PixmapFormat.ARGB4444);
		Assets.d4 = g.newPixmap("d4.png", PixmapFormat.ARGB4444);
		Assets.d5 = g.newPixmap("d5.png", PixmapFormat.ARGB4444);
		
		Assets.g1 = g.newPixmap("v1.png", PixmapFormat.ARGB4444);
		Assets.g2 = g.newPixmap("v2.png", PixmapFormat.ARGB4444);
		Assets.g3 = g.newPixmap("v3.png", PixmapFormat.ARGB4444);
		Assets.g4 = g.newPixmap("v4.png", PixmapFormat.ARGB4444);
		Assets.g5 = g.newPixmap("v5.png", PixmapFormat.ARGB4444);
		Assets.g6 = g.newPixmap("v6.png", PixmapFormat.ARGB4444);
		Assets.g7 = g.newPixmap("v7.png", PixmapFormat.ARGB4444);
		Assets.g8 = g.newPixmap("v8.png", PixmapFormat.ARGB4444);
		Assets.g9 = g.newPixmap("v9.png", PixmapFormat.ARGB4444);
		Assets.g10 = g.newPixmap("v10.png", PixmapFormat.ARGB4444);
		
		Assets.t1 = g.newPixmap("t1.png", PixmapFormat.ARGB4444);
		Assets.t2 = g.newPixmap("t2.png", PixmapFormat.ARGB4444);
		Assets.t3 = g.newPixmap("t3.png", PixmapFormat.ARGB4444);
		Assets.t4 = g.newPixmap("t4.png", PixmapFormat.ARGB4444);
		Assets.t5 = g.newPixmap("t5.png", PixmapFormat.ARGB4444);
		Assets.t6 = g.newPixmap("t6.png", PixmapFormat.ARGB4444);
		Assets.t7 = g.newPixmap("t7.png", PixmapFormat.ARGB4444);
		
		Assets.talkingAOne = g.newPixmap("talking_one.png", PixmapFormat.ARGB4444);
		Assets.talkingATwo = g.newPixmap("talking_two.png", PixmapFormat.ARGB4444);
		Assets.talkingAThree = g.newPixmap("talking_three.png", PixmapFormat.ARGB4444);
		Assets.talkingAFour = g.newPixmap("talking_four.png", PixmapFormat.ARGB4444);
		Assets.listen = g.newPixmap("listen.png", PixmapFormat.ARGB4444);
		Assets.napping = g.newPixmap("napping.png", PixmapFormat.ARGB4444);
		
		Assets.box = g.newPixmap("box.png", PixmapFormat.ARGB4444);
		Assets.hammock = g.newPixmap("hammock.png", PixmapFormat.ARGB4444);
		Assets.mic = g.newPixmap("mic.png", PixmapFormat.ARGB4444);
		Assets.crossPromo = g.newPixmap("cross_promo.png", PixmapFormat.ARGB4444);
		Assets.twitter = g.newPixmap("twitter.png", PixmapFormat.ARGB4444);
		Assets.fb = g.newPixmap("fb.png", PixmapFormat.ARGB4444);
		Assets.mango = g.newPixmap("mango.png", PixmapFormat.ARGB4444);
		Assets.playMusic = g.newPixmap("play_music.png", PixmapFormat.ARGB4444);
		Assets.parrotSelector = g.newPixmap("parrot_selector.png", PixmapFormat.ARGB4444);
		Assets.ball = g.newPixmap("ball.png", PixmapFormat.ARGB4444);
		Assets.more = g.newPixmap("more.png", PixmapFormat.ARGB4444);
		// These two load through newMusic, while every other audio asset here loads through
		// newSound.
		Assets.jingleMusic = game.getAudio().newMusic("jingle_bells.ogg");
		Assets.someMusic = game.getAudio().newMusic("twinkle.ogg");
		
		Assets.coinScore = g.newPixmap("coin_score.png", PixmapFormat.ARGB4444);
		Assets.chat = g.newPixmap("chat.png", PixmapFormat.ARGB4444);
		Assets.whiteRounded = g.newPixmap("white_rounded.png", PixmapFormat.ARGB4444);
		Assets.funTime = g.newPixmap("fun_time.png", PixmapFormat.ARGB4444);
		Assets.leaderboard = g.newPixmap("leaderboard.png", PixmapFormat.ARGB4444);
		Assets.jumperIcon = g.newPixmap("jumper_icon.png", PixmapFormat.ARGB4444);
		Assets.items = g.newPixmap("items.png", PixmapFormat.ARGB4444);
		Assets.gameTime = g.newPixmap("game_time.png", PixmapFormat.ARGB4444);
		
		// Dismisses the dialog only if it was already created and is visible. If the queued
		// runnable has not run yet, it is left for MainMenuScreen.
		if(progressD != null) {
			if(progressD.isShowing()) progressD.dismiss();
		}

		// Settings load before the menu is created because MainMenuScreen reads
		// Settings.soundEnabled to draw and toggle the sound icon.
		Settings.load(game.getFileIO());
		game.setScreen(new MainMenuScreen(game));
	}

	/**
	 * Draws nothing; the progress dialog is the only feedback while assets load.
	 */
	@Override
	public void present(float deltaTime) { }

	@Override
	public void pause() { }

	@Override
	public void resume() { }

	@Override
	public void dispose() { }

}

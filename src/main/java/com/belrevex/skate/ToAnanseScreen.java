/*
 * Runs one endless side-scrolling level. Each frame, update reads the touches and, while running,
 * advances the scrolling, the single enemy or pickup, the jump, slide and turbo timers, and the
 * sprite frames; present then draws the result from the same fields. Swipes up or down start a
 * jump or a slide, a tap in turbo mode raises the scroll speed, and contact inside a fixed x
 * window lowers health or adds score. All obstacles share one enemyX slot, so only one is on
 * screen at a time. On game over or pause, the score is AES-encrypted, Base64-encoded and written
 * to a file, but only when it beats the best score read back in the constructor.
 */
package com.belrevex.skate;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.util.Base64;

import com.dalmevel.framework.FileIO;
import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input.TouchEvent;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;
import com.belrevex.parrotvsmonkey.Assets;
import com.belrevex.parrotvsmonkey.GamesMenuScreen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ToAnanseScreen extends Screen {
	/**
	 * Paused stops all world updates; update then only routes touches to the play and menu
	 * buttons.
	 */
	enum GameState {
		Running, Paused
	}

	enum AnanseState {
		Running
	}

	/**
	 * Seconds per animation frame; the tick loop in ananseRunning advances every active sprite
	 * counter once per elapsed tick.
	 */
	static final float TICK_INITIAL = 0.2f;
	/**
	 * Scroll speed in pixels per second. It grows by 2 on each background wrap, becomes 1300 when
	 * turbo starts, and is restored from savedBackgroundsVel when turbo mode ends.
	 */
	private int backgroundsVel = 300;
	private final int ananseJumpVel = 500;
	private int ananseCurrentFrame = 0, onHorseCurrentFrame = 0,
			shorteeCurrentFrame = 0, eagleCurrentFrame = 0,
			coinCurrentFrame = 0, ananseTurboCurrentFrame = 0,
			crabCurrentFrame = 0;
	/**
	 * health is also the width in pixels of the red bar drawn over a 170-wide black bar, so 170 is
	 * a full bar. A jump always returns ananseY to the ground line of 465.
	 */
	private int health = 170, background1X = 0, ananseY = 465, enemyVel = 330;
	/**
	 * Shared x position of whichever obstacle or pickup anim selected; it is a float, so small
	 * per-frame steps are not truncated.
	 */
	private float enemyX = 500;
	private boolean  shortee = false, eagle = false, crab = false,
			coinUp = false;
	/**
	 * startAnim 1 makes ananseRunning pick a new anim on its next call; -1 means nothing has been
	 * picked yet.
	 */
	private int startAnim = 1, anim = -1;

	float downx = 0, downy = 0, upx = 0, upy = 0;
	private boolean touchDragged = false, ananseJump = false,
			ananseSlide = false, jumpMode = false, gravityMode = false,
			turboMode = false, turbo = false, turboModeSoundPlayed = false;
	float tickTime = 0;
	/**
	 * Nanosecond timestamps for the slide, turbo and environment timers; 0 means the timer is idle
	 * and starts on its next use.
	 */
	long slideStartTime = 0, turboStartTime = 0, smokeStartTime = 0;
	float tick = TICK_INITIAL;
	Random anims = new Random(), endAnim = new Random();
	private int savedScore = 0;
	GameState state = GameState.Running;
	AnanseState aState = AnanseState.Running;
	/**
	 * Speed to restore after turbo. It is only taken at background wraps outside turbo mode and
	 * stays 0 until the first such wrap.
	 */
	private int savedBackgroundsVel = 0;
	/**
	 * Its 16 UTF-8 bytes form the 128-bit AES key used by both encryptString and decryptString.
	 */
	static String passkey = "nv93h50sk1zh508v";
	//Booleans to set screen transitions
	public static boolean CaughtDeer = false, ToAnanseScreenOn;
	public static int score = 0;
	ActivityListener activityListener;
	VibrateListener vibrateListener;
	//booleans for environmental effects
	private int onMapX = 288;
	private boolean skyEnvironment = true, ananseHopsOnDeer = false, generateDeer = false, musicPaused = false, deer = false;

	/**
	 * Resets the static run state and casts the game to ActivityListener. The game becomes the
	 * VibrateListener only when it implements that interface. Music starts looping at 0.3 volume
	 * when sound is on, and the stored best score is then loaded into savedScore.
	 */
	public ToAnanseScreen(Game game) {
		super(game, 0);
		CaughtDeer = false;
		score = 0;
		ToAnanseScreenOn = true;
		//Get activity context to enable in-app ads
		activityListener = (ActivityListener)game;
		if (game instanceof VibrateListener){
			vibrateListener = (VibrateListener)game;
		}
		if (Settings.soundEnabled) {
			Assets.kwame.play();
			Assets.kwame.setLooping(true);
			Assets.kwame.setVolume(0.3f);
		}
		loadLevel1Score(game.getFileIO());
		
	}

	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

		if (state == GameState.Running) {
			updateRunning(touchEvents, deltaTime);
		} else if (state == GameState.Paused) {
			updatePaused(touchEvents, deltaTime);
		}
	}

	/**
	 * Handles the pause button, swipe start and swipe end in one pass over the events. It then
	 * advances the world exactly once per frame, however many events arrived.
	 */
	private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {
		TouchEvent event = null;

		int len = touchEvents.size();
		for (int l = 0; l < len; l++) {
			try {
				event = touchEvents.get(l);
			} catch (Exception e) {
			}
			if (event.type == TouchEvent.TOUCH_UP) {
				// Hit box around the pause image that present draws at 430,145.
				if (event.x >= 330 && event.x <= 480 && event.y >= 145
						&& event.y <= 255 && state == GameState.Running) {
					if (Settings.soundEnabled)
						Assets.click.play(1);
					state = GameState.Paused;
				}

			}
			switch (event.type) {
			case TouchEvent.TOUCH_DOWN:

				// A swipe can only begin while on the ground and outside turbo mode, so a jump in
				// progress cannot be restarted.
				if (ananseJump == false && turboMode == false) {
					downx = event.x;
					downy = event.y;
					touchDragged = true;
				}
				// In turbo mode each touch down sets turbo and a 1300 px/s scroll. Turbo then
				// skips the damaging collisions until the turbo timer ends.
				if (turboMode == true) {
					turbo = true;
					backgroundsVel = 1300;
					if (Settings.soundEnabled)
						Assets.powerup.play(1);
				}
				break;
			case TouchEvent.TOUCH_DRAGGED:
				if (touchDragged == true) {
					if (turboMode == false) {
						upx = event.x;
						upy = event.y;
						// Screen y grows downward, so a finger moving up gives a positive gapUp.
						// Example: touch down at y 500 and drag to y 420 gives 80, which is inside
						// 40..300, so a jump starts; clearing touchDragged stops the same swipe
						// from firing twice.
						float gapUp = downy - upy;
						if (gapUp > 40 && gapUp < 300) {
							ananseJump = true;
							jumpMode = true;
							touchDragged = false;
							if (Settings.soundEnabled)
								Assets.slide.play(1);
						}
						// A downward drag in the same 40..300 range starts a slide instead.
						float gapDown = upy - downy;
						if (gapDown > 40 && gapDown < 300) {
							ananseSlide = true;
							touchDragged = false;
							if (Settings.soundEnabled)
								Assets.slide.play(1);
						}
					}

			 }
			break;
			}
			}if  (aState == AnanseState.Running) {
	         ananseRunning(deltaTime);
			}
	     }

		/**
		 * Checks the play and menu images that present draws in the paused state. Menu shows an
		 * interstitial, switches to GamesMenuScreen and clears ToAnanseScreenOn.
		 */
		private void updatePaused (List < TouchEvent > touchEvents, float deltaTime) {
		TouchEvent event = null;

		int len = touchEvents.size();
		for (int l = 0; l < len; l++) {
			try {
				event = touchEvents.get(l);
			} catch (Exception e) {
			}
			if (event.type == TouchEvent.TOUCH_UP) {
				if (event.x >= 41 && event.x <= 157 && event.y >= 220
						&& event.y <= 366 && state == GameState.Paused) {
					if (Settings.soundEnabled)
						Assets.click.play(1);
					state = GameState.Running;
				}
				if (event.type == TouchEvent.TOUCH_UP) {
					if (event.x >= 271 && event.x <= 387 && event.y >= 218
							&& event.y <= 364 && state == GameState.Paused) {
						if (Settings.soundEnabled)
							Assets.click.play(1);
						activityListener.showInterstitial();
						game.setScreen(new GamesMenuScreen(game));
						ToAnanseScreenOn = false;

					}
				}
			}
		}
	}

	  private  void ananseRunning(float deltaTime) {
		  //Call environment change method
				 changeEnvironment();
				//Check for game over
			 checkGameOver();
			 // Two background copies sit 480 px apart; background1X moves left and wraps to 0 at
			 // -480. The compound assignment truncates toward zero: at 300 px/s and deltaTime
			 // 0.016, 0 - 4.8 stores -4.
			 if (background1X > -480) {
				background1X -= backgroundsVel * deltaTime;
				if (background1X < -480) {
					background1X = -480;
				}
			} else {
				// Each wrap makes scrolling 2 px/s faster and enemies 3 px/s faster, and advances
				// onMapX.
				background1X = 0;
				backgroundsVel += 2;
				if (turboMode == false) {
					savedBackgroundsVel = backgroundsVel;
				}
				onMapX++;
				enemyVel += 3;
			}
			checkEnemyCollisions();
			// nextInt(4) yields 0..3, so anim 4, the deer, only comes from generateDeer.
			if (startAnim == 1) {
				if (generateDeer) {
					anim = 4;
				} else {
				anim = anims.nextInt(4);
				}
				startAnim = 0;
			}
			// Each branch moves the shared enemyX left. Once it passes -480, the branch resets
			// enemyX to a start point past the right edge, clears its flag and requests a new
			// pick.
			if (anim == 0){
				shortee = true;
				if (enemyX > -480) {
					enemyX -= enemyVel * deltaTime;
				} else {
					enemyX = 1000;
					shortee = false;
					startAnim = 1;
				}
				
		} else if (anim == 1) {
				eagle = true;
				if (enemyX > -480) {
					enemyX -= enemyVel * deltaTime;
				} else {
					enemyX = 800;
					eagle = false;
					startAnim = 1;
				}
			} else if (anim == 2) {
				coinUp = true;
				if (enemyX > -480) {
					enemyX -= enemyVel * deltaTime;
				} else {
					enemyX = 600;
					coinUp = false;
					startAnim = 1;
				}
			} else if (anim == 3) {
				crab = true;
				if (enemyX > -480) {
					enemyX -= enemyVel * deltaTime;
				} else {
					enemyX = 600;
					crab = false;
					startAnim = 1;
				}
			} else if (anim == 4) {
				deer = true;
				if (enemyX > -480) {
					enemyX -= enemyVel * deltaTime;
				} else {
					enemyX = 600;
					deer = false;
					startAnim = 1;
					generateDeer = false;
				}
			}
			// A jump rises at 500 px/s to y 320, then falls back to 465. With deltaTime 0.016 each
			// step is 8 px, so the 145 px rise takes 19 frames, the last one clamped to 320.
			if (ananseJump == true) {
				if (ananseY > 320 && jumpMode == true) {
					ananseY -= ananseJumpVel * deltaTime;
					if (ananseY <= 320) {
						ananseY = 320;
						jumpMode = false;
						gravityMode = true;
					}
				}
				if (ananseY < 465 && gravityMode == true) {
					ananseY += ananseJumpVel * deltaTime;
					if (ananseY > 465) {
						ananseY = 465;
					}
					// The clamp above makes ananseY land on exactly 465, so this equality reliably
					// ends the jump.
					if (ananseY == 465) {
						gravityMode = false;
						ananseJump = false;
					}
				}
			} else {
				// A slide lasts 0.8 s, timed from the first frame the slide is processed.
				if (ananseSlide == true) {
					if (slideStartTime == 0)
						slideStartTime = System.nanoTime();
					float elapsed = (System.nanoTime() - slideStartTime) / 1000000000.0f;
					if (elapsed > 0.8f) {
						ananseSlide = false;
						slideStartTime = 0;
					}
				}
			}

			// turboMode starts when a coin is collected. It lasts at least 4 s and only ends once
			// enemyX is at 240 or more. It then restores the saved speed, or 300 if none was
			// saved.
			if (turboMode) {
				if (turboStartTime == 0)
					turboStartTime = System.nanoTime();
				float elapsed = (System.nanoTime() - turboStartTime) / 1000000000.0f;
				if (turboModeSoundPlayed == false) {
					if (Settings.soundEnabled)
						Assets.turbomode.play(1);
					turboModeSoundPlayed = true;
				}
				if (elapsed > 4 && enemyX>=240) {
					turboMode = false;
					turboStartTime = 0;
					if (savedBackgroundsVel == 0){
						savedBackgroundsVel = 300;
						}
					backgroundsVel = savedBackgroundsVel;
					turbo = false;
				}
			}
			// Time accumulates and frames advance once per tick. A 0.5 s frame with a 0.2 s tick
			// advances every counter twice and carries 0.1 s forward.
			tickTime += deltaTime;
			while (tickTime > tick) {
				tickTime -= tick;
				ananseCurrentFrame = ++ananseCurrentFrame % 3;
				onHorseCurrentFrame = ++onHorseCurrentFrame % 2;
				if (shortee || deer) {
					shorteeCurrentFrame = ++shorteeCurrentFrame % 2;
				}
				if (eagle) {
					eagleCurrentFrame = ++eagleCurrentFrame % 2;
				}

				if (crab) {
					crabCurrentFrame = ++crabCurrentFrame % 2;
				}
				if (coinUp) {
					coinCurrentFrame = ++coinCurrentFrame % 3;
				}
				if (turbo) {
					ananseTurboCurrentFrame = ++ananseTurboCurrentFrame % 2;
				}
			}
		}


		@Override
		public void present (float deltaTime){
			Graphics g = game.getGraphics();
			// The second copy sits 480 px right of the first, so the pair covers the view at every
			// scroll offset.
			int background2X = background1X + 480;
			//Draw My background to the screen
			g.drawPixmap(Assets.background1, background1X, 0);
			g.drawPixmap(Assets.background1, background2X, 0);
			g.drawPixmap(Assets.bridge, background1X, 580);
			g.drawPixmap(Assets.bridge, background2X, 580);
			//Draw the upper bridge layer once the sky environment has ended
			if (!skyEnvironment) {
				g.drawPixmap(Assets.bridge, background1X, 265);
				g.drawPixmap(Assets.bridge, background2X, 265);
			}
			//Show score and health in-game
			g.drawPixmap(Assets.gyeNyame, 10, 141, 0, 0, 32, 35);
			g.drawShaBoldText(Integer.toString(score), 45, 173);
			g.drawRect(5, 180, 170, 28, Color.BLACK);
			g.drawRect(5, 180, health, 28, Color.RED);
			// The player sprite is chosen by priority: jump, slide, turbo, turbo mode, then
			// running. Each uses its deer variant while ananseHopsOnDeer is set.
			if (state == GameState.Running) {
				g.drawPixmap(Assets.pause, 430, 145);
				if(ananseJump) {
					if (ananseHopsOnDeer){
						g.drawPixmap(Assets.ananseOnDeerJump, 70, ananseY);
					} else {
					// srcX selects a frame column in a horizontal sprite strip; frame 2 of a
					// 125-wide strip starts at x 250.
					int srcX = ananseCurrentFrame * 125;
					g.drawPixmap(Assets.spiderJump, 70, ananseY, srcX, 0, 125, 140);
					}
				} else if (ananseSlide) {
					if (ananseHopsOnDeer){
						g.drawPixmap(Assets.ananseOnDeerSlide, 70, 470);
					} else {
					g.drawPixmap(Assets.spiderSlide, 70, 510);
					}
				} else if (turbo) {
					int srcX = ananseTurboCurrentFrame * 130;
					int onHorseSrcX = onHorseCurrentFrame * 140;
					if (ananseHopsOnDeer){
						g.drawPixmap(Assets.ananseOnDeerTurbo, 30, ananseY, onHorseSrcX, 0, 140, 178);
					} else {
					g.drawPixmap(Assets.spiderTurbo, 30, 455, srcX, 0, 130, 140);
					}
				} else if (turboMode) {
					int onHorseSrcX,srcX;
					if (ananseHopsOnDeer){
						onHorseSrcX = onHorseCurrentFrame * 140;
						g.drawPixmap(Assets.ananseOnDeerTurbo, 30,ananseY, onHorseSrcX, 0, 140, 178);
					} else {
						srcX = onHorseCurrentFrame * 120;
						g.drawPixmap(Assets.spiderRightWithTurbo, 30,ananseY, srcX, 0, 120, 140);
					}
				} else {
					int onHorseSrcX, srcX;
					if (ananseHopsOnDeer){
						onHorseSrcX = onHorseCurrentFrame * 140;
						g.drawPixmap(Assets.ananseOnDeer, 30,ananseY, onHorseSrcX, 0, 140, 178);
					} else {
						srcX = ananseCurrentFrame * 120;
						g.drawPixmap(Assets.spiderRight, 30, ananseY, srcX, 0, 120, 140);
					}
				}
				// shortee and deer share shorteeCurrentFrame, which the tick loop advances when
				// either one is active.
				if (shortee) {
					int shorteeX = shorteeCurrentFrame * 75;
					g.drawPixmap(Assets.dwarfleft, enemyX, 545, shorteeX, 0, 75, 74);
				} else if (deer) {
					int deerX = shorteeCurrentFrame * 133;
					g.drawPixmap(Assets.deerLeft, enemyX, 510, deerX, 0, 133, 95);
				} else if (eagle) {
					int eagleX = eagleCurrentFrame * 90;
					g.drawPixmap(Assets.eagleleft, enemyX, 440, eagleX, 0, 90, 46);
				} else if (crab) {
					int crabX = crabCurrentFrame * 64;
					g.drawPixmap(Assets.crabwalk, enemyX, 555, crabX, 0, 64, 42);
				} else if (coinUp) {
					int coinUpX = coinCurrentFrame * 30;
					g.drawPixmap(Assets.gyeNyame, enemyX, 410, coinUpX, 0, 30, 38);
				}
			}
			if (state == GameState.Paused) {
				g.drawPixmap(Assets.play, 41, 220);
				g.drawPixmap(Assets.menu, 271, 218);
			}
		}
			
		/**
		 * Collisions test only enemyX, inside 30..80, or 70..80 for the crab. Damage repeats on
		 * every frame the obstacle stays in that window, so total loss depends on frame rate and
		 * speed. Sliding avoids the eagle; jumping avoids the ground enemies.
		 */
		private void checkEnemyCollisions(){
			if (eagle && turbo == false) {
				if((enemyX >= 30) && (enemyX <= 80)){
					if(ananseSlide == false){
					health -= 8;
					vibrateListener.vibrate();
					}
				}
			} 
			if (shortee && turbo == false) {
				 if((enemyX >= 30) && (enemyX <= 80)){
					 if(ananseJump == false){
						health -= 5;
						vibrateListener.vibrate();
					 }
				 }
				}
			if (deer && turbo == false) {
				 if((enemyX >= 30) && (enemyX <= 80)){
					 // Jumping into a deer sets ananseHopsOnDeer. Nothing here clears it, so later
					 // deer passes do no damage.
					 if(ananseJump == true && ananseHopsOnDeer == false){
						ananseHopsOnDeer = true;
					 	CaughtDeer = true;
					 } else if (ananseHopsOnDeer == false) {
						health -= 5;
						vibrateListener.vibrate();
					 }
				 }
				}
			// A coin is only collected mid-jump. It adds 5 points, removes itself by moving enemyX
			// to 800 and requesting a new pick, and starts turbo mode with its sound re-armed.
			if (coinUp){
				 if((enemyX >= 30) && (enemyX <= 80)){
					 if(ananseJump == true){
						coinUp = false;
						score += 5;
					 	enemyX = 800;
					 	startAnim = 1;
					 	turboMode = true;
					 	turboModeSoundPlayed = false;
					}
				 }
			}
			if (crab && turbo == false){
				 if((enemyX >= 70)&& (enemyX <= 80)){
					 if(ananseJump == false){
						health -= 5;
						vibrateListener.vibrate();
					}
				 }
			}
		}
		
		/**
		 * Runs before movement each frame; after the screen switch, the rest of the current
		 * ananseRunning call still executes.
		 */
		private void checkGameOver(){
			if (health <= 0) {
				 saveScore(game.getFileIO());
				 activityListener.showInterstitial();
				 game.setScreen(new ToAnanseGameOverScreen(game));
				 ToAnanseScreenOn = false;
				}
		 }
		 
		/**
		 * Once onMapX reaches 350 and the player is not on a deer, the sky ends. Every 10 s after
		 * that, generateDeer forces the next pick to be a deer.
		 */
		private void changeEnvironment(){
			if (!ananseHopsOnDeer && onMapX >= 350){
				skyEnvironment = false;
				if (smokeStartTime == 0) smokeStartTime = System.nanoTime();
				float elapsed = (System.nanoTime() - smokeStartTime) / 1000000000.0f;
				if (elapsed > 10) {
					generateDeer = true;
					smokeStartTime = 0;
				}
			}
		}

		
		@Override
		public void pause () {
			// Stops world updates, stores the score and pauses the music once. musicPaused stops
			// resume from resuming music this screen never paused.
			state = GameState.Paused;
			saveScore(game.getFileIO());
			if (Settings.soundEnabled && musicPaused == false){
				Assets.kwame.pause();
				musicPaused = true;
			}
			
		}

		@Override
		public void resume () {
			if (Settings.soundEnabled && musicPaused == true){
			Assets.kwame.resume();
			Assets.kwame.setLooping(true);
			musicPaused = false;
		}
		}  
			
		@Override
		public void dispose () {
			if (Settings.soundEnabled){
			Assets.kwame.pause();
			}
		}
		
		/**
		 * Writes only when score beats the value loaded at construction. savedScore is not raised
		 * here, so a later call with an equal or higher score writes again. Write errors are
		 * swallowed.
		 */
		private void saveScore(FileIO files) {
			if (savedScore < score) {
			String fileName = ".wisdomone";
			String line = Integer.toString(score);

			BufferedWriter out = null;
			try {
				out = new BufferedWriter(new OutputStreamWriter(files.writeFile(fileName)));
				out.write(encryptString(line));

			} catch (IOException e) {
			} finally {
				try {
					if (out != null)
						out.close();
				} catch (IOException e) {
				}
			}
		}
	}
			
			/**
			 * Reads the first line as the encrypted best score. An IOException or a non-numeric
			 * result, including decryptString's fallback text, leaves savedScore at 0.
			 */
			private void loadLevel1Score(FileIO files){
				BufferedReader in = null;
				
				try {
					in = new BufferedReader(new InputStreamReader(files.readFile(".wisdomone")));
					
					savedScore = Integer.parseInt(decryptString(in.readLine()));
					 
				} catch (IOException e) {
				}catch (NumberFormatException e) {
				} finally {
					try {
						if (in != null)
							in.close();
					} catch (IOException e) {
					}
				}
			}

		/**
		 * Encrypts with AES in CBC mode with PKCS5 padding and a fresh 16-byte IV array, then
		 * Base64-encodes the result. A score such as "125" pads to one 16-byte block, which gives
		 * 24 Base64 characters plus the line break DEFAULT adds, so one readLine reads it all
		 * back. On any failure the fallback text is returned, and that text is what gets written.
		 */
		@SuppressLint("NewApi") public static String encryptString(String sense) {
			String encrypt = "";

			try {
			SecretKeySpec key = new SecretKeySpec(passkey.getBytes("UTF-8"), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
			byte[] result = cipher.doFinal(sense.getBytes("UTF-8"));
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
				encrypt = Base64.encodeToString(result, Base64.DEFAULT);
			}
			
		     } catch (NoSuchAlgorithmException e2) {
				e2.printStackTrace();
			} catch (NoSuchPaddingException e2) {
				e2.printStackTrace();
			} catch (InvalidKeyException e) {
			    e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
			    e.printStackTrace();
			} catch (BadPaddingException e) {
			    e.printStackTrace();
			} catch (InvalidAlgorithmParameterException e) {
			    e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
			    e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
			if(encrypt.equals("")){
				encrypt = "Couldn't load highscore";
			}
			
			return encrypt;
			
		}
		
		/**
		 * Reverses encryptString: it Base64-decodes, then decrypts with the same key and an IV
		 * built the same way. The bytes become a String in the platform default charset. Any
		 * exception yields the fallback text, which the caller's parseInt then rejects.
		 */
		@SuppressLint("NewApi") public static String decryptString(String junk) {
			String sense = "";

			try {
			SecretKeySpec key = new SecretKeySpec(passkey.getBytes("UTF-8"), "AES");
			byte[] iv = new byte[16];
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
			    byte[] encrypt = Base64.decode(junk, Base64.DEFAULT);
			    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			    cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
			    byte[] decryptedBytes = cipher.doFinal(encrypt);
			    sense = new String(decryptedBytes);
			}
			
			} catch (NoSuchAlgorithmException e2) {
				e2.printStackTrace();
			} catch (NoSuchPaddingException e2) {
				e2.printStackTrace();
			} catch (InvalidKeyException e) {
			    e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
			    e.printStackTrace();
			} catch (BadPaddingException e) {
			    e.printStackTrace();
			} catch (InvalidAlgorithmParameterException e) {
			    e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
			    e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			if(sense.equals("")){
				sense = "Couldn't load highscore";
			}
			
			return sense;
		}
		
		/**
		 * Optional callback that the constructor takes from the game object when it implements
		 * this interface; collision checks call vibrate on every damaging frame.
		 */
		public interface VibrateListener {

			    public void vibrate();
			}

		
}

/*
 * A self-playing demo screen: it scrolls a tiled background and bridge, sends one randomly chosen
 * obstacle or pickup at a time toward the spider, and makes the spider jump or slide by itself
 * when that object enters a fixed window, showing hand hints as it does. update() handles taps
 * first and then advances the scene in ananseRunning(), where checkEnemyCollisions() sets the
 * flags that the later jump, slide and turbo steps consume. present() draws from the same fields,
 * so it shows whatever the last update left. A touch-up inside the play area replaces this screen
 * with ToAnanseScreen.
 */
package com.belrevex.skate;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input.TouchEvent;
import com.dalmevel.framework.Screen;
import com.belrevex.parrotvsmonkey.Assets;

import java.util.List;
import java.util.Random;

public class ToAnanseHelp extends Screen {
	static final float TICK_INITIAL = 0.2f;
	enum GameState {
		Running,
		Paused
	}
	
	enum AnanseState{
		Running;
	}
	
	static String passkey = "PASSKEY_16_CHARS";
	
	/**
	 * Set true by the constructor and cleared when a tap leaves for ToAnanseScreen.
	 */
	public static boolean ToAnanseHelpScreenOn;
	public static int score = 0;
	/**
	 * Grows by one each time the background completes a full 480-pixel cycle.
	 */
	public static int onMapX = 288;
	
	
	/**
	 * Pixels per second; it is also overwritten with 1300 during turbo and later restored from
	 * savedBackgroundsVel.
	 */
	private int backgroundsVel = 500;
	
	private final int ananseJumpVel = 500;


	// Animations    
   private  int ananseCurrentFrame = 0;
   private  int shorteeCurrentFrame = 0;
   private   int eagleCurrentFrame = 0;
    private  int coinCurrentFrame = 0;
    private   int ananseTurboCurrentFrame = 0;
    private   int crabCurrentFrame = 0;
   
    private int slideHandUpY = 480;
	private int slideHandDownY = 480;

	private int background1X = 0;
	private int ananseY = 465;

	
	
	private int enemyVel = 400;
	/**
	 * A float so fractional per-frame steps accumulate, whereas the int background1X loses the
	 * fraction on each subtraction.
	 */
	private float enemyX = 500;
	private boolean shortee = false, eagle = false, crab = false;
	private boolean coinUp = false;
	
	/**
	 * While this is 1, the next ananseRunning call picks a new object into anim (0 shortee, 1
	 * eagle, 2 coin, 3 crab); -1 in anim means nothing has been picked yet.
	 */
	private int startAnim = 1;
	private int anim = -1;
	
	
	float downx = 0, downy = 0, upx= 0, upy = 0;
	
	
	// Boolean Animation Modes
	private boolean  ananseJump=false, ananseSlide = false;
	private boolean   jumpMode = false, gravityMode = false, turboMode = false, turbo = false;
	private boolean turboModeSoundPlayed = false;
	
	private  boolean showHandDown = false, showHandUp = false, showSingleHand = false;
		
	float tickTime = 0;
	long slideStartTime = 0, turboStartTime = 0;
	float tick = 0.2f;
	Random anims = new Random();
	Random endAnim = new Random();
		

	
	GameState state = GameState.Running;
	AnanseState aState = AnanseState.Running;
	private int savedBackgroundsVel = 0;
	
	
	public ToAnanseHelp(Game game) {
		super(game, 0);
		
		// These statics outlive the screen object, so each new help screen resets them.
		score = 0;
		onMapX = 288;
		ToAnanseHelpScreenOn = true;
		
	}
	
	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		

		
		if(state == GameState.Running)
			updateRunning(touchEvents, deltaTime);
		
		if(state == GameState.Paused)
			updatePaused(touchEvents, deltaTime);
	}
	

	
	private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {
		
		
		int len = touchEvents.size();
         TouchEvent event = null;
		for( int l = 0; l < len; l++){
			try{
				event = touchEvents.get(l);
			}catch(Exception e){
				
			}
			
			
			
			//detect tap event on play button to go to ToAnanseScreen()
			//to begin a new game
			if( event.type == 1){ // touch up
				
			
			
			// Only touch-up events count, and only inside x 50–480, y 100–500, a region that
			// contains the play image drawn at (150, 140).
			if( event.x >= 50 && event.x <= 480  && event.y >= 100 && event.y <= 500){
				
				
				game.setScreen(new ToAnanseScreen(game));
				ToAnanseHelpScreenOn = false;
			}
			}
			
		}
		
		if(aState == AnanseState.Running ){
			ananseRunning(deltaTime);
		}
		

	}

	private void updatePaused(List<TouchEvent> touchEvents, float deltaTime) {
		
	}
	
	
	private void ananseRunning(float deltaTime) {
		
		// Two copies of background1 are drawn 480 pixels apart, so the wrap from -480 back to 0 is
		// seamless; the speed rises by 4 on each wrap.
		if(background1X > -480){
			background1X -= backgroundsVel * deltaTime;
			if(background1X < -480)
				background1X = -480;
			
			
		}else{
			background1X = 0;
			backgroundsVel += 4;
			// During turbo the saved speed is frozen, so the +4 increments made while turbo runs
			// are dropped when the saved value is restored.
			if(!turboMode)
			savedBackgroundsVel = backgroundsVel;
			onMapX += 1;
			enemyVel += 4;
			
			
		}
		
		if(showHandUp){
			if(slideHandUpY > 400){
				slideHandUpY -= 80 * deltaTime;
			}
			
			if(slideHandUpY <= 400){
				slideHandUpY = 480;
				showHandUp = false;
			}
		}
		
		if(showHandDown){
			if(slideHandDownY < 550){
				slideHandDownY += 80 * deltaTime;
			}
			
			if(slideHandDownY >= 550){
				slideHandDownY = 480;
				showHandDown = false;
			}
		}
		
		
		// Collision checks run before the object moves, so their flags take effect in the same
		// frame's jump and slide steps below.
		checkEnemyCollisions();
		
		
		if(startAnim == 1){
			anim = anims.nextInt(4);
			startAnim = 0;
		}
		
		// Each branch moves the object left until it passes -480, then parks it offscreen to the
		// right (1000, 800 or 600) and requests a new random pick.
		if(anim == 0){
			shortee = true;
			if(enemyX > -480){
				
				enemyX -= enemyVel * deltaTime;
				
			
			}else{
				enemyX = 1000;
				shortee = false;
				startAnim = 1;
				
			}
			
			
		}else if(anim == 1){
			eagle = true;
			
			if(enemyX > -480){
				
				enemyX -= enemyVel * deltaTime;
				
			
			}else{
				enemyX = 800;
				eagle = false;
				startAnim = 1;
				
			}
			
			
		}else if(anim == 2){
			
			coinUp = true;
			
			if(enemyX > -480){
				
				enemyX -= enemyVel * deltaTime;
				
			
			}else{
				enemyX = 600;
				coinUp = false;
				startAnim = 1;
				
			}
			
			
		}else if(anim == 3){
			crab = true;
			if(enemyX > -480){
				
				enemyX -= enemyVel * deltaTime;
				
			
			}else{
				enemyX = 600;
				crab = false;
				startAnim = 1;
				
				
			}
			
		}
		
		
		
		// A jump rises at 500 px/s from 465 to 320, which takes about 0.29 s, then falls back at
		// the same speed; landing clamps ananseY to exactly 465 so the equality test ends the
		// jump.
		if(ananseJump){
			if(ananseY > 320 && jumpMode){
				ananseY -= ananseJumpVel * deltaTime;
				if(ananseY <= 320){
					ananseY = 320;
					jumpMode = false;
					gravityMode = true;
				}
			}
			
			if(ananseY < 465 && gravityMode){
				ananseY += ananseJumpVel * deltaTime;
				if(ananseY > 465)
					ananseY = 465;
					if(ananseY == 465){
						gravityMode = false;
								ananseJump = false;
								
					}
				
			}
			
		}else if(ananseSlide){
			// A zero start time means "not started", so the first sliding frame records nanoTime
			// and the slide lasts 0.8 s from there.
			if(slideStartTime == 0)
				slideStartTime = System.nanoTime();
			
			long currentTime = System.nanoTime();
			float timeElapsed = (currentTime - slideStartTime) / 1000000000.0F;
			if(timeElapsed > 0.8f){
				ananseSlide = false;
				slideStartTime = 0;
				showHandDown = false;
			}
		}
		
		// Turbo timeline measured from its first frame: the sound plays once, the speed becomes
		// 1300 between 3 and 4 s, and after 6 s turbo ends only once the current object is at x
		// 240 or more, restoring the saved speed.
		if(turboMode){
			
			if(turboStartTime == 0)
			    turboStartTime = System.nanoTime();
			
			long currentTime = System.nanoTime();
			float timeElapsed = (currentTime - turboStartTime) / 1000000000.0F;
			
			if(!turboModeSoundPlayed){
				if(Settings.soundEnabled)
				Assets.turbomode.play(1);
				turboModeSoundPlayed = true;
			}
			
			if(timeElapsed > 3.0f && timeElapsed < 4.0f){
				showHandDown = false;
				showHandUp = false;
				showSingleHand = true;
				turbo = true;
				
				backgroundsVel = 1300;
			}
			if(timeElapsed > 4.0f && timeElapsed > 5.0f){
				
				showSingleHand = false;
				
				
			}
			if(timeElapsed > 6.0f && enemyX >= 240){
				
				turboMode = false;
				turboStartTime = 0;
				backgroundsVel = savedBackgroundsVel;
				
				turbo = false;
				
			}
			
		}
		
		
		//animations
		tickTime += deltaTime;
		// Frames advance once per 0.2 s of accumulated time; a 0.5 s delta steps twice and carries
		// 0.1 s over to the next call.
		while(tickTime > tick){
			tickTime -= tick;
			ananseCurrentFrame = (ananseCurrentFrame+1) % 2;
			
			if (shortee)
				shorteeCurrentFrame = (shorteeCurrentFrame + 1) % 2;
							
			if (eagle)
				eagleCurrentFrame = (eagleCurrentFrame + 1) % 2;
			
			if (crab)
				crabCurrentFrame = (crabCurrentFrame + 1) % 2;
			

			if(coinUp)
				coinCurrentFrame = (coinCurrentFrame + 1) % 3;
			
			if(turbo)
				ananseTurboCurrentFrame = (ananseTurboCurrentFrame + 1) % 2;
		}	
	}
	
	


	
	
	
	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		
		
		g.drawPixmap(Assets.background1, background1X, 0);
		// The second background copy sits directly right of the first, filling the 480-wide view
		// while the first scrolls off.
		int background2X = background1X + 480;
		g.drawPixmap(Assets.background1, background2X, 0);
		g.drawPixmap(Assets.play, 480 * 0.3125f, 800 * 0.175f);
		
		g.drawPixmap(Assets.bridge, background1X, (800 * 0.725f));
		g.drawPixmap(Assets.bridge, background2X, (800 * 0.725f));
	
		
		
		
		if(state == GameState.Running){
		if(showHandUp)
			g.drawPixmap(Assets.slideHandUp, 480 * 0.375f, slideHandUpY);
		
		if(showHandDown)
			g.drawPixmap(Assets.slideHandDown, 480 * 0.375f, slideHandDownY);
		
		if(showSingleHand)
			g.drawPixmap(Assets.hand, 480 * 0.375f, 480);
		
		
		if(ananseJump){
			// Sprite sheets hold frames side by side, so frame index times frame width selects the
			// source column, e.g. frame 1 starts at x 125.
			int srcX =  ananseCurrentFrame * 125;
			g.drawPixmap(Assets.spiderJump, 70.0f, ananseY, srcX, 0, 125, 140);
		}else if(ananseSlide)
			g.drawPixmap(Assets.spiderSlide, 70.0f, 510);
		else if(turbo){
			int srcX = ananseTurboCurrentFrame * 130;
			g.drawPixmap(Assets.spiderTurbo, 480 * 0.0625f, 455 , srcX, 0, 130, 140);
		}else{
			if(turboMode){
				int srcX = ananseCurrentFrame * 120;
				g.drawPixmap(Assets.spiderRightWithTurbo, 480 * 0.0625f, ananseY, srcX, 0, 120, 140);
			}else{
		int srcX = ananseCurrentFrame * 120;
		g.drawPixmap(Assets.spiderRight, 480 * 0.0625f, ananseY, srcX, 0, 120, 140);
			}
		}
		
		
		// Only one object flag is drawn; the order here decides which one appears if more than one
		// is set.
		if(shortee){
			int shorteeX = shorteeCurrentFrame * 75;
			g.drawPixmap(Assets.dwarfleft, enemyX, 545, shorteeX, 0, 75, 74);
		}else if(eagle){
			int eagleX = eagleCurrentFrame * 90;
			g.drawPixmap(Assets.eagleleft, enemyX, 440, eagleX, 0, 90, 46);
		}else if(crab){
			int crabX = crabCurrentFrame * 64;
			g.drawPixmap(Assets.crabwalk, enemyX, 555, crabX, 0, 64, 42);
		}else if(coinUp){
			
			
			int coinUpX = coinCurrentFrame * 30;
			g.drawPixmap(Assets.gyeNyame, enemyX, 410, coinUpX, 0, 30, 38);
		}
		
		
		}
	}
	
	
	private void checkEnemyCollisions(){
		
		//If the eagle(slide down) is available
		if(eagle && !turbo){
			//check if Ananse is in the right location(slide under) to be safely rewarded or if his is on his way to  slide under eagle
			
			if(enemyX >= 150 && enemyX <= 200){
		// Guarding on the current action keeps a second frame inside the window from restarting an
		// ongoing slide or jump.
		if(!ananseSlide){
			
			ananseSlide = true;
			showHandDown = true;
		
			}
		
			}
			
		}
		
		//check if the shortee is available
		if(shortee && !turbo){
			//check if Ananse is in the right location(Jump) to reward or if his is on his way to jump
			if(enemyX >= 150 && enemyX <= 200){
				if(!ananseJump){
			
				showHandUp = true;
				ananseJump = true;
				jumpMode = true;
			
				}
		
			}
			
			
		} 
		
		if(coinUp && !turboMode ){
			//check if Ananse is in the right location(Jump) to reward or if his is on his way to jump
			if(enemyX >= 30 && enemyX <= 80){
			
				
				coinUp = false;
				enemyX = 800;
				startAnim = 1;
				turboMode = true;
				// Cleared so the turbo sound plays again for this new turbo run.
				turboModeSoundPlayed = false;
				
				showHandUp = true;
				ananseJump = true;
				jumpMode = true;
				
		
			
			}
			
			
		}
		
		
		if(crab && !turbo){
			//check if Ananse is in the right location(Jump) to reward or if his is on his way to jump
			if(enemyX >= 150 && enemyX <= 200){
				if(!ananseJump){
			
				showHandUp = true;
				ananseJump = true;
				jumpMode = true;
			
				}
		
			}
			
			
		} 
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

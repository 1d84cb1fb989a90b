/*
 * Animates a baby character over a stage background and reacts to taps on fixed rectangular
 * hotspots. While the state is Running, update first maps each touch to a mode by setting one of
 * the flags dancing, crying, farting, feeding, playingBall or napping and clearing the rest,
 * starting sounds and returning the mango and ball to their resting spots. It then advances the
 * active mode: a frame timer steps animation lists into the baby pixmap, the mango and ball move
 * by deltaTime, and wall-clock time since animTime ends each mode. When no mode animates and
 * nothing is being fed, a record, playback and stop cycle runs through the ActivityListener.
 * present draws everything from that shared state, while pause and resume pass the track and music
 * through the listener.
 */
package com.belrevex.parrotvsmonkey;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input;
import com.dalmevel.framework.Pixmap;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.ActivityListener;
import com.dalmevel.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The constructor casts the Game to both ActivityListener and Activity, so the object passed in
 * must be both, or a ClassCastException is thrown.
 */
public class BabyScreen extends Screen {

	Activity activity;
	
	/**
	 * Chooses which instrument frames play while dancing or while TrackPlaying is true; None falls
	 * back to the plain dance frames.
	 */
	enum SingingState {
		Trumpet, Drum, Guitar, None
	}

	/**
	 * Paused makes update skip all touch handling and animation, and makes present draw only the
	 * background and buttons.
	 */
	enum GameState {
		Running, Paused
	}

	GameState state = GameState.Running;

	ActivityListener activityListener;
	
	/**
	 * Seconds per animation frame for the dance, instrument, cry and talk cycles: 0.2 s gives five
	 * frames per second, while catching the mango steps every 0.4 s.
	 */
	public static float Tick = 0.2f;
	public static float catchMangoTick = 0.4f;
	public static boolean BabyScreenOn;
	/**
	 * Each counter is the frame count of its list and is used as the modulus when the frame index
	 * advances, so it must equal the list size or get() would go out of range.
	 */
	int danceAnimCounter, guitaristAnimCounter, trumpeterAnimCounter,
			drummerAnimCounter;
	/**
	 * Leftover deltaTime not yet spent on a frame step; the talk loop and the animated branch
	 * share tickTime.
	 */
	float tickTime = 0, catchMangoTickTime = 0;
	int cryAnimCounter;

	ArrayList<Pixmap> dancingAnim = new ArrayList<Pixmap>(6);
	ArrayList<Pixmap> drummerAnim = new ArrayList<Pixmap>(6);
	ArrayList<Pixmap> guitaristAnim = new ArrayList<Pixmap>(10);
	ArrayList<Pixmap> trumpeterAnim = new ArrayList<Pixmap>(8);

	ArrayList<Pixmap> cryingAnim = new ArrayList<Pixmap>(5);
	ArrayList<Pixmap> talkingAnim = new ArrayList<Pixmap>(4);

	/**
	 * Indexes into the matching frame lists, each kept in the range 0 to its counter minus one.
	 */
	int cryAnimCurrentFrame = 0, talkAnimCurrentFrame = 0,
			danceAnimCurrentFrame = 0, guitaristCurrentFrame = 0,
			trumpeterCurrentFrame = 0, drummerCurrentFrame = 0,
			trumpeterCurrentAnim = 0, eatAnimCurrentFrame = 0;
	int talkAnimCounter;
	/**
	 * Set from the selected stage in the constructor; any stage other than 1, 2 or 3 leaves both
	 * at 0 and leaves background unset.
	 */
	int babyY, micY;

	/**
	 * The resting positions 206,225 for the mango and 343,175 for the ball are also the top-left
	 * corners of their tap rectangles (206-296 by 225-355, and 343-433 by 175-265).
	 */
	int mangoX, mangoY, ballX, ballY;
	Pixmap baby;
	Pixmap nappingPixmap;
	/**
	 * System.nanoTime() at the start of the current mode, with 0 meaning not yet stamped; every
	 * touch down sets it back to 0.
	 */
	long animTime;
	/**
	 * Seconds a dance lasts before it ends: 15 or 16 when music is chosen, 3 or 16 for a tapped
	 * laugh, and 0 after pause stops the music.
	 */
	float laughLength;
	/**
	 * nanoTime at the start of the current microphone cycle, or 0 when no cycle is timing.
	 */
	long recTime = 0;

	/**
	 * True runs the timed animation branch of updateRunning; false runs the mango drop when
	 * feeding is set, and the microphone cycle otherwise.
	 */
	public static boolean shouldAnimate;
	/**
	 * Each tap handler sets at most one of the mode flags true. ballGoneUp true makes ballY grow
	 * toward 658 and false shrinks it toward 350; ballGoneRight true shrinks ballX toward 100 and
	 * false grows it toward 260.
	 */
	boolean farting, feeding, playingBall, dancing, crying, napping, ballGoneUp,
			ballGoneRight, startRecording, recording, recPlaying;
	/**
	 * Bounce sounds play until the 7-second mark of a ball session; after that the playball sound
	 * plays once and bounces stay silent until the session resets this flag.
	 */
	boolean playBounceSound;

	/**
	 * Whenever this screen pauses a playing track, it sets TrackPlaying to false and TrackState to
	 * 2.
	 */
	public static boolean TrackPlaying;
	public static int TrackState;
	public static boolean TrackLoaded;

	SingingState singingState;

	Pixmap background;

	/**
	 * Pixels per second on both ball axes. At deltaTime 0.0167 the step is 700 * 0.0167 = 11.67,
	 * which the int compound assignment truncates to 11.
	 */
	static int ballVel = 700;
	

	/**
	 * Starts in dancing mode with shouldAnimate true, so the first update runs the dance frames
	 * until laughLength seconds have passed.
	 */
	public BabyScreen(Game game) {
		super(game);
		
		activityListener = (ActivityListener) game;
		activity = (Activity) game;

		animTime = 0;
		BabyScreenOn = true;

		farting = false;
		feeding = false;
		playingBall = false;
		dancing = true;
		crying = false;
		TrackPlaying = false;

		shouldAnimate = true;
		ballGoneUp = false;
		startRecording = false;
		recPlaying = false;
		playBounceSound = true;
		napping=false;

		Random rand = new Random();

		// nextInt(2) gives 0 or 1; the opening dance then lasts 15 s with jingleMusic or 16 s with
		// someMusic.
		switch (rand.nextInt(2)) {
		case 0:
			Assets.parrotMusic = Assets.jingleMusic;
			laughLength = 15;
			break;
		case 1:
			Assets.parrotMusic = Assets.someMusic;
			laughLength = 16;
			break;
		}

		// The music plays once at full volume; looping is turned off right after play starts.
		if (Assets.parrotMusic != null) {
			Assets.parrotMusic.setVolume(1.0f);
			Assets.parrotMusic.play();
			Assets.parrotMusic.setLooping(false);
		}

		// This is the instrument music
		switch (rand.nextInt(3)) {
		case 0:
			singingState = SingingState.Drum;
			break;
		case 1:
			singingState = SingingState.Guitar;
			break;
		case 2:
			singingState = SingingState.Trumpet;
			break;
		}

		// Clears the shared recording flag so no recording state carries over into this screen.
		AndroidGame.Recording = false;
		animTime = 0;
		mangoX = 206;
		mangoY = 225;
		ballX = 343;
		ballY = 175;

		baby = Assets.dancingAOne;
		nappingPixmap = Assets.napping;
		danceAnimCounter = 6;
		guitaristAnimCounter = 10;
		trumpeterAnimCounter = 7;
		drummerAnimCounter = 6;

		// Five frames, then the third frame again, for six entries that match danceAnimCounter.
		dancingAnim.add(Assets.dancingAOne);
		dancingAnim.add(Assets.dancingATwo);
		dancingAnim.add(Assets.dancingAThree);
		dancingAnim.add(Assets.dancingAFour);
		dancingAnim.add(Assets.dancingAFive);
		dancingAnim.add(Assets.dancingAThree);

		drummerAnim.add(Assets.d1);
		drummerAnim.add(Assets.d2);
		drummerAnim.add(Assets.d3);
		drummerAnim.add(Assets.d4);
		drummerAnim.add(Assets.d5);
		drummerAnim.add(Assets.d2);

		guitaristAnim.add(Assets.g1);
		guitaristAnim.add(Assets.g2);
		guitaristAnim.add(Assets.g3);
		guitaristAnim.add(Assets.g4);
		guitaristAnim.add(Assets.g5);
		guitaristAnim.add(Assets.g6);
		guitaristAnim.add(Assets.g7);
		guitaristAnim.add(Assets.g8);
		guitaristAnim.add(Assets.g9);
		guitaristAnim.add(Assets.g10);

		// Seven entries to match trumpeterAnimCounter; the capacity of 8 given above is only an
		// initial size.
		trumpeterAnim.add(Assets.t1);
		trumpeterAnim.add(Assets.t2);
		trumpeterAnim.add(Assets.t3);
		trumpeterAnim.add(Assets.t4);
		trumpeterAnim.add(Assets.t5);
		trumpeterAnim.add(Assets.t6);
		trumpeterAnim.add(Assets.t7);

		cryingAnim.add(Assets.cryingAOne);
		cryingAnim.add(Assets.cryingATwo);
		cryingAnim.add(Assets.cryingAThree);
		cryingAnim.add(Assets.cryingAFour);
		cryingAnim.add(Assets.cryingAFive);
		cryAnimCounter = 5;

		talkingAnim.add(Assets.talkingAOne);
		talkingAnim.add(Assets.talkingATwo);
		talkingAnim.add(Assets.talkingAThree);
		talkingAnim.add(Assets.talkingAFour);
		talkAnimCounter = 4;

		// Picks the background and the baby and stand-mic heights for stages 1 to 3.
		switch (activityListener.getSelectedStage()) {
		case 1:
			background = Assets.background1;
			babyY = 400;
			micY = 460;
			break;
		case 2:
			background = Assets.background2;
			babyY = 390;
			micY = 450;
			break;
		case 3:
			babyY = 350;
			micY = 410;
			background = Assets.background3;
			break;
		}

	}

	/**
	 * animTime and recTime are wall-clock stamps, so time spent Paused still counts toward ending
	 * a mode or a microphone cycle.
	 */
	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

		switch (state) {
		case Running:
			updateRunning(touchEvents, deltaTime);
			break;
		case Paused:
			break;
		}
	}

	/**
	 * First every touch is tested against each hotspot. None of the rectangles overlap, so at most
	 * one mode handler runs per touch, and the final block resets animTime on any touch down.
	 * After the loop, the active mode is advanced once for this call.
	 */
	private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime) {
		Input.TouchEvent event = null;
		int len = touchEvents.size();
		for (int l = 0; l < len; l++) {

			try {
				event = touchEvents.get(l);
			} catch (Exception e){
				
			}
			// switchScreen to personal assistant
			if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 60
					&& event.x <= 150 && event.y >= 180 && event.y <= 270) {
				
				// Shows an interstitial, pauses the music, and posts the start of
				// PersonalAssistant to the UI thread with runOnUiThread.
				activityListener.showInterstitial();
				
				if(Assets.parrotMusic.isPlaying()){
					Assets.parrotMusic.pause();
			       }
				
				activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.startActivity(new Intent(activity, PersonalAssistant.class));			
				}});
		      }

			// Cry
			if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 107
					&& event.x <= 387 && event.y >= 391 && event.y <= 518) {

				if(Assets.parrotMusic.isPlaying()){
					Assets.parrotMusic.pause();
			       }
				
				// Crying cycles cryingAnim and ends after 6 s on the talkingAThree frame.
				Assets.crying.play(1);
				shouldAnimate = true;
				
				feeding = false;
				playingBall = false;
				crying = true;
				dancing = false;
				farting = false;
				napping=false;
				AndroidGame.Recording = false;

				if (TrackPlaying == true) {
					TrackPlaying = false;
					TrackState = 2;
					activityListener.pauseTrack();
				}
				// Moves the mango and ball back to their resting spots so they sit under their own
				// hotspots again.
				mangoX = 206;
				mangoY = 225;
				ballX = 343;
				ballY = 175;
			}

			// Dance

			
			if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 143
					&& event.x <= 343 && event.y >= 539 && event.y <= 670) {
				
				// With singingState set to None, this dance shows the plain dancingAnim frames,
				// and laughLength matches the chosen laugh: 3 s for laughOne, 16 s for laughTwo.
				singingState = SingingState.None;
				
				if(Assets.parrotMusic.isPlaying()){
					Assets.parrotMusic.pause();
			       }
				
				
				int i = new Random().nextInt(2);

				if (i == 0) {
					Assets.laughOne.play(1);
					laughLength = 3;
				} else {
					Assets.laughTwo.play(1);
					laughLength = 16;
				}

				shouldAnimate = true;
				
				dancing = true;
				feeding = false;
				playingBall = false;
				crying = false;
				farting = false;
				napping=false;
				AndroidGame.Recording = false;

				if (TrackPlaying == true) {
					TrackPlaying = false;
					TrackState = 2;
					activityListener.pauseTrack();
				}
				mangoX = 206;
				mangoY = 225;
				ballX = 343;

				ballY = 175;
			}

			// Fart

			if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 149
					&& event.x <= 319 && event.y >= 674 && event.y <= 780) {
				
				
				if(Assets.parrotMusic.isPlaying()){
					Assets.parrotMusic.pause();
			       }
				// Farting reuses the dance frames and ends after 12 s.
				Assets.laughTwo.play(1);
				shouldAnimate = true;

				farting = true;
				feeding = false;
				playingBall = false;
				dancing = false;
				crying = false;
				napping=false;
				AndroidGame.Recording = false;

				if (TrackPlaying == true) {
					TrackPlaying = false;
					TrackState = 2;
					activityListener.pauseTrack();
				}
				mangoX = 206;
				mangoY = 225;
				ballX = 343;
				ballY = 175;
			}

			// Feeding Anim

			if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 206
					&& event.x <= 296 && event.y >= 225 && event.y <= 355) {
				
				
				if(Assets.parrotMusic.isPlaying()){
					Assets.parrotMusic.pause();
			       }

				// shouldAnimate false with feeding true selects the mango-drop branch and keeps
				// the microphone cycle from starting. The mango position is left as it was, so a
				// second tap carries on the drop from where the mango is.
				shouldAnimate = false;

				baby = Assets.talkingAThree;
				feeding = true;

				playingBall = false;
				farting = false;
				dancing = false;
				crying = false;
				napping=false;

				AndroidGame.Recording = false;

				if (TrackPlaying == true) {
					TrackPlaying = false;
					TrackState = 2;
					activityListener.pauseTrack();
				}
				ballX = 343;
				ballY = 175;
			}

			// Play Ball

			if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 343
					&& event.x <= 433 && event.y >= 175 && event.y <= 265) {
				if(Assets.parrotMusic.isPlaying()){
					Assets.parrotMusic.pause();
			       }

				// The ball session runs for 11 s; ballGoneUp and ballGoneRight keep whatever
				// values they last had.
				shouldAnimate = true;

				feeding = false;
				playingBall = true;
				farting = false;
				dancing = false;
				crying = false;
				napping=false;

				AndroidGame.Recording = false;
				if (TrackPlaying == true) {
					TrackPlaying = false;
					TrackState = 2;
					activityListener.pauseTrack();
				}
				mangoX = 206;
				mangoY = 225;
				ballX = 343;
				ballY = 175;
			}

			// Nap
			
			if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 0
					&& event.x <= 172 && event.y >= 280 && event.y <= 390) {
				if(Assets.parrotMusic.isPlaying()){
					Assets.parrotMusic.pause();
			       }
				// During a nap, present draws nappingPixmap in place of the hammock and the baby;
				// the nap ends after 7 s.
				Assets.nap.play(1);
				
				shouldAnimate = true;

				feeding = false;
				playingBall = false;
				farting = false;
				dancing = false;
				crying = false;
				napping=true;

				AndroidGame.Recording = false;

				if (TrackPlaying == true) {
					TrackPlaying = false;
					TrackState = 2;
					activityListener.pauseTrack();
				}
				mangoX = 206;
				mangoY = 225;
				ballX = 343;
				ballY = 175;
			}

			// Play music track

			if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 201
					&& event.x <= 296 && event.y >= 106 && event.y <= 201) {
				if(Assets.parrotMusic.isPlaying()){
					Assets.parrotMusic.pause();
			       }

				// Picks an instrument at random and asks the listener to load a track. This block
				// clears every mode flag and leaves shouldAnimate as it was, and the instrument
				// frames show only while dancing or TrackPlaying is true.
				switch (new Random().nextInt(3)) {
				case 0:
					singingState = SingingState.Guitar;
					break;
				case 1:
					singingState = SingingState.Drum;
					break;
				case 2:
					singingState = SingingState.Trumpet;
					break;
				}

				activityListener.loadTrack();

				if (TrackPlaying == true) {
					TrackPlaying = false;
					TrackState = 2;
					activityListener.pauseTrack();
				}

				feeding = false;
				playingBall = false;
				farting = false;
				dancing = false;
				crying = false;
				napping=false;

				AndroidGame.Recording = false;

				mangoX = 206;
				mangoY = 225;
				ballX = 343;
				ballY = 175;
			}

			// Guitar Music

		
			if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 0
					&& event.x <= 70 && event.y >= 440 && event.y <= 550) {
				
				// Sets the instrument, then starts one of the two music pieces at random.
				// laughLength changes only when the chosen piece reports that it is not playing,
				// and the dance then runs from the animTime reset below.
				singingState = SingingState.Guitar;

				Assets.nap.play(0);
				if (TrackPlaying == true) {
					TrackPlaying = false;
					TrackState = 2;
					activityListener.pauseTrack();
				}
				if(Assets.parrotMusic.isPlaying()) {
					Assets.parrotMusic.pause();
			       }
				switch (new Random().nextInt(2)) {
				case 0:
					Assets.parrotMusic = Assets.jingleMusic;
					if (Assets.parrotMusic.isPlaying() == false)
						laughLength = 15;
					break;
				case 1:
					Assets.parrotMusic = Assets.someMusic;
					if (Assets.parrotMusic.isPlaying() == false)
						laughLength = 16;
					break;
				}
				Assets.parrotMusic.play();
				Assets.parrotMusic.setLooping(false);

				shouldAnimate = true;
				dancing = true;
				feeding = false;
				playingBall = false;
				crying = false;
				farting = false;
				napping=false;
				AndroidGame.Recording = false;

				mangoX = 206;
				mangoY = 225;
				ballX = 343;
				ballY = 175;
			}

			// Trumpet Music

			if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 0
					&& event.x <= 70 && event.y >= 578 && event.y <= 700) {
				
				// Same flow as the guitar button, with the trumpet frames.
				singingState = SingingState.Trumpet;
				Assets.nap.play(0);
				if (TrackPlaying == true) {
					TrackPlaying = false;
					TrackState = 2;
					activityListener.pauseTrack();
				}
				if(Assets.parrotMusic.isPlaying()) {
					Assets.parrotMusic.pause();
			       }
				switch (new Random().nextInt(2)) {
				case 0:
					Assets.parrotMusic = Assets.jingleMusic;
					if (Assets.parrotMusic.isPlaying() == false)
						laughLength = 15;
					break;
				case 1:
					Assets.parrotMusic = Assets.someMusic;
					if (Assets.parrotMusic.isPlaying() == false)
						laughLength = 16;
					break;
				}
				Assets.parrotMusic.play();
				Assets.parrotMusic.setLooping(false);

				shouldAnimate = true;
				dancing = true;
				feeding = false;
				playingBall = false;
				crying = false;
				farting = false;
				napping=false;
				AndroidGame.Recording = false;

				mangoX = 206;
				mangoY = 225;
				ballX = 343;
				ballY = 175;
			}

			// Drum Music

			if (event.type == Input.TouchEvent.TOUCH_DOWN && event.x >= 0
					&& event.x <= 70 && event.y >= 718 && event.y <= 800) {
				// Same flow as the guitar button, with the drum frames.
				singingState = SingingState.Drum;
				Assets.nap.play(0);
				if (TrackPlaying == true) {
					TrackPlaying = false;
					TrackState = 2;
					activityListener.pauseTrack();
				}
				if(Assets.parrotMusic.isPlaying()) {
					Assets.parrotMusic.pause();
			       }
				switch (new Random().nextInt(2)) {
				case 0:
					Assets.parrotMusic = Assets.jingleMusic;
					if (!Assets.parrotMusic.isPlaying())
						laughLength = 15;
					break;
				case 1:
					Assets.parrotMusic = Assets.someMusic;
					if (!Assets.parrotMusic.isPlaying())
						laughLength = 16;
					break;
				}
				Assets.parrotMusic.play();
				Assets.parrotMusic.setLooping(false);

				shouldAnimate = true;
				dancing = true;
				feeding = false;
				playingBall = false;
				crying = false;
				farting = false;
				napping=false;
				AndroidGame.Recording = false;

				mangoX = 206;
				mangoY = 225;
				ballX = 343;
				ballY = 175;
			}
			
			
			// A touch down anywhere, even outside every hotspot, restarts the mode timer. The
			// animated branch stamps animTime again on its next pass, so the current mode runs its
			// full length from this tap.
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				animTime = 0;
				
				// Opens a store search with an ACTION_VIEW intent, posted to the UI thread.
				if(event.x >= 409 && event.x <=493 && event.y >= 333 && event.y <= 417){
					
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/search?q=pub:ExampleStudio")));			
						}});
				}
			}
		}
		
		//Microphone assistant
		if (shouldAnimate == false && feeding == false) {
			// The microphone cycle runs whenever no mode animates and nothing is being fed, which
			// is the case after every timed mode ends. The listen frame shows until playback
			// starts.
			if (recPlaying == false)
				baby = Assets.listen;

			// Starts a cycle once: rec() is called and recTime is stamped. Any exception from
			// rec() is caught, so the cycle timer still runs.
			if (startRecording == false) {
				startRecording = true;
				recPlaying = false;
				if (recTime == 0)
					recTime = System.nanoTime();

				try {
					activityListener.rec();
				} catch (Exception e) {
				}

			}

			// For example, a difference of 13,500,000,000 ns gives 13.5 s.
			float timeElapsed = (System.nanoTime() - recTime) / 1000000000.0f;

			// At 13 s the recording flag is cleared and playback begins; recPlaying keeps this
			// block from running more than once per cycle.
			if (timeElapsed >= 13 && recPlaying == false) {
				recPlaying = true;
				
				AndroidGame.Recording = false;
				
				try {
					activityListener.playRec();
				} catch (Exception e) {

				}
			}
			// During playback, the talking frames cycle every Tick.
			if (recPlaying == true) {
				tickTime += deltaTime;
				while (tickTime > Tick) {
					tickTime -= Tick;
					talkAnimCurrentFrame = ++talkAnimCurrentFrame
							% talkAnimCounter;
					baby = talkingAnim.get(talkAnimCurrentFrame);
				}
			}

			// This check comes after the talk loop, so from 24 s the listen frame overrides the
			// talk frame.
			if (recPlaying == true && timeElapsed >= 24) {
				baby = Assets.listen;

			}

			// At 26 s playback stops and recTime goes back to 0. startRecording false then makes
			// the next update reset recPlaying and start a new cycle.
			if (recPlaying == true && timeElapsed >= 26) {
				startRecording = false;
				recTime = 0;

				try {
					activityListener.stopPlaying();
				} catch (Exception e) {

				}

			}

		}

		// The mango moves left at 100 px/s to x 200 and falls at 190 px/s to y 528, with the int
		// fields truncating each step. At deltaTime 0.0167, y grows by 3 per frame, taking about
		// 101 frames to go from 225 to 528.
		if (feeding == true && shouldAnimate == false) {
			if (mangoX > 200)
				mangoX -= 100 * deltaTime;

			else
				mangoX = 200;

			if (mangoY < 528) {

				// Once the mango passes y 400, the baby cycles the dance frames every 0.4 s to
				// show the catch.
				if (mangoY >= 400) {
					catchMangoTickTime += deltaTime;
					while (catchMangoTickTime > catchMangoTick) {
						catchMangoTickTime -= catchMangoTick;
						danceAnimCurrentFrame = ++danceAnimCurrentFrame
								% danceAnimCounter;
						baby = dancingAnim.get(danceAnimCurrentFrame);
					}
				}

				mangoY += 190 * deltaTime;
			}

			else
				mangoY = 528;

			// The else branches clamp both values, so this exact match is reached. The mango then
			// moves off-screen and shouldAnimate hands control to the animated branch, with
			// feeding still true.
			if (mangoX == 200 && mangoY == 528) {
				mangoX = -300;
				mangoY = 820;
				shouldAnimate = true;
				Assets.eat.play(1);
			}

		}

		// The tick loop spends deltaTime in Tick steps: with 0.45 pending it makes two steps and
		// keeps 0.05. Because the comparison is strictly greater, exactly 0.2 waits for the next
		// call.
		if (shouldAnimate == true) {
			tickTime += deltaTime;
			while (tickTime > Tick) {
				tickTime -= Tick;

				// Advances only the index of the active animation; the block below turns that
				// index into the baby pixmap.
				if (dancing == false && TrackPlaying == false) {
					if (farting == true) {
						danceAnimCurrentFrame = ++danceAnimCurrentFrame
								% danceAnimCounter;
					}

					else if (crying == true) {
						cryAnimCurrentFrame = ++cryAnimCurrentFrame
								% cryAnimCounter;

					}

					else if (feeding == true) {
						// Shows the eating frame once, and break leaves the tick loop with its
						// leftover tickTime.
						baby = Assets.cryingAOne;
						break;
					}

				} else {
					if (singingState == SingingState.Guitar) {
						guitaristCurrentFrame = ++guitaristCurrentFrame
								% guitaristAnimCounter;
					} else if (singingState == SingingState.Trumpet) {
						trumpeterCurrentFrame = ++trumpeterCurrentFrame
								% trumpeterAnimCounter;
					} else if (singingState == SingingState.Drum) {
						drummerCurrentFrame = ++drummerCurrentFrame
								% drummerAnimCounter;
					} else {
						danceAnimCurrentFrame = ++danceAnimCurrentFrame
								% danceAnimCounter;
					}
				}

				// When no branch matches, as during a nap or a ball session, baby keeps its
				// current pixmap.
				if (dancing == true || TrackPlaying == true) {
					if (singingState == SingingState.Guitar)
						baby = guitaristAnim.get(guitaristCurrentFrame);
					else if (singingState == SingingState.Trumpet)
						baby = trumpeterAnim.get(trumpeterCurrentFrame);
					else if (singingState == SingingState.Drum)
						baby = drummerAnim.get(drummerCurrentFrame);
					else
						baby = dancingAnim.get(danceAnimCurrentFrame);
				}

				else if (farting == true) {
					baby = dancingAnim.get(danceAnimCurrentFrame);
				}

				else if (crying == true) {
					baby = cryingAnim.get(cryAnimCurrentFrame);
				}

			}

			// The ball starts from 343,175 with both direction flags false, so its first frame
			// clamps it to 260,350 and flips both flags; after that it bounces within x 100-260
			// and y 350-658.
			if (playingBall == true) {
				if (ballGoneUp == true) {
					if (ballY < 658)
						ballY += ballVel * deltaTime;
					else {
						ballY = 658;
						ballGoneUp = false;
						if (playBounceSound) {
							Assets.balling.play(1);
						}
					}
				} else {
					if (ballY > 350)
						ballY -= ballVel * deltaTime;
					else {
						ballY = 350;
						ballGoneUp = true;
					}
				}

				if (ballGoneRight == true) {
					if (ballX > 100)
						ballX -= ballVel * deltaTime;
					else {
						ballX = 100;
						ballGoneRight = false;
						if (playBounceSound) {
							Assets.balling.play(1);
						}
						// Touching the left edge shows dancingAFour, and touching the right edge
						// shows dancingAOne.
						baby = Assets.dancingAFour;
					}
				} else {
					if (ballX < 260)
						ballX += ballVel * deltaTime;
					else {
						ballX = 260;
						ballGoneRight = true;
						baby = Assets.dancingAOne;
					}
				}
			}

			// The first animated pass after a touch stamps the mode start time.
			if (animTime == 0)
				animTime = System.nanoTime();

			float timeElapsed = (System.nanoTime() - animTime) / 1000000000.0f;

			// Each end check returns at once, so only one mode ends per call. Because pause sets
			// laughLength to 0, a dance that was running ends at its next check.
			if (dancing == true && timeElapsed > laughLength) {
				baby = Assets.dancingAOne;
				shouldAnimate = false;
				dancing = false;
				return;
			}

			if (farting == true && timeElapsed > 12) {
				baby = Assets.dancingAOne;
				shouldAnimate = false;
				farting = false;
				return;
			}

			// Crying ends on the talkingAThree frame, which is also the frame the feeding tap
			// shows.
			if (crying == true && timeElapsed > 6) {
				baby = Assets.talkingAThree;
				shouldAnimate = false;
				crying = false;
				return;
			}

			// Feeding moves on to farting: animTime is cleared so the 12-second fart timer starts
			// fresh, and the mango goes back to its resting spot. The 4 s here count from when the
			// mango was eaten, since animTime is stamped only in this branch.
			if (feeding == true && timeElapsed > 4) {
				animTime = 0;
				farting = true;
				feeding = false;
				playingBall = false;
				dancing = false;
				crying = false;
				TrackPlaying = false;
				Assets.laughTwo.play(1);
				mangoX = 206;
				mangoY = 225;
				return;
			}
			
			if (napping == true && timeElapsed > 7) {
				baby = Assets.dancingAOne;
				shouldAnimate = false;
				napping = false;
				return;
			}

			// At 7 s the playball sound plays once and bounces go silent. At 11 s the session
			// ends, and the ball and its flags are reset, apart from ballGoneRight.
			if (playingBall == true) {
				if (timeElapsed > 7 && playBounceSound) {
					playBounceSound = false;
					Assets.playball.play(1);
				}

				if (timeElapsed > 11) {
					baby = Assets.dancingAOne;
					shouldAnimate = false;
					playingBall = false;
					ballGoneUp = false;
					ballX = 343;
					ballY = 175;
					playBounceSound = true;
					return;
				}
			}

		}
	}

	/**
	 * Draws back to front: background, then buttons, then either the nap image or the hammock and
	 * baby, then the mango, ball and play button on top. After the mango is eaten it sits at
	 * -300,820, off-screen.
	 */
	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();

		g.drawPixmap(background, 0, 0);
		g.drawPixmap(Assets.more, 399, 333);
		g.drawPixmap(Assets.mic, 60, 180);
		g.drawPixmap(Assets.guitar, 6, 440);
		g.drawPixmap(Assets.trumpet, 5, 576);
		g.drawPixmap(Assets.drum, 5, 718);
		
		switch (state) {
		case Running:
			if(napping==true){
				g.drawPixmap(nappingPixmap,10,316);
			}else{
			g.drawPixmap(Assets.hammock, 0, 280);
			g.drawPixmap(baby, 130, babyY);
			// The stand mic shows under the same condition that selects the instrument frames in
			// update.
			if (dancing == true || TrackPlaying == true) {
				if (singingState == SingingState.Drum
						|| singingState == SingingState.Guitar
						|| singingState == SingingState.Trumpet)

					g.drawPixmap(Assets.standMic, 230, micY);
			}

			
			}
			g.drawPixmap(Assets.mango, mangoX, mangoY);
			g.drawPixmap(Assets.ball, ballX, ballY);
			g.drawPixmap(Assets.playMusic, 201, 106);
					break;
		
		}
	}

	
	/**
	 * Pauses a playing track and the music. laughLength is zeroed only when the music was playing.
	 */
	@Override
	public void pause() {
		if (TrackPlaying == true) {
			activityListener.pauseTrack();
		}
		AndroidGame.Recording = false;
		
		if (Assets.parrotMusic.isPlaying()) {
			Assets.parrotMusic.pause();
			laughLength = 0;
		}

	}

	/**
	 * Only the track resumes here; parrotMusic starts again only when a music button is tapped.
	 */
	@Override
	public void resume() {
		
		if (TrackPlaying == true) {
			activityListener.resumeTrack();
		}

		
	}

	@Override
	public void dispose() {

	}

}

package com.dalmevel.framework.impl;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belrevex.parrotvsmonkey.FreshProcess;
import com.belrevex.parrotvsmonkey.TalkingBabyBoy;
import com.dalmevel.framework.Screen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

// Plays the host around the game: starts TalkingBabyBoy as Android would, then (for the tests)
// stops its render thread and drives the screens frame by frame on the test thread.
public class GameDriver {
	public final ActivityController<TalkingBabyBoy> controller;
	public final TalkingBabyBoy game;
	public final RecordingGraphics graphics;

	/**
	 * Unlike the constructor, this leaves the render thread running and the game's own graphics in
	 * place.
	 */
	public static TalkingBabyBoy launch() {
		FreshProcess.start();
		return Robolectric.buildActivity(TalkingBabyBoy.class).setup().get();
	}

	public GameDriver() {
		FreshProcess.start();
		controller = Robolectric.buildActivity(TalkingBabyBoy.class).setup();
		game = controller.get();
		// Stopped before the graphics are swapped, so only the test thread updates and draws
		// screens.
		stopRenderThread(game);
		graphics = new RecordingGraphics(game.getAssets(), frameBuffer(game));
		((AndroidGame) game).graphics = graphics;
		// One frame fills the recorded lists, then idling runs whatever that startup posted to the
		// main looper.
		frame(0);
		idle();
	}

	public Screen screen() {
		return game.getCurrentScreen();
	}

	public void frame(float deltaTime) {
		screen().update(deltaTime);
		// Cleared between update and present, so the lists hold only what present drew.
		graphics.clear();
		screen().present(deltaTime);
		idle();
	}

	public void back() {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	public void tap(int x, int y) {
		touch(game, MotionEvent.ACTION_DOWN, x, y);
		touch(game, MotionEvent.ACTION_UP, x, y);
		frame(0.016f);
	}

	// a swipe from (x, y1) to (x, y2): down, dragged, up
	public void swipe(int x, int y1, int y2) {
		touch(game, MotionEvent.ACTION_DOWN, x, y1);
		touch(game, MotionEvent.ACTION_MOVE, x, y2);
		touch(game, MotionEvent.ACTION_UP, x, y2);
		frame(0.016f);
	}

	// frames of 0.1 s, with the clock going on, for the given number of seconds
	public void play(float seconds) {
		for (float t = 0; t < seconds; t += 0.1f) {
			// Under Robolectric this advances the clock by 100 ms without waiting, so timed game
			// logic sees the time pass.
			SystemClock.sleep(100);
			frame(0.1f);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	// a touch in the frame buffer's coordinates, given to the render view as the screen would give it
	public static void touch(AndroidGame game, int action, int x, int y) {
		AndroidInput input = (AndroidInput) game.input;
		// Adding half a pixel keeps the scaled point inside pixel x, so scaling back and rounding
		// down gives x again.
		MotionEvent event = MotionEvent.obtain(0, 0, action, (x + 0.5f) / input.scaleX,
				(y + 0.5f) / input.scaleY, 0);
		game.renderView.dispatchTouchEvent(event);
		// The view must not keep the event, as it goes back to the pool here.
		event.recycle();
	}

	public static void stopRenderThread(AndroidGame game) {
		game.renderView.pause();
	}

	public static Bitmap frameBuffer(AndroidGame game) {
		return game.renderView.framebuffer;
	}
}

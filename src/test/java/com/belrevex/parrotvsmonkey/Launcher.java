package com.belrevex.parrotvsmonkey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.dalmevel.framework.impl.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

// Starts the app as Android would (its render thread running the game loop), replays the taps
// of -Dtaps="x,y x,y" (frame buffer coordinates, 480x800) and prints what each one opened.
// Not a test: the start command runs it (see README.md).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	private Dialog lastDialog;
	private int toasts;

	@Test
	public void start() throws Exception {
		// Starts the game with its render thread running the loop.
		TalkingBabyBoy game = GameDriver.launch();
		// 2 s lets the loading screen finish.
		run(2000);
		report(game, "start");
		// With no taps given, split returns one empty token, which is skipped.
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if (tap.isEmpty())
				continue;
			String[] xy = tap.split(",");
			int x = Integer.parseInt(xy[0]), y = Integer.parseInt(xy[1]);
			// A down and an up at the same point make one tap.
			GameDriver.touch(game, android.view.MotionEvent.ACTION_DOWN, x, y);
			GameDriver.touch(game, android.view.MotionEvent.ACTION_UP, x, y);
			run(1500);
			report(game, "tap " + tap);
		}
		// The render thread is stopped before this thread draws, so the two never draw into the
		// buffer at once.
		GameDriver.stopRenderThread(game);
		// Draws the current screen once, with no time passing.
		game.getCurrentScreen().present(0);
		File png = new File("target/screen.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 has no effect.
			GameDriver.frameBuffer(game).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("frame buffer saved to " + png.getPath());
	}

	// lets the game loop and the main thread run for that long, the clock going on with them
	private void run(long millis) throws InterruptedException {
		// 20 ms steps, so 1500 ms is 75 steps.
		for (long t = 0; t < millis; t += 20) {
			GameDriver.idleFor(20);
			Thread.sleep(20);
		}
	}

	private void report(TalkingBabyBoy game, String what) {
		System.out.println("[" + what + "] screen: " + game.getCurrentScreen().getClass().getName());
		Intent started;
		// Takes every started activity off the queue, so the next report lists only new ones.
		while ((started = shadowOf(game).getNextStartedActivity()) != null) {
			System.out.println("  activity opened: " + (started.getComponent() != null
					? started.getComponent().getClassName()
					: started.getAction() + " " + started.getData()));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog is reported once, when it is new and showing.
		if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
			TextView message = dialog.findViewById(android.R.id.message);
			System.out.println("  dialog shown: " + (message != null ? message.getText() : dialog));
		}
		lastDialog = dialog;
		// Several toasts shown since the last report print only the latest text.
		if (ShadowToast.shownToastCount() > toasts) {
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			toasts = ShadowToast.shownToastCount();
		}
	}
}

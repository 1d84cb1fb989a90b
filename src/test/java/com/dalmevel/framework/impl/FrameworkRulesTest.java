/*
 * Checks framework rules the game relies on: touches come back in frame-buffer coordinates and are
 * handed over once, missing assets and files throw, and music can play again after stop.
 */
package com.dalmevel.framework.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.belrevex.parrotvsmonkey.Music;
import com.dalmevel.framework.Graphics.PixmapFormat;
import com.dalmevel.framework.Input.TouchEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

	@Test
	public void touchesAreScaledToTheFrameBufferAndHandedOverOncePerFrame() {
		GameDriver driver = new GameDriver();
		// GameDriver.touch divides by the input's scale to get screen coordinates, and the input
		// maps them back, so the values read here match the ones given, up to (479, 799).
		GameDriver.touch(driver.game, MotionEvent.ACTION_DOWN, 10, 20);
		GameDriver.touch(driver.game, MotionEvent.ACTION_MOVE, 300, 700);
		GameDriver.touch(driver.game, MotionEvent.ACTION_UP, 479, 799);
		List<TouchEvent> events = driver.game.getInput().getTouchEvents();
		assertEquals(3, events.size());
		int[][] expected = { { TouchEvent.TOUCH_DOWN, 10, 20 }, { TouchEvent.TOUCH_DRAGGED, 300, 700 },
				{ TouchEvent.TOUCH_UP, 479, 799 } };
		for (int i = 0; i < 3; i++) {
			assertEquals(expected[i][0], events.get(i).type);
			assertEquals(expected[i][1], events.get(i).x);
			assertEquals(expected[i][2], events.get(i).y);
		}
		// A second read finds the events gone: each one is handed over in one frame only.
		assertTrue(driver.game.getInput().getTouchEvents().isEmpty());
	}

	@Test
	public void missingAssetsAndFilesAreErrors() {
		GameDriver driver = new GameDriver();
		// A missing asset throws a RuntimeException for pixmaps, sounds and music, while a missing
		// file read throws IOException.
		assertThrows(RuntimeException.class,
				() -> driver.game.getGraphics().newPixmap("missing.png", PixmapFormat.ARGB4444));
		assertThrows(RuntimeException.class, () -> driver.game.getAudio().newSound("missing.ogg"));
		assertThrows(RuntimeException.class, () -> driver.game.getAudio().newMusic("missing.ogg"));
		assertThrows(IOException.class, () -> driver.game.getFileIO().readFile(".missing"));
	}

	@Test
	public void musicThatWasStoppedPlaysAgain() {
		GameDriver driver = new GameDriver();
		Music music = (Music) driver.game.getAudio().newMusic("twinkle.ogg");
		music.play();
		assertTrue(music.isPlaying());
		music.pause();
		assertFalse(music.isPlaying());
		music.resume();
		assertTrue(music.isPlaying());
		// After stop, play starts the music again.
		music.stop();
		assertFalse(music.isPlaying());
		music.play();
		assertTrue(music.isPlaying());
	}
}

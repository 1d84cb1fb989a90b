/*
 * Robolectric tests of the skateboard runner, played frame by frame through GameDriver, with
 * RecordingGraphics telling what the last frame drew. helpScreen taps from the menu into the help
 * screen, and skateGame taps from there into the run. Always replaces the game's anims Random so
 * that every draw picks the same enemy index: the tests use 0 to take hits, 1 to reach game over,
 * 2 for coins and 4 for the deer. The best score is kept in .wisdomone through encryptString and
 * decryptString, and static fields such as score and CaughtDeer are read directly.
 */
package com.belrevex.skate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Vibrator;

import com.belrevex.parrotvsmonkey.Assets;
import com.belrevex.parrotvsmonkey.GamesMenuScreen;
import com.dalmevel.framework.Pixmap;
import com.dalmevel.framework.impl.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkateJobsTest {

	// the enemies the game draws lots for: always the same one
	static class Always extends Random {
		/**
		 * The value returned for every bound.
		 */
		int enemy;

		Always(int enemy) {
			this.enemy = enemy;
		}

		/**
		 * Only nextInt(int) is replaced, so any other Random method the game calls still gives
		 * random values.
		 */
		@Override
		public int nextInt(int bound) {
			return enemy;
		}
	}

	/**
	 * The tap at (80, 250) and then the one at (240, 450) lead to the help screen, and the
	 * zero-length frame draws it once.
	 */
	static GameDriver helpScreen() {
		GameDriver driver = new GameDriver();
		driver.tap(80, 250);
		driver.tap(240, 450);
		driver.frame(0);
		return driver;
	}

	/**
	 * The tap at (240, 300) replaces the help screen with the run.
	 */
	static ToAnanseScreen skateGame(GameDriver driver) {
		driver.tap(240, 300);
		return (ToAnanseScreen) driver.screen();
	}

	// plays frames until one of them draws one of the pixmaps, for at most that long
	static boolean drawnWithin(GameDriver driver, float seconds, Pixmap... pixmaps) {
		// Steps of 0.1 s, so 4 seconds is about 40 frames; because GameDriver.frame clears the
		// lists before each present, only the newest frame is checked.
		for (float t = 0; t < seconds; t += 0.1f) {
			driver.play(0.1f);
			for (Pixmap pixmap : pixmaps) {
				if (driver.graphics.pixmaps.contains(pixmap))
					return true;
			}
		}
		return false;
	}

	// keeps the runner jumping until a coin is caught
	static void catchACoin(GameDriver driver, ToAnanseScreen game) {
		game.anims = new Always(2);
		// At most 300 up-swipes; the loop stops as soon as the static score changes, and one coin
		// gives 5.
		for (int i = 0; i < 300 && ToAnanseScreen.score == 0; i++) {
			driver.swipe(100, 600, 450);
			driver.play(0.1f);
		}
		assertEquals(5, ToAnanseScreen.score);
	}

	static void playUntilGameOver(GameDriver driver, ToAnanseScreen game) {
		game.anims = new Always(1);
		// At most 2000 frames of 0.1 s, which is 200 s of game time.
		for (int i = 0; i < 2000 && driver.screen() == game; i++)
			driver.play(0.1f);
		assertTrue(driver.screen() instanceof ToAnanseGameOverScreen);
	}

	static String savedScore() throws Exception {
		try (BufferedReader in = new BufferedReader(
				new FileReader(new File(Environment.getExternalStorageDirectory(), ".wisdomone")))) {
			// Only the first line is read, and it holds the encrypted score.
			return ToAnanseScreen.decryptString(in.readLine());
		}
	}

	@Test
	public void helpRunsADemoWithHandHintsThenATapStartsTheGame() {
		GameDriver driver = helpScreen();
		// Within 4 s, the demo draws one of the hand hints.
		assertTrue(drawnWithin(driver, 4, Assets.slideHandUp, Assets.slideHandDown));
		skateGame(driver);
		assertTrue(ToAnanseScreen.ToAnanseScreenOn);
		assertTrue(Assets.kwame.isPlaying());
	}

	@Test
	public void swipeUpJumpsAndSwipeDownSlides() {
		GameDriver driver = helpScreen();
		skateGame(driver);
		driver.swipe(100, 600, 450);
		// The up-swipe already draws the jump in the frame the swipe ends with, and spiderRight
		// within a second shows the runner landed.
		assertTrue(driver.graphics.pixmaps.contains(Assets.spiderJump));
		assertTrue(drawnWithin(driver, 1, Assets.spiderRight));
		driver.swipe(100, 450, 600);
		assertTrue(driver.graphics.pixmaps.contains(Assets.spiderSlide));
		// A 10 px upward swipe is too short to make a jump.
		driver.swipe(100, 600, 590);
		assertFalse(drawnWithin(driver, 0.5f, Assets.spiderJump));
	}

	@Test
	public void hitsCostHealthAndVibrate() {
		GameDriver driver = helpScreen();
		ToAnanseScreen game = skateGame(driver);
		game.anims = new Always(0);
		// redBars.get(0) is the width of the first red bar, 170 at full health; the loop runs at
		// most 10 s until a hit shrinks it.
		for (int i = 0; i < 100 && driver.graphics.redBars.get(0) == 170; i++)
			driver.play(0.1f);
		assertTrue(driver.graphics.redBars.get(0) < 170);
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication()
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Every hit also vibrates for 150 ms.
		assertEquals(150, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void aJumpedCoinAddsFiveAndTurbo() {
		GameDriver driver = helpScreen();
		ToAnanseScreen game = skateGame(driver);
		catchACoin(driver, game);
		assertTrue(drawnWithin(driver, 1, Assets.spiderTurbo, Assets.spiderRightWithTurbo));
		// The score 5 is drawn as text after the catch.
		assertTrue(driver.graphics.texts.contains("5"));
	}

	@Test
	public void aJumpOntoTheDeerRidesItWithoutHarm() {
		GameDriver driver = helpScreen();
		ToAnanseScreen game = skateGame(driver);
		game.anims = new Always(4);
		for (int i = 0; i < 3000 && !ToAnanseScreen.CaughtDeer; i++) {
			// jumps only at the deer: a first enemy drawn before Always(4) may be a coin, whose turbo lets the deer pass
			if (i % 20 == 0 && driver.graphics.pixmaps.contains(Assets.deerLeft))
				driver.swipe(100, 600, 450);
			// Small steps of 0.01 s, with a check every 20 frames, for at most 3000 frames.
			driver.frame(0.01f);
		}
		assertTrue(ToAnanseScreen.CaughtDeer);
		int health = driver.graphics.redBars.get(0);
		for (int i = 0; i < 10; i++)
			driver.frame(0.01f);
		// Riding the deer costs no health: the bar width is the same after ten more frames.
		assertEquals(health, (int) driver.graphics.redBars.get(0));
	}

	@Test
	public void pauseStopsTheRunPlayResumesItMenuLeaves() {
		GameDriver driver = helpScreen();
		skateGame(driver);
		// The tap at (350, 240) pauses the run and draws the menu; a second of play then draws no
		// running sprite.
		driver.tap(350, 240);
		assertTrue(driver.graphics.pixmaps.contains(Assets.menu));
		driver.play(1);
		assertFalse(driver.graphics.pixmaps.contains(Assets.spiderRight));
		// The tap at (100, 300) resumes, and the pause button is drawn again; pausing once more
		// and tapping (330, 290) leads to the games menu.
		driver.tap(100, 300);
		assertTrue(driver.graphics.pixmaps.contains(Assets.pause));
		driver.tap(400, 200);
		driver.tap(330, 290);
		assertTrue(driver.screen() instanceof GamesMenuScreen);
	}

	@Test
	public void gameOverSavesABetterScoreAndATapReplays() throws Exception {
		GameDriver driver = helpScreen();
		ToAnanseScreen game = skateGame(driver);
		catchACoin(driver, game);
		playUntilGameOver(driver, game);
		// A score of 5 beats the missing file, so it is saved and drawn, and the tap at (240, 300)
		// starts a new run.
		assertEquals("5", savedScore());
		assertTrue(driver.graphics.texts.contains("5"));
		driver.tap(240, 300);
		assertTrue(driver.screen() instanceof ToAnanseScreen);
	}

	@Test
	public void gameOverKeepsTheSavedScoreWhenItIsBetter() throws Exception {
		try (FileWriter out = new FileWriter(new File(Environment.getExternalStorageDirectory(), ".wisdomone"))) {
			// A saved 100 is higher than the 5 this run reaches, so game over leaves it as it is.
			out.write(ToAnanseScreen.encryptString("100"));
		}
		GameDriver driver = helpScreen();
		ToAnanseScreen game = skateGame(driver);
		catchACoin(driver, game);
		playUntilGameOver(driver, game);
		assertEquals("100", savedScore());
	}

	@Test
	public void scoresAreEncryptedAndAnUnreadableOneIsReported() {
		String encrypted = ToAnanseScreen.encryptString("1234");
		assertFalse(encrypted.contains("1234"));
		assertEquals("1234", ToAnanseScreen.decryptString(encrypted));
		// Both text that does not decrypt and null give this message instead of throwing.
		assertEquals("Couldn't load highscore", ToAnanseScreen.decryptString("not encrypted"));
		assertEquals("Couldn't load highscore", ToAnanseScreen.decryptString(null));
	}

	@Test
	public void settingsKeepTheSoundSwitchAndDefaultToOn() {
		GameDriver driver = new GameDriver();
		// Set to true before each load, so the assertion sees what load left: a fresh game leaves
		// it on, and after a save it comes back off.
		Settings.soundEnabled = true;
		Settings.load(driver.game.getFileIO());
		assertTrue(Settings.soundEnabled);
		Settings.soundEnabled = false;
		Settings.save(driver.game.getFileIO());
		Settings.soundEnabled = true;
		Settings.load(driver.game.getFileIO());
		assertFalse(Settings.soundEnabled);
	}
}

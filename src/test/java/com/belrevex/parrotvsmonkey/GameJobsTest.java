/*
 * Checks the game activity's screens, menus, dialogs and files through GameDriver, mostly by
 * tapping frame-buffer coordinates and then reading the current screen, the started intents, the
 * drawn pixmaps and texts, and the default preferences. The static helpers prefs, startedUri and
 * dialogSaying are also used by AssistantJobsTest. startedUri and startedClass each take the next
 * started activity off Robolectric's queue, so each call checks the following launch in order.
 * babyScreen walks from the main menu through the games menu and the stage selector, which several
 * tests use as their starting point.
 */
package com.belrevex.parrotvsmonkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.belrevex.skate.Settings;
import com.belrevex.skate.ToAnanseHelp;
import com.belrevex.skate.ToAnanseScreen;
import com.badlogic.androidgames.jumperpro.SuperJumper;
import com.dalmevel.framework.impl.AndroidGame;
import com.dalmevel.framework.impl.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameJobsTest {

	/**
	 * The app's default preferences store; a value committed here before a GameDriver is built is
	 * what the game reads at start.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void writeScoreFile(String name, String content) throws IOException {
		// Score files are written at the root of external storage, which is where the games menu
		// reads its high scores in the tests below.
		try (FileWriter out = new FileWriter(new File(Environment.getExternalStorageDirectory(), name))) {
			out.write(content);
		}
	}

	static String startedUri(Activity activity) {
		// Takes the next started activity off the queue and requires it to be a VIEW intent before
		// returning its data as a string.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	static String startedClass(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	// the alert dialog shown with that message, or null
	static AlertDialog dialogSaying(String message) {
		// Looks through every dialog shown so far, not only the latest, because a launch can show
		// several.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && message.equals(shadowOf((AlertDialog) dialog).getMessage()))
				return (AlertDialog) dialog;
		}
		return null;
	}

	static void click(AlertDialog dialog, int which) {
		// The click is followed by GameDriver.idle before the caller checks what the button did.
		dialog.getButton(which).performClick();
		GameDriver.idle();
	}

	static GameDriver babyScreen(int stageX) {
		GameDriver driver = new GameDriver();
		// Tap 80,250 opens the games menu, 240,200 opens the stage selector, and the stage tap (x
		// 100, 240 or 403 for stages 1 to 3) opens the BabyScreen.
		driver.tap(80, 250);
		driver.tap(240, 200);
		driver.tap(stageX, 300);
		return driver;
	}

	@Test
	public void launchLoadsEveryAssetAndShowsTheMainMenu() throws Exception {
		// launch starts the game with its render thread running, so the loop polls up to 200
		// times, each time 10 ms idle plus 10 ms sleep, until the main menu is current and the
		// loading dialog is hidden.
		TalkingBabyBoy game = GameDriver.launch();
		for (int i = 0; i < 200 && !(game.getCurrentScreen() instanceof MainMenuScreen
				&& !LoadingScreen.progressD.isShowing()); i++) {
			GameDriver.idleFor(10);
			Thread.sleep(10);
		}
		// The render thread is stopped before the assertions, so the screen checked is the one the
		// loop ended on.
		GameDriver.stopRenderThread(game);
		assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
		assertFalse(LoadingScreen.progressD.isShowing());
		assertNotNull(Assets.gameTime);
		assertNotNull(Assets.someMusic);
		// The first broadcast sent at launch is the shortcut install, and the pref is then false.
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertFalse(prefs().getBoolean("prefInstallShortcut", true));
	}

	@Test
	public void mainMenuOpensTheGamesMenuTheChatAndTheLeaderboard() {
		GameDriver driver = new GameDriver();
		// On the main menu, 240,250 starts the chat, 400,250 starts GMSActivity and 80,250
		// switches to the games menu screen.
		driver.tap(240, 250);
		assertEquals(PersonalAssistant.class.getName(), startedClass(driver.game));
		driver.tap(400, 250);
		assertEquals(GMSActivity.class.getName(), startedClass(driver.game));
		driver.tap(80, 250);
		assertTrue(driver.screen() instanceof GamesMenuScreen);
	}

	@Test
	public void mainMenuSoundButtonIsSavedWhenTheGamePausesAndKeptAtTheNextLaunch() {
		GameDriver driver = new GameDriver();
		// 100,430 is the sound button, which turns Settings.soundEnabled off.
		driver.tap(100, 430);
		assertFalse(Settings.soundEnabled);
		driver.controller.pause();
		// The second driver must find sound still off, which it can only read back from what the
		// pause saved.
		new GameDriver();
		assertFalse(Settings.soundEnabled);
	}

	@Test
	public void mainMenuLinksOpenTheirPages() {
		GameDriver driver = new GameDriver();
		driver.tap(80, 560);
		assertEquals("http://play.google.com/store/apps/details?id=com.example.talkingsingingmonkey",
				startedUri(driver.game));
		driver.tap(400, 720);
		assertEquals("http://play.google.com/store/apps/details?id=com.example.realtalkingboy",
				startedUri(driver.game));
		driver.tap(320, 450);
		assertEquals("http://www.facebook.com/examplestudio", startedUri(driver.game));
		driver.tap(420, 450);
		assertEquals("http://twitter.com/examplestudio", startedUri(driver.game));
	}

	@Test
	public void gamesMenuShowsBothSavedHighScores() throws Exception {
		writeScoreFile(".wisdomone", ToAnanseScreen.encryptString("42"));
		// .anansemain holds a first line and then the encrypted score, while .wisdomone holds only
		// the encrypted score; the menu draws them as texts 0 and 1.
		writeScoreFile(".anansemain", "level\n" + ToAnanseScreen.encryptString("17"));
		GameDriver driver = new GameDriver();
		driver.tap(80, 250);
		assertEquals("42", driver.graphics.texts.get(0));
		assertEquals("17", driver.graphics.texts.get(1));
	}

	@Test
	public void gamesMenuScoresAreZeroWhenTheFilesAreMissingOrUnreadable() throws Exception {
		// A missing .wisdomone and an .anansemain whose score line cannot be read both show "0".
		writeScoreFile(".anansemain", "level\nnot a score\n");
		GameDriver driver = new GameDriver();
		driver.tap(80, 250);
		assertEquals("0", driver.graphics.texts.get(0));
		assertEquals("0", driver.graphics.texts.get(1));
	}

	@Test
	public void gamesMenuOpensTheStagesTheSkateGameAndTheJumper() {
		GameDriver driver = new GameDriver();
		driver.tap(80, 250);
		driver.tap(240, 200);
		assertTrue(driver.screen() instanceof StageSelectorScreen);
		driver.back();
		driver.tap(240, 450);
		// One frame is run before checking, since the help screen and its kwame asset are checked
		// only after it.
		driver.frame(0);
		assertTrue(driver.screen() instanceof ToAnanseHelp);
		assertNotNull(Assets.kwame);
		driver.back();
		driver.tap(240, 700);
		// 240,700 starts the jumper activity and finishes the game activity.
		assertEquals(SuperJumper.class.getName(), startedClass(driver.game));
		assertTrue(driver.game.isFinishing());
	}

	@Test
	public void stageSelectorSavesTheStageAndShowsItsBackground() {
		int[] stageX = { 100, 240, 403 };
		for (int stage = 1; stage <= 3; stage++) {
			GameDriver driver = babyScreen(stageX[stage - 1]);
			// The stage chosen, 1 to 3, is saved under prefCatType.
			assertEquals(stage, prefs().getInt("prefCatType", 0));
			// one BabyScreen: no second one's pause has stopped its song
			assertTrue(Assets.parrotMusic.isPlaying());
			BabyScreen baby = (BabyScreen) driver.screen();
			assertSame(new com.dalmevel.framework.Pixmap[] { Assets.background1, Assets.background2,
					Assets.background3 }[stage - 1], baby.background);
			// The stage's background is the first pixmap drawn.
			assertSame(baby.background, driver.graphics.pixmaps.get(0));
		}
	}

	@Test
	public void babyScreenActionsAnimateThenComeBackToRest() {
		// x, y of the button, and how long the action lasts at most
		int[][] actions = { { 250, 450, 7 }, { 240, 600, 17 }, { 230, 720, 13 }, { 250, 300, 19 },
				{ 390, 220, 12 }, { 80, 330, 8 }, { 30, 500, 17 }, { 30, 640, 17 }, { 30, 760, 17 } };
		GameDriver driver = babyScreen(100);
		BabyScreen baby = (BabyScreen) driver.screen();
		for (int[] action : actions) {
			driver.tap(action[0], action[1]);
			// Each button starts one of the six action states.
			assertTrue(baby.crying || baby.dancing || baby.farting || baby.feeding || baby.playingBall
					|| baby.napping);
			// Only the buttons at x 30 start the parrot music.
			assertEquals(action[0] == 30, Assets.parrotMusic.isPlaying());
			driver.play(1);
			// After one frame the screen is animating, or feeding, which is checked by itself.
			assertTrue(BabyScreen.shouldAnimate || baby.feeding);
			// Once the action's longest duration has passed in frames, every action state is
			// cleared.
			driver.play(action[2]);
			assertFalse(BabyScreen.shouldAnimate);
			assertFalse(baby.crying || baby.dancing || baby.farting || baby.feeding || baby.playingBall
					|| baby.napping);
		}
		// 100,220 opens the chat and 450,375 opens the publisher's store page.
		driver.tap(100, 220);
		assertEquals(PersonalAssistant.class.getName(), startedClass(driver.game));
		driver.tap(450, 375);
		assertEquals("http://play.google.com/store/search?q=pub:ExampleStudio", startedUri(driver.game));
	}

	@Test
	public void talkBackRecordsThenPlaysTheRecordingBackThenStops() throws Exception {
		GameDriver driver = babyScreen(100);
		// 17 frames end the opening animation; after that the screen records from the microphone
		// into the .pcm file below.
		driver.play(17);
		assertFalse(BabyScreen.shouldAnimate);
		File recording = new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.belrevex.parrotvsmonkey/.parrotspeech.pcm");
		// Polls up to 200 times at 10 ms for the file to get its first bytes, since recording runs
		// on its own thread at real-time speed.
		for (int i = 0; i < 200 && recording.length() == 0; i++)
			Thread.sleep(10);
		assertTrue(AndroidGame.Recording);
		assertTrue(recording.length() > 0);
		// 13 more frames end the recording and play it back, which is drawn with one of the four
		// talking frames.
		driver.play(13);
		assertFalse(AndroidGame.Recording);
		assertTrue(driver.graphics.pixmaps.contains(Assets.talkingAOne)
				|| driver.graphics.pixmaps.contains(Assets.talkingATwo)
				|| driver.graphics.pixmaps.contains(Assets.talkingAThree)
				|| driver.graphics.pixmaps.contains(Assets.talkingAFour));
		// After playback, the listening frame is drawn again.
		driver.play(13);
		assertTrue(driver.graphics.pixmaps.contains(Assets.listen));
	}

	@Test
	public void ownMusicIsPickedAndPlayed() throws Exception {
		GameDriver driver = babyScreen(100);
		// 250,150 asks AudioBrowser for a track with a result.
		driver.tap(250, 150);
		org.robolectric.shadows.ShadowActivity.IntentForResult browse = shadowOf(driver.game)
				.getNextStartedActivityForResult();
		assertEquals(AudioBrowser.class.getName(), browse.intent.getComponent().getClassName());
		File track = File.createTempFile("track", ".ogg");
		// The result carries the file path, the track name and the duration as a string, under the
		// keys the game reads.
		Intent picked = new Intent().putExtra("audioFilePath", track.getPath())
				.putExtra("trackName", "Kwaku").putExtra("trackDuration", "1000");
		shadowOf(driver.game).receiveResult(browse.intent, Activity.RESULT_OK, picked);
		GameDriver.idle();
		assertTrue(BabyScreen.TrackPlaying);
		assertEquals("Playing Kwaku", ShadowToast.getTextOfLatestToast());
		// The first player is kept so it can be checked once a second track is picked.
		Music first = org.robolectric.util.ReflectionHelpers.getField(driver.game, "music");
		driver.tap(250, 150);
		shadowOf(driver.game).receiveResult(shadowOf(driver.game).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, picked);
		GameDriver.idle();
		// Picking a second track stops the first player.
		assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.STOPPED, shadowOf(first.mediaPlayer).getState());
	}

	@Test
	public void ownMusicThatCannotBeOpenedIsReported() {
		GameDriver driver = babyScreen(100);
		driver.tap(250, 150);
		// A path that cannot be opened leaves no track playing and shows a toast instead.
		Intent picked = new Intent().putExtra("audioFilePath", "/no/such/track.ogg");
		shadowOf(driver.game).receiveResult(
				shadowOf(driver.game).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
		GameDriver.idle();
		assertFalse(BabyScreen.TrackPlaying);
		assertEquals("Sorry, this track cannot be played", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyGoesBackScreenByScreenThenAsksToExit() {
		GameDriver driver = babyScreen(300);
		// Each back goes up one screen: stage selector, games menu, main menu, and then the exit
		// dialog.
		driver.back();
		assertTrue(driver.screen() instanceof StageSelectorScreen);
		driver.back();
		assertTrue(driver.screen() instanceof GamesMenuScreen);
		driver.back();
		assertTrue(driver.screen() instanceof MainMenuScreen);
		driver.back();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you really want to exit?", shadowOf(exit).getMessage());
		// The neutral button opens the publisher's page and leaves the dialog usable, so negative
		// can still be clicked on it.
		click(exit, AlertDialog.BUTTON_NEUTRAL);
		assertEquals("http://play.google.com/store/search?q=pub:ExampleStudio", startedUri(driver.game));
		click(exit, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(driver.game.isFinishing());
		driver.back();
		// A new back shows a new dialog, and its positive button finishes the game.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(driver.game.isFinishing());
	}

	@Test
	public void backKeyLeavesTheSkateGameForTheGamesMenu() {
		GameDriver driver = new GameDriver();
		driver.tap(80, 250);
		driver.tap(240, 450);
		driver.frame(0);
		// 20,700 on the help screen and then back both lead to the games menu, the same as back
		// from ToAnanseScreen.
		driver.tap(20, 700);
		driver.back();
		assertTrue(driver.screen() instanceof GamesMenuScreen);
		driver.tap(240, 450);
		driver.frame(0);
		// 240,300 on the help screen starts the skate game itself.
		driver.tap(240, 300);
		assertTrue(driver.screen() instanceof ToAnanseScreen);
		driver.back();
		assertTrue(driver.screen() instanceof GamesMenuScreen);
	}

	@Test
	public void ratingFacebookAndTwitterPromptsComeAfterTheirLaunchCounts() {
		String[] counters = { "prefRateCounter", "prefFBLikeCounter", "prefTwitterCounter" };
		String[] messages = { "Do you like Parrot vs Monkey? Please give us a good rating in the Play Store.",
				"Like us on facebook", "Follow us on twitter" };
		int[] launches = { 5, 6, 16 };
		for (int i = 0; i < 3; i++) {
			// Preferences are cleared first so only one counter is in play; it is stored at one
			// less than its threshold.
			prefs().edit().clear().putInt(counters[i], launches[i] - 1).commit();
			// This launch raises the counter to the threshold without showing the prompt; the next
			// launch, finding it there, shows it. For rating: stored 4, first launch 5 with no
			// dialog, second launch dialog.
			new GameDriver();
			assertNull(dialogSaying(messages[i]));
			assertEquals(launches[i], prefs().getInt(counters[i], 0));
			new GameDriver();
			click(dialogSaying(messages[i]), AlertDialog.BUTTON_NEGATIVE);
			// Declining resets the counter to 0.
			assertEquals(0, prefs().getInt(counters[i], -1));
		}
	}

	@Test
	public void promptsWaitForANetwork() {
		prefs().edit().putInt("prefRateCounter", 5).commit();
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		new GameDriver();
		assertNull(dialogSaying(
				"Do you like Parrot vs Monkey? Please give us a good rating in the Play Store."));
		assertEquals(6, prefs().getInt("prefRateCounter", 0));
	}
}

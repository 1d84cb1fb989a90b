/*
 * Robolectric tests for the parts of the app that run outside the game's frame loop: the
 * games-services activity, the audio track browser and the reaction to phone calls. Each screen
 * test starts the game through GameDriver and taps the button that starts the activity.
 * openFromGame then builds that activity from the exact intent it was started with, and the test
 * checks its views, dialogs, toasts, result intent and the static Games lists. hostMedia runs
 * before every test because the media rows, the Games lists and the paused flag are static and
 * would otherwise carry over from one test to the next.
 */
package com.belrevex.parrotvsmonkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrevex.skate.ToAnanseScreen;
import com.dalmevel.framework.impl.GameDriver;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The shadow is installed for every test in the class, so any SoundPool the game makes reports
 * autoPause here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OtherScreensTest.PausingSoundPool.class)
public class OtherScreensTest {

	// the host's sound pool, telling whether all its sounds were paused
	@Implements(SoundPool.class)
	public static class PausingSoundPool extends ShadowSoundPool {
		/**
		 * Static, so the test can read it without a handle on the pool; it is only ever set to
		 * true here, so the test clears it before each call-state change it checks.
		 */
		static boolean paused;

		@Implementation
		protected void autoPause() {
			// Records the call instead of pausing anything.
			paused = true;
		}
	}

	@Before
	public void hostMedia() {
		// Mounted by default; trackBrowserReportsAnUnmountedCard overrides this after setup has
		// run.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The rows are cleared first because the list is static and the tests compare whole lists,
		// so rows left from an earlier test would appear in them.
		MediaRows.tracks.clear();
		// The last value is the duration in milliseconds: 185000 ms is 185 s, which the track list
		// shows as "3 min :05 sec".
		MediaRows.add("external", "yaa", "Asantewaa", "Daddy Lumba", 185000);
		// This row and the next share an album and an artist, so those lists group them into one
		// row and the artist row counts "No of Tracks: 2"; 3723000 ms is 1 h 2 min 3 s.
		MediaRows.add("external", "abena", "Ahenfo", "Amakye Dede", 3723000);
		MediaRows.add("external", "kofi", "Ahenfo", "Amakye Dede", 61000);
		// The only internal row: it shows up only through the internal buttons, never in the
		// external lists.
		MediaRows.add("internal", "ringtone", "Tones", "Phone", 4000);
		// Registers the rows under the "media" authority, so the browser's queries are answered
		// from them.
		Robolectric.setupContentProvider(MediaRows.class, "media");
		// Both collections are static, so they must be emptied before each test for the exact
		// comparisons below to hold.
		Games.Achievements.unlocked.clear();
		Games.Leaderboards.scores.clear();
	}

	/**
	 * The browser is started for a result, so its intent is taken from the for-result queue; other
	 * activities come from the plain queue, and looking in the wrong queue finds nothing.
	 */
	Activity openFromGame(GameDriver driver, Class<? extends Activity> activity) {
		Intent intent = activity == AudioBrowser.class
				? shadowOf(driver.game).getNextStartedActivityForResult().intent
				: shadowOf(driver.game).getNextStartedActivity();
		// If a tap lands on the wrong button, the test fails here instead of in a later view
		// lookup.
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		// Building from the same intent gives the activity the extras the game put in it.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/**
	 * A tap at (400, 250) on the first game screen starts GMSActivity.
	 */
	GMSActivity openGamesServices() {
		GameDriver driver = new GameDriver();
		driver.tap(400, 250);
		return (GMSActivity) openFromGame(driver, GMSActivity.class);
	}

	/**
	 * A tap at (250, 150) on the screen set up by GameJobsTest.babyScreen starts the browser for a
	 * result.
	 */
	AudioBrowser openBrowser() {
		GameDriver driver = GameJobsTest.babyScreen(100);
		driver.tap(250, 150);
		return (AudioBrowser) openFromGame(driver, AudioBrowser.class);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// the rows the list shows: first line / second line
	static String rows(AudioBrowser browser) {
		// Each row view is built afresh through the adapter, with no view to reuse, so the text
		// read is what the adapter would bind right now.
		ListView list = browser.getListView();
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.append(((TextView) row.findViewById(R.id.text1)).getText()).append(" / ")
					.append(((TextView) row.findViewById(R.id.text2)).getText()).append("; ");
		}
		// Every row ends in "; ", so an empty list gives "" and each expected string ends with the
		// separator.
		return rows.toString();
	}

	static void pick(AudioBrowser browser, int position) {
		// Goes through the list's item click listener, as a user's tap would.
		shadowOf(browser.getListView()).performItemClick(position);
	}

	/**
	 * The spinner position picks the field searched: 1 is title, 2 album and 3 artist, as the
	 * search test uses them.
	 */
	static void search(AudioBrowser browser, String text, int by) {
		((EditText) browser.findViewById(R.id.editText1)).setText(text);
		((Spinner) browser.findViewById(R.id.spinner)).setSelection(by);
		// The search result is only read after this idle, which runs the work queued on the main
		// looper.
		GameDriver.idle();
	}

	@Test
	public void gamesServicesShowTheBestScoreAndNeedASignIn() throws Exception {
		// .wisdomone holds just the encrypted score, while .anansemain has a first line before it;
		// the field shows the larger value, 50.
		GameJobsTest.writeScoreFile(".wisdomone", ToAnanseScreen.encryptString("30"));
		GameJobsTest.writeScoreFile(".anansemain", "level\n" + ToAnanseScreen.encryptString("50"));
		GMSActivity gms = openGamesServices();
		assertEquals("50", text(gms, R.id.highScore));
		assertEquals(View.VISIBLE, gms.findViewById(R.id.sign_in_bar).getVisibility());
		assertEquals(View.GONE, gms.findViewById(R.id.sign_out_bar).getVisibility());
		gms.findViewById(R.id.leaderboards).performClick();
		// Without sign-in, both the leaderboards button and the achievements button only show an
		// alert.
		assertEquals("Leaderboards are not available: please sign in first.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		gms.findViewById(R.id.achievements).performClick();
		assertEquals("Achievements are not available: please sign in first.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// beginUserInitiatedSignIn in BaseGameActivity calls onSignInFailed, so the sign-in bar
		// stays up.
		gms.findViewById(R.id.sign_in_button).performClick();
		assertEquals(View.VISIBLE, gms.findViewById(R.id.sign_in_bar).getVisibility());
		gms.findViewById(R.id.iV).performClick();
		// Only the start of the store address is checked.
		assertTrue(GameJobsTest.startedUri(gms).startsWith("http://play.google.com/store/apps/details?id=com.belrevex."));
		gms.findViewById(R.id.back).performClick();
		assertEquals(TalkingBabyBoy.class.getName(), GameJobsTest.startedClass(gms));
		// Back starts the game activity and finishes this one.
		assertTrue(gms.isFinishing());
	}

	@Test
	public void gamesServicesCountAMissingScoreFileAsNoScore() throws Exception {
		GameJobsTest.writeScoreFile(".wisdomone", ToAnanseScreen.encryptString("30"));
		assertEquals("30", text(openGamesServices(), R.id.highScore));
		// With .wisdomone deleted, the missing file counts as no score instead of an error, and
		// the .anansemain score is shown.
		new java.io.File(Environment.getExternalStorageDirectory(), ".wisdomone").delete();
		GameJobsTest.writeScoreFile(".anansemain", "level\n" + ToAnanseScreen.encryptString("50"));
		assertEquals("50", text(openGamesServices(), R.id.highScore));
	}

	@Test
	public void signingInHandsTheAchievementsAndScoresToGames() throws Exception {
		GameJobsTest.writeScoreFile(".wisdomone", ToAnanseScreen.encryptString("30"));
		GameJobsTest.writeScoreFile(".anansemain", "level\n" + ToAnanseScreen.encryptString("50"));
		// These two flags are what make the two achievements below get unlocked.
		GameJobsTest.prefs().edit().putBoolean("prefUsernameSet", true).putBoolean("prefIsAskedTime", true)
				.commit();
		GMSActivity gms = openGamesServices();
		// Called directly because BaseGameActivity never signs anyone in here.
		gms.onSignInSucceeded();
		assertEquals(View.VISIBLE, gms.findViewById(R.id.sign_out_bar).getVisibility());
		assertEquals(View.GONE, gms.findViewById(R.id.sign_in_bar).getVisibility());
		// Nothing follows the comma because no player name is known.
		assertEquals("Hello, ", text(gms, R.id.hello));
		// unlock skips ids it already holds, so the list must match exactly, in this order.
		assertEquals(Arrays.asList("say_name", "whats_the_time"), Games.Achievements.unlocked);
		Map<String, Long> scores = new HashMap<String, Long>();
		scores.put("highscore", 50L);
		scores.put("skateboard_runner", 30L);
		scores.put("jumper", 50L);
		// Map equality ignores order: highscore and jumper get the best score, 50, and
		// skateboard_runner gets the .wisdomone score, 30.
		assertEquals(scores, Games.Leaderboards.scores);
		gms.findViewById(R.id.sign_out_button).performClick();
		assertEquals(View.VISIBLE, gms.findViewById(R.id.sign_in_bar).getVisibility());
	}

	@Test
	public void trackBrowserLeadsFromATitleToItsTrackAndBackToTheGame() {
		AudioBrowser browser = openBrowser();
		// The title list is sorted by title (yaa was added first but comes last) and leaves out
		// the internal row.
		assertEquals("abena / Amakye Dede; kofi / Amakye Dede; yaa / Daddy Lumba; ", rows(browser));
		// Picking title row 2 (yaa) narrows the list to its track, with the duration as the second
		// line.
		pick(browser, 2);
		assertEquals("yaa.mp3 / 3 min :05 sec; ", rows(browser));
		pick(browser, 0);
		// Picking a track returns its path, name and raw duration in milliseconds as a string,
		// then finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
		Intent result = shadowOf(browser).getResultIntent();
		assertEquals("/music/yaa.mp3", result.getStringExtra("audioFilePath"));
		assertEquals("yaa.mp3", result.getStringExtra("trackName"));
		assertEquals("185000", result.getStringExtra("trackDuration"));
		assertTrue(browser.isFinishing());
	}

	@Test
	public void trackBrowserButtonsListAlbumsArtistsAndTitlesOfBothStorages() {
		AudioBrowser browser = openBrowser();
		browser.findViewById(R.id.externalAlbum).performClick();
		// Albums are sorted, each row showing its album and its artist.
		assertEquals("Ahenfo / Amakye Dede; Asantewaa / Daddy Lumba; ", rows(browser));
		pick(browser, 0);
		// Minutes are not zero-padded after hours but seconds are: 3723000 ms is "1hr :2 min :03
		// sec" and 61000 ms is "1 min :01 sec".
		assertEquals("abena.mp3 / 1hr :2 min :03 sec; kofi.mp3 / 1 min :01 sec; ", rows(browser));
		browser.findViewById(R.id.externalArtists).performClick();
		// Artist rows count their tracks; picking row 1 lists that artist's only track.
		assertEquals("Amakye Dede / No of Tracks: 2; Daddy Lumba / No of Tracks: 1; ", rows(browser));
		pick(browser, 1);
		assertEquals("yaa.mp3 / 3 min :05 sec; ", rows(browser));
		browser.findViewById(R.id.externalTitle).performClick();
		assertEquals("abena / Amakye Dede; kofi / Amakye Dede; yaa / Daddy Lumba; ", rows(browser));
		browser.findViewById(R.id.internalAlbum).performClick();
		assertEquals("Tones / Phone; ", rows(browser));
		browser.findViewById(R.id.internalArtist).performClick();
		assertEquals("Phone / No of Tracks: 1; ", rows(browser));
		browser.findViewById(R.id.internalTitle).performClick();
		assertEquals("ringtone / Phone; ", rows(browser));
		pick(browser, 0);
		// Durations under a minute still show the minutes: 4000 ms is "0 min :04 sec".
		assertEquals("ringtone.mp3 / 0 min :04 sec; ", rows(browser));
	}

	@Test
	public void trackBrowserSearchesByTitleAlbumOrArtist() {
		AudioBrowser browser = openBrowser();
		// Searching by title for "ya" matches only yaa, and a toast names the search.
		search(browser, "ya", 1);
		assertEquals("Showing results for ya", ShadowToast.getTextOfLatestToast());
		assertEquals("yaa / Daddy Lumba; ", rows(browser));
		search(browser, "henf", 2);
		// An album search yields one row per matching track, so the shared album appears twice;
		// picking it lists both of its tracks.
		assertEquals("Ahenfo / Amakye Dede; Ahenfo / Amakye Dede; ", rows(browser));
		pick(browser, 0);
		assertEquals("abena.mp3 / 1hr :2 min :03 sec; kofi.mp3 / 1 min :01 sec; ", rows(browser));
		// The lower-case "lumba" matches the capitalised artist name, so the artist search ignores
		// case.
		search(browser, "lumba", 3);
		assertEquals("Daddy Lumba / No of Tracks: 1; ", rows(browser));
		search(browser, "zzz", 1);
		// A search with no match shows a toast and leaves the last list in place.
		assertEquals("No results for zzz", ShadowToast.getTextOfLatestToast());
		int toasts = ShadowToast.shownToastCount();
		search(browser, "", 1);
		// An empty search shows no toast and changes nothing: the artist row from before the
		// failed search is still listed.
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals("Daddy Lumba / No of Tracks: 1; ", rows(browser));
	}

	@Test
	public void trackBrowserReportsAnUnmountedCard() {
		// Set after hostMedia, so opening the browser finds the card missing and shows a toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		openBrowser();
		assertEquals("Memory Card Unmounted or Unavailable", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneCallsStopTheSoundsAndEvery35ChangesPostAReminder() {
		new GameDriver();
		Context app = RuntimeEnvironment.getApplication();
		// The counter starts two steps short of 35.
		GameJobsTest.prefs().edit().putString("prefUserName", "Ama").putInt("prefNotiCounter", 33).commit();
		// The broadcast is delivered and the looper idled before any call state is changed.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		GameDriver.idle();
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		PausingSoundPool.paused = false;
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(PausingSoundPool.paused);
		// Ringing pauses the sounds and brings the counter to 35, but no reminder is posted yet.
		assertEquals(35, GameJobsTest.prefs().getInt("prefNotiCounter", 0));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		PausingSoundPool.paused = false;
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(PausingSoundPool.paused);
		// The next change, going off hook, posts the reminder and sets the counter to -35.
		Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
		// The title ends with the stored user name, and tapping it opens the game activity.
		assertTrue(reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString().endsWith(" Ama"));
		assertEquals(TalkingBabyBoy.class.getName(),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(-35, GameJobsTest.prefs().getInt("prefNotiCounter", 0));
		PausingSoundPool.paused = false;
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(PausingSoundPool.paused);
		// Going idle does not pause the sounds and raises the counter by one, to -34.
		assertEquals(-34, GameJobsTest.prefs().getInt("prefNotiCounter", 0));
	}
}

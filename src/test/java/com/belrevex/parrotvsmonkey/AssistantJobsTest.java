/*
 * Drives the chat activity the way a user does, from the main menu tap through typed and spoken
 * input, and checks its replies, its speech, its saved preferences and the activities it opens.
 * openChat builds the activity from the intent the game really started and completes the speech
 * engine's startup by hand, so each test begins from the greeting. The helpers say, heard and back
 * feed input through the chat's own buttons, the recognizer's result callback and onKeyDown.
 * Preferences are read and written through GameJobsTest.prefs, the same default store the app
 * uses, so a name written before opening is what the chat greets.
 */
package com.belrevex.parrotvsmonkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalmevel.framework.impl.GameDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AssistantJobsTest {
	/**
	 * Set by openChat and used by closeChat to take the activity through pause, stop and destroy.
	 */
	ActivityController<PersonalAssistant> controller;
	PersonalAssistant chat;

	// main menu -> chat, as the user opens it; the voice engine starts as Android starts it
	PersonalAssistant openChat() {
		// Tapping 240,250 on the main menu starts the chat, as
		// mainMenuOpensTheGamesMenuTheChatAndTheLeaderboard checks; the chat is built from the
		// intent that tap produced rather than from a bare one.
		GameDriver driver = new GameDriver();
		driver.tap(240, 250);
		Intent intent = shadowOf(driver.game).getNextStartedActivity();
		controller = Robolectric.buildActivity(PersonalAssistant.class, intent).setup();
		chat = controller.get();
		// The init listener is called with SUCCESS here to finish the engine's startup; the
		// greeting checks that compare the reply with the spoken text depend on this step.
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener()
				.onInit(TextToSpeech.SUCCESS);
		return chat;
	}

	PersonalAssistant openChatKnowing(String name) {
		// The name has to be committed before openChat, because the greeting is chosen while the
		// activity starts.
		GameJobsTest.prefs().edit().putString("prefUserName", name).commit();
		return openChat();
	}

	@After
	public void closeChat() {
		// closeChat runs both inside the hour loop and after every test; the null check covers a
		// test that never opened a chat, and the isDestroyed check skips one already torn down.
		if (controller != null && !chat.isDestroyed())
			controller.pause().stop().destroy();
	}

	String text(int id) {
		return ((TextView) chat.findViewById(id)).getText().toString();
	}

	String reply() {
		return text(R.id.kofi_output);
	}

	String spoken() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	/**
	 * Puts the words in the input field and clicks the say button, then returns whatever the reply
	 * view shows, which stays unchanged when the input is ignored.
	 */
	String say(String words) {
		((EditText) chat.findViewById(R.id.input)).setText(words);
		chat.findViewById(R.id.say).performClick();
		return reply();
	}

	ShadowSpeechRecognizer recognizer() {
		return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
	}

	/**
	 * Builds the bundle in the shape the recognizer delivers, the candidates under
	 * RESULTS_RECOGNITION in the given order.
	 */
	Bundle heard(String... words) {
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
				new ArrayList<String>(Arrays.asList(words)));
		return results;
	}

	void back() {
		// Calls onKeyDown directly, so the activity's own back handling is tested rather than the
		// default finish.
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void opensWithAGreetingAskingTheNameAndSpeaksIt() {
		openChat();
		assertTrue(reply().endsWith("my good friend. We are Talking Parrot and Talking Monkey. What is your name?"));
		// The greeting shown and the text last passed to the speech engine must be the same
		// string.
		assertEquals(reply(), spoken());
	}

	@Test
	public void greetingFollowsTheHourAndWhatIsKnownOfTheName() {
		TimeZone zone = TimeZone.getDefault();
		try {
			String[] greetings = { "Good morning, Ama.", "Good afternoon, Ama.", "Good evening, Ama.",
					"Good night, Ama. I rarely sleep" };
			int[] hours = { 8, 14, 20, 23 };
			for (int i = 0; i < 4; i++) {
				// The offset is worked out so that the local hour becomes the wanted one. With a
				// UTC hour of 3 and a target of 8: (8 - 3 + 36) % 24 = 17, and 17 - 12 = 5, so
				// GMT+05:00. With a target of 23: (23 - 3 + 36) % 24 = 8, and 8 - 12 = -4, so
				// GMT-04:00. The result always falls in -12..+11.
				int utcHour = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
				int offset = ((hours[i] - utcHour + 36) % 24) - 12;
				TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
				openChatKnowing("Ama");
				assertTrue(reply(), reply().startsWith(greetings[i]));
				closeChat();
			}
		} finally {
			// The default zone is process-wide, so it is put back even when an assertion fails.
			TimeZone.setDefault(zone);
		}
		// A stored "abokyi" is greeted as a name not yet learned; keyboardPanelAndBackKey shows
		// that the chat saves this value when no name was given.
		openChatKnowing("abokyi");
		assertTrue(reply().startsWith("Hi, last time we spoke, I didn't get your name."));
	}

	@Test
	public void greetingIsNotSpokenWhenTheSoundIsOff() {
		GameJobsTest.prefs().edit().putBoolean("prefSpeak", false).commit();
		openChat();
		assertTrue(reply().endsWith("What is your name?"));
		// With prefSpeak off, the greeting still appears but nothing reaches the speech engine.
		assertNull(spoken());
	}

	@Test
	public void typedInputIsShownAnsweredAndSpoken() {
		openChatKnowing("Ama");
		assertEquals("Hey, what's on your mind?", say("hello"));
		// The user's words are echoed with the first letter capitalised.
		assertEquals("Hello", text(R.id.user_input));
		assertEquals("Hey, what's on your mind?", spoken());
		// Empty input gets no new answer; the previous reply stays on screen.
		assertEquals("Hey, what's on your mind?", say(""));
		EditText input = (EditText) chat.findViewById(R.id.input);
		input.setText("how are you");
		// Enter submits the field, and the field is cleared afterwards.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("I'm doing great, Ama. What's up with you?", reply());
		assertEquals("", input.getText().toString());
		input.setText("hello");
		// Any other key leaves the reply alone and keeps the typed text.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_O));
		assertEquals("I'm doing great, Ama. What's up with you?", reply());
		assertTrue(input.getText().toString().contains("hello"));
	}

	@Test
	public void voiceInputListensAndIsAnsweredLikeTypedText() {
		openChatKnowing("Ama");
		chat.findViewById(R.id.speak).performClick();
		Intent listening = recognizer().getLastRecognizerIntent();
		// The recognizer is asked for free-form speech and a single result.
		assertEquals("free_form", listening.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
		assertEquals(1, listening.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));
		// Ready-for-speech shows the listening label; results hide it again and enable the speak
		// button.
		recognizer().triggerOnReadyForSpeech(new Bundle());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.kofi_mode).getVisibility());
		assertEquals("I'm listening...", text(R.id.kofi_mode));
		// Only the first candidate is answered: "hello" gets the greeting reply and "yellow" is
		// not used.
		recognizer().triggerOnResults(heard("hello", "yellow"));
		assertEquals("Hey, what's on your mind?", reply());
		assertEquals(View.GONE, chat.findViewById(R.id.kofi_mode).getVisibility());
		assertTrue(chat.findViewById(R.id.speak).isEnabled());
	}

	@Test
	public void recognizerErrorsAreAnsweredAndAnEmptyResultIsIgnored() {
		openChatKnowing("Ama");
		recognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK);
		assertEquals("I'm having some problems with the network. Check your internet connection and I'll try again",
				reply());
		recognizer().triggerOnError(SpeechRecognizer.ERROR_AUDIO);
		// Audio and permission errors share one reply.
		assertTrue(reply().startsWith("Whoops!. Your device doesn"));
		recognizer().triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS);
		assertTrue(reply().startsWith("Whoops!. Your device doesn"));
		recognizer().triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
		// A timeout gets one of three lines, so only membership is checked.
		assertTrue(Arrays.asList("Whoops! I couldn't hear you", "Sorry can you speak out loud?",
				"Oh dear, I can't hear you. I have to get closer to you").contains(reply()));
		chat.findViewById(R.id.speak).performClick();
		// A bundle with no recognition list gives no answer, but the speak button is still enabled
		// again.
		recognizer().triggerOnResults(new Bundle());
		assertTrue(chat.findViewById(R.id.speak).isEnabled());
	}

	@Test
	public void anUnknownUserIsAskedToConfirmTheName() {
		openChat();
		// With no name known, a bare word is taken as the name and a confirmation is asked for.
		assertEquals("Okay, I'll call you \"Kojo\" then. Are you OK with that?", say("Kojo"));
		// "no" discards the offered name and asks again.
		assertEquals("Okay! what would you like me to call you?", say("no"));
		// The "my name is" prefix is stripped, and the name is saved with only its first letter
		// upper case, so "Kofi Amankwah" becomes "Kofi amankwah".
		assertEquals("Okay, I'll call you \"Kofi amankwah\" then. Are you OK with that?",
				say("my name is Kofi Amankwah"));
		// Only "yes" stores the name and sets prefUsernameSet.
		assertEquals("Pleased to meet you, Kofi amankwah. What would you like to do?", say("yes"));
		assertEquals("Kofi amankwah", GameJobsTest.prefs().getString("prefUserName", ""));
		assertTrue(GameJobsTest.prefs().getBoolean("prefUsernameSet", false));
	}

	@Test
	public void aLongNameIsConfirmedWithALaughAndAYesAloneIsNoName() {
		openChat();
		String before = reply();
		// A "yes" before any name has been offered leaves the greeting in place and is not taken
		// as a name.
		assertEquals(before, say("yes"));
		assertEquals("Haha! What a long name. I'll call you \"Abenaakosuaadwoaserwaa\" then. Are you OK with that?",
				say("abenaakosuaadwoaserwaa"));
	}

	@Test
	public void aKnownUserCanChangeTheNameAndAskForIt() {
		openChatKnowing("Ama");
		// A known user's new name is saved at once, with no confirmation step.
		assertTrue(say("my name is kofi").contains("Kofi. What would you like to do?"));
		assertEquals("Kofi", GameJobsTest.prefs().getString("prefUserName", ""));
		say("my name is Yousef Okai");
		assertEquals("Yousef okai", GameJobsTest.prefs().getString("prefUserName", ""));
		say("my name is kofi");
		// Asking for the name returns the last one saved and does not change it.
		assertEquals("You are, Kofi. But you can go to settings and change your name anytime", say("what is my name"));
		assertEquals("Kofi", GameJobsTest.prefs().getString("prefUserName", ""));
	}

	@Test
	public void answersThatChangeState() {
		openChatKnowing("Ama");
		assertTrue(say("what is the time").startsWith("The time is "));
		// Asking the time is recorded in prefIsAskedTime.
		assertTrue(GameJobsTest.prefs().getBoolean("prefIsAskedTime", false));
		say("who made you");
		// The "yes" acts on the question the previous answer asked, and here it opens a page.
		say("yes");
		assertEquals("https://twitter.com/_samdev", GameJobsTest.startedUri(chat));
		say("I love you");
		assertEquals("Thank you, Ama", say("yes"));
		assertEquals("http://play.google.com/store/apps/details?id=com.belrevex.parrotvsmonkey",
				GameJobsTest.startedUri(chat));
		// A further "yes" with no open question starts nothing.
		say("yes");
		assertNull(shadowOf(chat).getNextStartedActivity());
		// Input with no matching answer gets a "Did you know that" fact.
		assertTrue(say("xyzzy").startsWith("Did you know that, "));
		assertEquals("Bye, Ama", say("goodbye"));
		assertTrue(GameJobsTest.prefs().getBoolean("prefIsBidFarewell", false));
		// Saying goodbye records the farewell and finishes the activity.
		assertTrue(chat.isFinishing());
	}

	@Test
	public void rudeWordsAreRebuked() {
		openChatKnowing("Ama");
		assertTrue(Arrays.asList("That kind of language doesn't suit you. You should stop using it.",
				"I can't believe you just said that to me.", "Don't be so nasty.").contains(say("you are stupid")));
	}

	@Test
	public void muteButtonSilencesAndSpeaksAgain() {
		openChatKnowing("Ama");
		ImageButton mute = (ImageButton) chat.findViewById(R.id.sound);
		mute.performClick();
		assertFalse(GameJobsTest.prefs().getBoolean("prefSpeak", true));
		assertEquals(R.drawable.mute, shadowOf(mute.getDrawable()).getCreatedFromResId());
		// Muting also stops speech already under way.
		assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
		say("hello");
		// While muted, new replies are shown but not spoken.
		assertFalse(reply().equals(spoken()));
		mute.performClick();
		assertTrue(GameJobsTest.prefs().getBoolean("prefSpeak", false));
		assertEquals(R.drawable.sound, shadowOf(mute.getDrawable()).getCreatedFromResId());
		// Turning the sound back on speaks the reply currently shown.
		assertEquals("Hey, what's on your mind?", spoken());
	}

	@Test
	public void keyboardPanelAndBackKey() {
		openChat();
		// The keyboard button must actually be laid out on screen, not only present in the view
		// tree.
		assertTrue(chat.findViewById(R.id.keyboard).getGlobalVisibleRect(new Rect()));
		chat.findViewById(R.id.keyboard).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.keyboard_panel).getVisibility());
		assertEquals(View.GONE, chat.findViewById(R.id.menu_panel).getVisibility());
		// The first back only closes the keyboard panel and brings the menu panel back.
		back();
		assertEquals(View.GONE, chat.findViewById(R.id.keyboard_panel).getVisibility());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.menu_panel).getVisibility());
		assertFalse(chat.isFinishing());
		// Keys other than back are not consumed.
		assertFalse(chat.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// Back from the plain chat saves the name ("abokyi" when none was given), shuts the speech
		// engine down and finishes.
		back();
		assertEquals("abokyi", GameJobsTest.prefs().getString("prefUserName", ""));
		assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
		assertTrue(chat.isFinishing());
	}
}

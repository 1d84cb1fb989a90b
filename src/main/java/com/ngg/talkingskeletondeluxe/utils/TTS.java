/*
 * Lazily creates one TextToSpeech engine per process on the application context. Until onInit
 * reports success, speak drops its text and setGreeting keeps only the latest greeting, spoken
 * once init succeeds; shutdown clears the instance so the next getInstance starts a new engine.
 */
package com.ngg.talkingskeletondeluxe.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

// One TextToSpeech engine, shared; what is said before the engine has started is the greeting
public class TTS implements TextToSpeech.OnInitListener {
	private static TTS instance;
	private TextToSpeech tts;
	private boolean ready = false;
	private String greeting;

	private TTS(Context context) {
		tts = new TextToSpeech(context.getApplicationContext(), this);
	}

	public static TTS getInstance(Context context) {
		if (instance == null)
			instance = new TTS(context);
		return instance;
	}

	public void onInit(int status) {
		ready = status == TextToSpeech.SUCCESS;
		if (ready && greeting != null)
			speak(greeting);
		// Cleared on failure too, so a greeting is never kept past init.
		greeting = null;
	}

	public void setGreeting(String text) {
		if (ready)
			speak(text);
		else
			greeting = text;
	}

	public void speak(String text) {
		if (ready)
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
	}

	public void stop() {
		tts.stop();
	}

	public void shutdown() {
		tts.shutdown();
		if (instance == this)
			instance = null;
	}
}

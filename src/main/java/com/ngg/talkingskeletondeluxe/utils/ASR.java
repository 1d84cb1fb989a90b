/*
 * Forwards a SpeechRecognizer's ready, results and error callbacks to three abstract methods and
 * ignores the others. Subclasses call createRecognizer first, then listen to start each
 * recognition pass; listen and onDestroy both use the recognizer it stores, and onDestroy releases
 * it.
 */
package com.ngg.talkingskeletondeluxe.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;

import java.util.ArrayList;

// An activity that listens through Android's SpeechRecognizer and hands back what it heard
public abstract class ASR extends Activity implements View.OnClickListener {
	private SpeechRecognizer recognizer;

	protected void createRecognizer(Context context) {
		recognizer = SpeechRecognizer.createSpeechRecognizer(context);
		recognizer.setRecognitionListener(new RecognitionListener() {
			public void onReadyForSpeech(Bundle params) {
				processAsrReadyForSpeech();
			}

			public void onResults(Bundle results) {
				// The n-best candidates arrive with a confidence array, which getFloatArray
				// returns as null when the recognizer sent no scores.
				processAsrResults(
						results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION),
						results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES));
			}

			public void onError(int error) {
				// error is one of SpeechRecognizer's ERROR_ codes.
				processAsrError(error);
			}

			public void onBeginningOfSpeech() {
			}

			public void onRmsChanged(float rmsdB) {
			}

			public void onBufferReceived(byte[] buffer) {
			}

			public void onEndOfSpeech() {
			}

			public void onPartialResults(Bundle partialResults) {
			}

			public void onEvent(int eventType, Bundle params) {
			}
		});
	}

	protected void listen(String languageModel, int maxResults) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// languageModel is expected to be a RecognizerIntent model such as
		// LANGUAGE_MODEL_FREE_FORM.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, languageModel);
		// maxResults caps how many candidates reach processAsrResults.
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, maxResults);
		recognizer.startListening(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recognizer.destroy();
	}

	public abstract void processAsrReadyForSpeech();

	public abstract void processAsrResults(ArrayList<String> nBestList, float[] nBestConfidences);

	public abstract void processAsrError(int errorCode);
}

/*
 * Runs the game as a fullscreen Android activity. It builds a fixed-size RGB_565 frame buffer
 * (800x480 in landscape, 480x800 in portrait) and wraps it in the render view, graphics, input,
 * file IO and audio objects. The render view sits in a RelativeLayout with a banner ad centred
 * above it. Screens are swapped through setScreen, and the back key reads static "screen on" flags
 * of other screens to choose where to go. Voice recording and playback share one raw PCM file: rec
 * writes samples on a background thread while the static Recording flag stays true, and playRec
 * reads them back into an AudioTrack. Counters in the default SharedPreferences, advanced on each
 * creation, decide when the rate and follow dialogs appear.
 */
package com.dalmevel.framework.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.dalmevel.framework.Audio;
import com.dalmevel.framework.FileIO;
import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input;
import com.dalmevel.framework.Screen;
import com.belrevex.parrotvsmonkey.Assets;
import com.belrevex.parrotvsmonkey.AudioBrowser;
import com.belrevex.parrotvsmonkey.BabyScreen;
import com.belrevex.parrotvsmonkey.GamesMenuScreen;
import com.belrevex.parrotvsmonkey.MainMenuScreen;
import com.belrevex.parrotvsmonkey.Music;
import com.belrevex.parrotvsmonkey.R;
import com.belrevex.parrotvsmonkey.StageSelectorScreen;
import com.belrevex.parrotvsmonkey.TalkingBabyBoy;
import com.belrevex.skate.ToAnanseGameOverScreen;
import com.belrevex.skate.ToAnanseHelp;
import com.belrevex.skate.ToAnanseScreen;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base activity for the game; onCreate takes the first screen from getStartScreen and every later
 * change goes through setScreen.
 */
@SuppressWarnings("deprecation")
@SuppressLint("DefaultLocale")
public abstract class AndroidGame extends Activity implements Game, ActivityListener, ToAnanseScreen.VibrateListener {

	/**
	 * The parent of this view is the RelativeLayout built in onCreate, and onAdFailedToLoad
	 * depends on that by casting getParent to RelativeLayout.
	 */
	AndroidFastRenderView renderView;
	Graphics graphics;
	Audio audio;
	Input input;
	FileIO fileIO;
	/**
	 * The active screen; setScreen refuses null, and the lifecycle and back-key handlers call into
	 * it without checks.
	 */
	Screen screen;
	/**
	 * Static and volatile so a flag cleared on the UI thread, as onKeyDown does on back press, is
	 * seen by the recording loop in startRec, which runs only while this stays true.
	 */
	public static volatile boolean Recording = false;

	/**
	 * The leading dot keeps the file hidden; the same name is used by startRec, playRec and the
	 * back-key cleanup.
	 */
	private static final String FILE_NAME = ".parrotspeech.pcm";

	/**
	 * Recording first tries 22050 Hz, then 11025, then 16000, then playSampleFreq. Playback always
	 * uses 44100, so a 22050 Hz recording plays at twice its speed and pitch: one second of audio,
	 * 22050 samples, lasts half a second at 44100.
	 */
	int recSampleFreq = 22050;
	int playSampleFreq = 44100;
	int fallBack1Freq = 11025;
	int fallBack2Freq = 16000;

	/**
	 * Volatile because playRec creates it on a worker thread while stopPlaying, called from the UI
	 * thread, stops it.
	 */
	volatile AudioTrack audioTrack;
	/**
	 * duration, audioFilePath and trackName are filled from the extras returned by the audio
	 * browser in onActivityResult.
	 */
	String duration = null;
	Resources resources;
	String audioFilePath;
	String trackName = null;
	AudioRecord audioRecord;
	/**
	 * Request code passed to startActivityForResult in loadTrack and matched again in
	 * onActivityResult.
	 */
	private static final int BROWSE_AUDIO = 1;
	Music music;
	/**
	 * These three fields mirror the preference counters read and advanced by rateAppTimed,
	 * likeFBTimed and twitterTimed.
	 */
	int rateCounter;
	int fbLikeCounter;
	int twitterCounter;
	/**
	 * Kept as a field so the ad failure listener can give its replacement view the same size.
	 */
	AdSize adSize;

	AdView adView;

	/**
	 * The window's decor view, kept so the visibility listener can reapply the low-profile flag.
	 */
	View rootView;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		resources = getResources();
		// Static state survives activity re-creation within the same process, so a stale true from
		// an earlier instance is cleared here.
		Recording = false;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		int frameBufferWidth;
		
		boolean isLandscape = false;
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
		}

		// The orientation at creation fixes the buffer shape for the life of this activity:
		// 800x480 in landscape, 480x800 in portrait.
		frameBufferWidth = isLandscape ? 800 : 480;

		int frameBufferHeight = isLandscape ? 480 : 800;

		// RGB_565 uses two bytes per pixel, so the 800x480 buffer takes 768000 bytes.
		Bitmap frameBuffer = Bitmap.createBitmap(frameBufferWidth,
				frameBufferHeight, Config.RGB_565);

		// Ratio of buffer size to display size, handed to AndroidInput. For example, a
		// 1600-pixel-wide landscape display gives scaleX = 800 / 1600 = 0.5.
		float scaleX = (float) frameBufferWidth
				/ getWindowManager().getDefaultDisplay().getWidth();
		float scaleY = (float) frameBufferHeight
				/ getWindowManager().getDefaultDisplay().getHeight();

		renderView = new AndroidFastRenderView(this, frameBuffer);
		graphics = new AndroidGraphics(getAssets(), frameBuffer);
		fileIO = new AndroidFileIO(getAssets());
		audio = new AndroidAudio(this);
		input = new AndroidInput(this, renderView, scaleX, scaleY);
		screen = getStartScreen();

		// This local view is the one placed in the layout.
		final NativeExpressAdView adView = new NativeExpressAdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// density times 160 gives pixels per inch.
		double density = dm.density * 160;
		// Diagonal in inches by Pythagoras. A 1080x1920 display at density 3 has 480 px per inch,
		// giving sqrt(2.25² + 4²) ≈ 4.59 inches, which falls into the last branch.
		double x = Math.pow(dm.widthPixels / density, 2);
		double y = Math.pow(dm.heightPixels / density, 2);
		double screenInches = Math.sqrt(x + y);// inches
		// Screens over 8 inches get a 90 dp tall ad; all smaller screens get 80 dp.
		if (screenInches > 8) {
			adSize = new AdSize(AdSize.FULL_WIDTH, 90);
		} else if (screenInches > 6) {
			adSize = new AdSize(AdSize.FULL_WIDTH, 80);
		} else {
			adSize = new AdSize(AdSize.FULL_WIDTH, 80);
		}
		adView.setAdSize(adSize);

		AdRequest adRequest = new AdRequest.Builder()

				.build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {

			public void onAdClosed() {
				super.onAdClosed();
			}

			// On failure a fresh ad view with the same unit and size is loaded and added to the
			// layout using the layout params of child 1, the first ad view, so it is also centred
			// horizontally. The replacement gets no listener, so its own failures add nothing
			// further.
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				NativeExpressAdView adView = new NativeExpressAdView(
						AndroidGame.this);
				adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				adView.setAdSize(adSize);
				AdRequest adRequest = new AdRequest.Builder()
						.build();
				adView.loadAd(adRequest);
				RelativeLayout layout = (RelativeLayout) renderView.getParent();
				layout.addView(adView, layout.getChildAt(1).getLayoutParams());
			}

			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			public void onAdOpened() {
				super.onAdOpened();

			}

			public void onAdLoaded() {
				super.onAdLoaded();
			}

		});

		// Only horizontal centring is set, so the ad sits at the top of the layout over the render
		// view.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// The order matters: the render view becomes child 0 and the ad child 1, which the failure
		// listener reads by index.
		layout.addView(renderView);
		layout.addView(adView, params2);

		setContentView(layout);

		// The shortcut check and the three prompt counters run on every creation, including
		// re-creation after rotation, so each one advances the counters.
		doShortcutThing();
		rateAppTimed();

		// System UI visibility flags need API 11 or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			rootView = this.getWindow().getDecorView();

			// Dim the system bars
			rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

			// Detect when the system bars are made visible
			rootView
					.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							// Whenever the bars reappear, for example after a touch, they are
							// dimmed again.
							if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {

								rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

							}
						}
					});
		}
		// Keeps the display awake while this activity's window is visible.
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		likeFBTimed();
		twitterTimed();
	}

	/**
	 * The preference defaults to true, so the shortcut is requested on first launch only;
	 * createShortCut then stores false.
	 */
	private void doShortcutThing() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean shouldDo = prefs.getBoolean("prefInstallShortcut", true);

		if (shouldDo) {
			createShortCut();
		}

	}

	/**
	 * Sends the launcher's install-shortcut broadcast with the app name and icon, pointing at
	 * TalkingBabyBoy, and then records in preferences that this has been done.
	 */
	public void createShortCut() {
		Intent shortcutintent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// Asks the launcher not to add a second icon when one already exists.
		shortcutintent.putExtra("duplicate", false); // Just create once
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.ic_launcher);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
				getApplicationContext(), TalkingBabyBoy.class));
		sendBroadcast(shortcutintent);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		Editor edit = prefs.edit();
		edit.putBoolean("prefInstallShortcut", false);
		edit.commit();
	}

	/**
	 * Resumes the screen before the render view; onPause pauses them in the reverse order.
	 */
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
		screen.resume();
		renderView.resume();

	}

	/**
	 * Stops voice playback, disposes the screen when the activity is finishing, and pauses the
	 * music, also stopping it when finishing. Any exception from the music is swallowed.
	 */
	public void onPause() {
		super.onPause();
		renderView.pause();
		screen.pause();
		stopPlaying();

		if (isFinishing())
			screen.dispose();

		try {
			if (music != null) {
				if (music.isPlaying()) {
					music.pause();
					if (isFinishing()) {
						music.stop();
					}
				}
			}

		} catch (Exception e) {

		}

	}

	public Input getInput() {
		return input;
	}

	public FileIO getFileIO() {
		return fileIO;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public Audio getAudio() {
		return audio;
	}

	/**
	 * The outgoing screen is paused and disposed, and the new one is resumed and given one update
	 * with a zero delta before it becomes current.
	 */
	public void setScreen(Screen screen) {
		if (screen == null)
			throw new IllegalArgumentException("Screen must not be null");

		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		screen.update(0);

		this.screen = screen;
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	/**
	 * For the back key, the first static screen flag found true decides the target, checked in a
	 * fixed order, and that flag is then cleared. With none set, the exit dialog is shown. Back
	 * always returns true so the system does not close the activity; other keys go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Leaving the baby screen deletes the recording file and resets its track and
			// recording state. Clearing Recording also ends any recording loop still running.
			if (BabyScreen.BabyScreenOn) {
				stopPlaying();
				try {

					File file;

					// From KitKat on, the file goes under the app's folder in Android/data,
					// otherwise in the storage root. startRec and playRec build the same path and
					// must stay identical to it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						file = new File(Environment.getExternalStorageDirectory()
								+ File.separator + "Android" + File.separator
								+ "data" + File.separator + getPackageName()
								+ File.separator + FILE_NAME);
						file.getParentFile().mkdirs();
					} else {
						file = new File(Environment.getExternalStorageDirectory(),
								FILE_NAME);
					}

					if (file != null && file.exists()) {
						file.delete();
					}

				} catch (Exception e) {

				}
				setScreen(new StageSelectorScreen(this));
				BabyScreen.TrackPlaying = false;
				BabyScreen.TrackState = 0;
				Recording = false;
				BabyScreen.BabyScreenOn = false;
				stopPlaying();
			} else if (GamesMenuScreen.GamesMenuScreenOn) {
				setScreen(new MainMenuScreen(this));
				GamesMenuScreen.GamesMenuScreenOn = false;
			} else if (StageSelectorScreen.StageSelectorScreenOn) {
				setScreen(new GamesMenuScreen(this));
				StageSelectorScreen.StageSelectorScreenOn = false;
			} else if (ToAnanseScreen.ToAnanseScreenOn) {
				setScreen(new GamesMenuScreen(this));
				ToAnanseScreen.ToAnanseScreenOn = false;
			} else if (ToAnanseGameOverScreen.ToAnanseGameOverScreenOn) {
				setScreen(new GamesMenuScreen(this));
				ToAnanseGameOverScreen.ToAnanseGameOverScreenOn = false;
			} else if (ToAnanseHelp.ToAnanseHelpScreenOn) {
				setScreen(new GamesMenuScreen(this));
				ToAnanseHelp.ToAnanseHelpScreenOn = false;
			} else {
				exit();
			}
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * Opens the audio browser; the chosen track arrives in onActivityResult under BROWSE_AUDIO.
	 */
	public void loadTrack() {
		Intent audioIntent = new Intent(AndroidGame.this, AudioBrowser.class);
		startActivityForResult(audioIntent, BROWSE_AUDIO);
	}

	/**
	 * Plays the last recording on a new thread so file reading and the blocking write stay off the
	 * UI thread. All failures are swallowed, so a missing file simply plays nothing.
	 */
	public void playRec() {

		try {
			Thread playRecThread = new Thread(new Runnable() {

				public void run() {
					try {

						File file;

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							file = new File(
									Environment.getExternalStorageDirectory()
											+ File.separator + "Android"
											+ File.separator + "data"
											+ File.separator + getPackageName()
											+ File.separator + FILE_NAME);
							file.getParentFile().mkdirs();
						} else {
							file = new File(Environment
									.getExternalStorageDirectory(), FILE_NAME);
						}

						int shortSizeInBytes = Short.SIZE / Byte.SIZE;

						// Two bytes per sample, so a 44100-byte file yields 22050 shorts.
						int bufferSizeInBytes = (int) (file.length() / shortSizeInBytes);

						short[] audioData = new short[bufferSizeInBytes];

						InputStream inputStream = null;
						try {
							inputStream = new FileInputStream(file);
							BufferedInputStream bufferedInputStream = new BufferedInputStream(
									inputStream);
							DataInputStream dataInputStream = new DataInputStream(
									bufferedInputStream);

							int i = 0;
							while (dataInputStream.available() > 0) {
								try {
									// readShort reads big-endian, matching the writeShort calls in
									// startRec. If the file grew after sizing, the array bound
									// stops the loop.
									audioData[i] = dataInputStream.readShort();
									i++;
								} catch (IndexOutOfBoundsException e) {
									break;
								}

							}

							dataInputStream.close();

							// Only one track is kept; a previous one is released before being
							// replaced.
							if (audioTrack != null) {
								audioTrack.release();
							}

							audioTrack = new AudioTrack(
									AudioManager.STREAM_MUSIC, playSampleFreq,
									AudioFormat.CHANNEL_CONFIGURATION_MONO,
									AudioFormat.ENCODING_PCM_16BIT,
									bufferSizeInBytes, AudioTrack.MODE_STREAM);
							try {
								audioTrack.play();
							} catch (IllegalStateException e) {
								// Ignored
							}
							// Play starts before the whole recording is written in streaming mode.
							audioTrack.write(audioData, 0, bufferSizeInBytes);

						} catch (FileNotFoundException e) {
						} catch (IOException e) {
						} finally {
							if (inputStream != null)
								inputStream.close();
						}
					} catch (Exception e) {
						// Ignored
					}
				}

			});

			playRecThread.start();
		} catch (Exception e) {
			// Ignored
		}
	}

	/**
	 * Flushes queued samples, then stops and releases the track. The field still points at the
	 * released track afterwards, and any IllegalStateException is ignored.
	 */
	public void stopPlaying() {
		try {
			if (audioTrack != null) {
				audioTrack.flush();
				audioTrack.stop();
				audioTrack.release();
			}
		} catch (IllegalStateException e) {
			// Ignored
		}
	}

	/**
	 * Same pause logic as in onPause, reachable from outside, with an extra stop when the activity
	 * is finishing.
	 */
	@Override
	public void pauseTrack() {
		try {
			if (music != null) {
				if (music.isPlaying()) {
					music.pause();
					if (isFinishing())
						music.stop();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Restarts the browsed music only when it exists and is not already playing; errors are
	 * swallowed.
	 */
	@Override
	public void resumeTrack() {
		try {
			if (music != null) {
				if (!music.isPlaying()) {
					music.play();
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Recording runs on its own thread because startRec loops until Recording is cleared
	 * elsewhere.
	 */
	@Override
	public void rec() {

		Thread recordThread = new Thread(new Runnable() {

			public void run() {
				startRec();

			}

		});
		recordThread.start();
	}

	private void startRec() {
		try {
			// Set before any setup so the flag reads true while the recorder is being prepared; it
			// is cleared only if every sample rate fails.
			Recording = true;

			File file;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				file = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "Android" + File.separator
						+ "data" + File.separator + getPackageName()
						+ File.separator + FILE_NAME);
				file.getParentFile().mkdirs();
			} else {
				file = new File(Environment.getExternalStorageDirectory(),
						FILE_NAME);
			}

			OutputStream outputStream = null;
			try {
				// The FileOutputStream truncates the file, so each recording replaces the previous
				// one.
				file.createNewFile();

				outputStream = new FileOutputStream(file);
				BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
						outputStream);
				DataOutputStream dataOutputStream = new DataOutputStream(
						bufferedOutputStream);

				// The sample buffer is sized from the minimum recorder buffer for 22050 Hz mono
				// 16-bit, and later fallbacks do not resize it.
				int minBufferSize = AudioRecord.getMinBufferSize(
						recSampleFreq,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT);

				short[] audioData = new short[minBufferSize];

				// Releases a recorder left over from an earlier recording before creating a new
				// one.
				if (audioRecord != null) {
					audioRecord.release();
				}

				try {
					// Each constructor failure moves to the next rate: 11025, then 16000, then
					// 44100. If all four fail, recording is abandoned and Recording is reset.
					audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
							recSampleFreq,
							AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
				} catch (Exception e) {
					// Try other modes of initialization
					try {

						minBufferSize = AudioRecord.getMinBufferSize(
								fallBack1Freq,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT);
						audioRecord = new AudioRecord(
								MediaRecorder.AudioSource.MIC, fallBack1Freq,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT, minBufferSize);

					} catch (Exception e1) {
						try {
							minBufferSize = AudioRecord.getMinBufferSize(
									fallBack2Freq,
									AudioFormat.CHANNEL_CONFIGURATION_MONO,
									AudioFormat.ENCODING_PCM_16BIT);
							audioRecord = new AudioRecord(
									MediaRecorder.AudioSource.MIC,
									fallBack2Freq,
									AudioFormat.CHANNEL_CONFIGURATION_MONO,
									AudioFormat.ENCODING_PCM_16BIT,
									minBufferSize);
						} catch (Exception e2) {
							try {
								minBufferSize = AudioRecord
										.getMinBufferSize(
												playSampleFreq,
												AudioFormat.CHANNEL_CONFIGURATION_MONO,
												AudioFormat.ENCODING_PCM_16BIT);
								audioRecord = new AudioRecord(
										MediaRecorder.AudioSource.MIC,
										playSampleFreq,
										AudioFormat.CHANNEL_CONFIGURATION_MONO,
										AudioFormat.ENCODING_PCM_16BIT,
										minBufferSize);
							} catch (Exception e3) {
								// Give up
								Recording = false;
								return;

							}

						}

					}

				}
				try {
					audioRecord.startRecording();
				} catch (IllegalStateException e) {
					// Ignored
				}

				// Each pass writes every sample that read returned, as two big-endian bytes, until
				// another thread clears Recording.
				while (Recording == true) {
					int numberOfShort = audioRecord.read(audioData, 0,
							audioData.length);

					for (int i = 0; i < numberOfShort; i++) {
						dataOutputStream.writeShort(audioData[i]);
					}
				}

				audioRecord.stop();
				audioRecord.release();

				// Closing the data stream flushes the buffered bytes to the file; the finally
				// block releases the recorder and closes the raw stream again on any path.
				dataOutputStream.close();

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (audioRecord != null)
					audioRecord.release();
				if (outputStream != null)
					outputStream.close();
			}
		} catch (Exception e) {
			// Ignored

		}
	}

	/**
	 * Handles only a successful return from the audio browser. Extras that are missing leave the
	 * previous values in place.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// check if response is from audio-browse activity
		if (requestCode == BROWSE_AUDIO && resultCode == RESULT_OK) {
			// check if there is path in return intent
			if (data.hasExtra("audioFilePath")) {
				audioFilePath = data.getExtras().getString("audioFilePath");
			}

			if (data.hasExtra("trackName")) {
				trackName = data.getExtras().getString("trackName");
			}

			if (data.hasExtra("trackDuration")) {
				duration = data.getExtras().getString("trackDuration");
			}

			FileInputStream fis;
			try {
				fis = new FileInputStream(new File(audioFilePath));
				FileDescriptor fileDescriptor = fis.getFD();
				if (music != null)
					music.stop();
				// Any music already loaded is stopped before being replaced, and the new track
				// loops. The BabyScreen flags then mark it as loaded, playing and animating, with
				// state 1.
				music = new Music(fileDescriptor);
				fis.close();
				music.play();
				music.setLooping(true);
				BabyScreen.TrackPlaying = true;
				BabyScreen.TrackState = 1;
				BabyScreen.TrackLoaded = true;
				BabyScreen.shouldAnimate = true;
				// The toast names the track when the browser supplied a name, otherwise a generic
				// message is shown.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (trackName != null)

							Toast.makeText(
									getApplicationContext(),
									(resources.getString(R.string.playing)
											+ " " + trackName),
									Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(
									getApplicationContext(),
									(resources
											.getString(R.string.playing_track)),
									Toast.LENGTH_SHORT).show();
					}
				});

			} catch (IOException e) {
				// An IOException from opening the file or building Music shows a long cannot-play
				// toast instead.
				e.printStackTrace();
				Toast.makeText(getBaseContext(),
						resources.getString(R.string.cannot_play),
						Toast.LENGTH_LONG).show();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the rate dialog once the stored counter reaches 5 while online, without advancing it,
	 * so the dialog repeats on each creation until a button is pressed. Otherwise it adds 1,
	 * including when offline at 5 or more. From 0 there are five launches without the dialog and
	 * it appears on the sixth.
	 */
	private void rateAppTimed() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		rateCounter = prefs.getInt("prefRateCounter", 0);
		if (rateCounter >= 5 && connectedToNet()) {
			rateApp();
		} else {
			Editor edit = prefs.edit();
			edit.putInt("prefRateCounter", ++rateCounter);
			edit.commit();
		}
	}

	private void rateApp() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Set the dialog title
		builder.setTitle(resources.getString(R.string.please_rate))
		// Set the action buttons
				.setMessage(resources.getString(R.string.hello_rate))
				.setPositiveButton(resources.getString(R.string.yes_why),
						new DialogInterface.OnClickListener() {
							@SuppressLint("NewApi")
							public void onClick(DialogInterface dialog, int id) {
								// After choosing yes the counter goes to -80, so 85 more launches
								// pass before it reaches 5 again.
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id=com.belrevex.parrotvsmonkey"));
								startActivity(intent);
								SharedPreferences prefs = PreferenceManager
										.getDefaultSharedPreferences(AndroidGame.this);
								Editor edit = prefs.edit();
								edit.putInt("prefRateCounter", -80);
								edit.commit();
							}
						})
				.setNegativeButton(resources.getString(R.string.no_later),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								SharedPreferences prefs = PreferenceManager
										.getDefaultSharedPreferences(AndroidGame.this);
								Editor edit = prefs.edit();
								// Choosing later resets to 0, which again gives five launches
								// before the next prompt.
								edit.putInt("prefRateCounter", 0);
								edit.commit();

							}
						});

		builder.show();
	}

	// To determine the status of network availability
	private boolean connectedToNet() {
		// Returns false when there is no active network, since getActiveNetworkInfo then returns
		// null.
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/**
	 * Confirms exit: yes disposes three shared sounds and finishes the activity, no does nothing,
	 * and the neutral button opens the publisher's store search page.
	 */
	private void exit() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Set the dialog title
		builder.setTitle(resources.getString(R.string.exit_title))
		// Set the action buttons
				.setMessage(resources.getString(R.string.really_exit))
				.setPositiveButton(resources.getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@SuppressLint("NewApi")
							public void onClick(DialogInterface dialog, int id) {
								Assets.crying.dispose();
								Assets.laughOne.dispose();
								Assets.laughTwo.dispose();
								
								finish();
							}
						})
				.setNegativeButton(resources.getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Do nothing

							}
						})

				.setNeutralButton(resources.getString(R.string.go_pro),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/search?q=pub:ExampleStudio"));
								startActivity(intent);

							}
						});

		builder.show();
	}

	/**
	 * Vibrates for 150 ms when a ToAnanse screen asks through its listener interface.
	 */
	@Override
	public void vibrate() {
		Vibrator mVibrator = (Vibrator) this
				.getSystemService(Context.VIBRATOR_SERVICE);
		mVibrator.vibrate(150);

	}

	/**
	 * The stored stage is kept under the "prefCatType" key and defaults to 1 when none has been
	 * saved.
	 */
	public int getSelectedStage() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		return prefs.getInt("prefCatType", 1);

	}

	public void setSelectedStage(int stage) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// commit writes synchronously, so a later getSelectedStage sees the new value.
		Editor edit = prefs.edit();
		edit.putInt("prefCatType", stage);
		edit.commit();

	}

	/**
	 * Same pattern as rateAppTimed with a threshold of 6; yes resets to -100 and later resets to
	 * 0.
	 */
	private void likeFBTimed() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		fbLikeCounter = prefs.getInt("prefFBLikeCounter", 0);
		if (fbLikeCounter >= 6 && connectedToNet()) {
			likeFb();
		} else {
			Editor edit = prefs.edit();
			edit.putInt("prefFBLikeCounter", ++fbLikeCounter);
			edit.commit();
		}
	}

	private void likeFb() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Set the dialog title
		builder.setTitle("Facebook like")
		// Set the action buttons
				.setMessage("Like us on facebook")
				.setIcon(R.drawable.fb)
				.setPositiveButton(resources.getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@SuppressLint("NewApi")
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://www.facebook.com/examplestudio"));
								startActivity(intent);
								SharedPreferences prefs = PreferenceManager
										.getDefaultSharedPreferences(AndroidGame.this);
								Editor edit = prefs.edit();
								edit.putInt("prefFBLikeCounter", -100);
								edit.commit();
							}
						})
				.setNegativeButton(resources.getString(R.string.no_later),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								SharedPreferences prefs = PreferenceManager
										.getDefaultSharedPreferences(AndroidGame.this);
								Editor edit = prefs.edit();
								edit.putInt("prefFBLikeCounter", 0);
								edit.commit();

							}
						});

		builder.show();
	}

	/**
	 * Same pattern with a threshold of 16; yes resets to -85, so 101 launches pass before the next
	 * prompt, and later resets to 0.
	 */
	private void twitterTimed() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		twitterCounter = prefs.getInt("prefTwitterCounter", 0);
		if (twitterCounter >= 16 && connectedToNet()) {
			likeTwitter();
		} else {
			Editor edit = prefs.edit();
			edit.putInt("prefTwitterCounter", ++twitterCounter);
			edit.commit();
		}
	}

	private void likeTwitter() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Set the dialog title
		builder.setTitle("Twitter")
		// Set the action buttons
				.setMessage("Follow us on twitter")
				.setIcon(R.drawable.t)
				.setPositiveButton(resources.getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@SuppressLint("NewApi")
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://twitter.com/examplestudio"));
								startActivity(intent);
								SharedPreferences prefs = PreferenceManager
										.getDefaultSharedPreferences(AndroidGame.this);
								Editor edit = prefs.edit();
								edit.putInt("prefTwitterCounter", -85);
								edit.commit();
							}
						})
				.setNegativeButton(resources.getString(R.string.no_later),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								SharedPreferences prefs = PreferenceManager
										.getDefaultSharedPreferences(AndroidGame.this);
								Editor edit = prefs.edit();
								edit.putInt("prefTwitterCounter", 0);
								edit.commit();

							}
						});

		builder.show();
	}
}

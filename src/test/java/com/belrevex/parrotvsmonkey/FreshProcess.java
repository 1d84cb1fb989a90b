package com.belrevex.parrotvsmonkey;

import com.belrevex.skate.Settings;
import com.belrevex.skate.ToAnanseGameOverScreen;
import com.belrevex.skate.ToAnanseHelp;
import com.belrevex.skate.ToAnanseScreen;
import com.dalmevel.framework.impl.AndroidGame;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

// The host's part before each start: the app's static state as a new process has it, a
// MediaPlayer that accepts every track, and a microphone that gives its samples in real time.
public class FreshProcess {
	/**
	 * Static fields outlive a test in the same Robolectric sandbox, so each start puts them back
	 * as a new process has them.
	 */
	public static void start() {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offset, int size, boolean isBlocking) {
				try {
					// Sleeps as long as that many samples last at 22050 a second: 2205 samples
					// wait 100 ms.
					Thread.sleep(size * 1000L / 22050);
				} catch (InterruptedException e) {
				}
				return size;
			}
		});
		// Every source reports 600000 ms, which is ten minutes, with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		LoadingScreen.progressD = null;
		BabyScreen.BabyScreenOn = false;
		BabyScreen.TrackPlaying = false;
		GamesMenuScreen.GamesMenuScreenOn = false;
		StageSelectorScreen.StageSelectorScreenOn = false;
		ToAnanseScreen.ToAnanseScreenOn = false;
		ToAnanseGameOverScreen.ToAnanseGameOverScreenOn = false;
		ToAnanseHelp.ToAnanseHelpScreenOn = false;
		Settings.soundEnabled = true;
		AndroidGame.Recording = false;
		PhoneCallReceiver.listener = null;
	}
}

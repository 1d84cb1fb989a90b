package com.belrevex.parrotvsmonkey;

import com.belrevex.skate.Settings;
import com.belrevex.skate.ToAnanseGameOverScreen;
import com.belrevex.skate.ToAnanseHelp;
import com.belrevex.skate.ToAnanseScreen;
import com.dalmevel.framework.impl.AndroidGame;

import org.robolectric.shadows.ShadowMediaPlayer;

// The host's part before each start: the app's static state as a new process has it, and a
// MediaPlayer that accepts every track.
public class FreshProcess {
	public static void start() {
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

package com.dalmevel.framework.impl;

import android.media.SoundPool;

import com.dalmevel.framework.Sound;

public class AndroidSound implements Sound {
	static SoundPool gameSoundPool;
	int soundId;
	SoundPool soundPool;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
		this.soundPool = soundPool;
		gameSoundPool = soundPool;
	}

	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	public void dispose() {
		soundPool.unload(soundId);
	}

	// stops every sound of the game that is playing, as when a phone call comes
	public static void Stop() {
		if (gameSoundPool != null)
			gameSoundPool.autoPause();
	}
}

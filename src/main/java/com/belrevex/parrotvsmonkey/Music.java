/*
 * Wraps one MediaPlayer whose source is set and prepared in the constructor, so playback can start
 * at once. The isPrepared flag, guarded by this object's lock, records whether the player needs
 * preparing again: stop() clears it and play() re-prepares before starting. resume() is just
 * play(), and play() on a track already playing does nothing.
 */
package com.belrevex.parrotvsmonkey;

import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;

// plays a track through MediaPlayer: the picked track, and the game's music from its assets
public class Music implements com.dalmevel.framework.Music {
	MediaPlayer mediaPlayer = new MediaPlayer();
	boolean isPrepared = false;

	public Music(FileDescriptor fileDescriptor) throws IOException {
		mediaPlayer.setDataSource(fileDescriptor);
		prepare();
	}

	public Music(FileDescriptor fileDescriptor, long offset, long length) throws IOException {
		mediaPlayer.setDataSource(fileDescriptor, offset, length);
		prepare();
	}

	private void prepare() throws IOException {
		synchronized (this) {
			// Blocks until the player can start; an IOException here leaves isPrepared false.
			mediaPlayer.prepare();
			isPrepared = true;
		}
	}

	public void play() {
		if (mediaPlayer.isPlaying())
			return;
		try {
			synchronized (this) {
				if (!isPrepared)
					prepare();
				mediaPlayer.start();
			}
		} catch (IOException e) {
			// A failed re-prepare is only printed, so play() returns with nothing playing.
			e.printStackTrace();
		}
	}

	public void resume() {
		play();
	}

	public void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public void stop() {
		mediaPlayer.stop();
		synchronized (this) {
			isPrepared = false;
		}
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void setLooping(boolean isLooping) {
		mediaPlayer.setLooping(isLooping);
	}

	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}
}

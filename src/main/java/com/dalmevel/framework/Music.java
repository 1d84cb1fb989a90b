/*
 * Controls for one long audio track: playback, pausing, looping and volume.
 */
package com.dalmevel.framework;

public interface Music {
	public void play();

	public void pause();

	public void resume();

	public boolean isPlaying();

	public void setLooping(boolean looping);

	public void setVolume(float volume);
}

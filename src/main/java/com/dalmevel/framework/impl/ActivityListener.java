/*
 * Methods through which a caller reaches the hosting activity: showing an interstitial, reading
 * and setting the selected stage, track control, and recording with playback.
 */
package com.dalmevel.framework.impl;

public interface ActivityListener {
	public void showInterstitial();

	public int getSelectedStage();

	public void setSelectedStage(int stage);

	public void loadTrack();

	public void pauseTrack();

	public void resumeTrack();

	public void rec();

	public void playRec();

	public void stopPlaying();
}

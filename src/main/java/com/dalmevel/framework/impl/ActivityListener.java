package com.dalmevel.framework.impl;

public interface ActivityListener {
	public void showInterstitial();

	public int getSelectedElephant();

	public void setSelectedElephant(int elephantType);

	public void loadTrack();

	public void pauseTrack();

	public void resumeTrack();

	public void rec();

	public void playRec();

	public void stopPlaying();
}

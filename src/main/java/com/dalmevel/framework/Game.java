/*
 * Hub a screen uses to reach input, files, graphics and audio, and to switch screens.
 */
package com.dalmevel.framework;

public interface Game {
	public Input getInput();

	public FileIO getFileIO();

	public Graphics getGraphics();

	public Audio getAudio();

	public void setScreen(Screen screen);

	public Screen getCurrentScreen();

	public Screen getStartScreen();
}

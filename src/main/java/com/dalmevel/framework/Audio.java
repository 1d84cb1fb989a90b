/*
 * Factory for music and sound objects, each loaded by file name.
 */
package com.dalmevel.framework;

public interface Audio {
	public Music newMusic(String filename);

	public Sound newSound(String filename);
}

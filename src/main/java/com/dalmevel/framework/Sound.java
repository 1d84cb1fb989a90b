/*
 * Short effect played at a given volume and released by dispose.
 */
package com.dalmevel.framework;

public interface Sound {
	public void play(float volume);

	public void dispose();
}

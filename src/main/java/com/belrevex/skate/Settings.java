/*
 * Holds one setting, whether sound is on, in a static field and persists it through FileIO as the
 * text "true" or "false" on a file's first line. Errors on save and on closing either stream are
 * ignored.
 */
package com.belrevex.skate;

import com.dalmevel.framework.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Settings {
	public static boolean soundEnabled = true;
	static String fileName = ".anansesettings";

	public static void load(FileIO files) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(files.readFile(fileName)));
			// parseBoolean gives true only for "true" in any case; an empty file makes readLine
			// return null, which also yields false.
			soundEnabled = Boolean.parseBoolean(in.readLine());
		} catch (IOException e) {
			// no settings saved yet: keep the defaults
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
	}

	public static void save(FileIO files) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(files.writeFile(fileName)));
			out.write(Boolean.toString(soundEnabled));
		} catch (IOException e) {
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}
}

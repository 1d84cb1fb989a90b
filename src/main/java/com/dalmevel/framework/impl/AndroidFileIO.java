/*
 * Resolves each file name against the external storage root, so "x" becomes that root's absolute
 * path, a separator and "x". Reads open a FileInputStream and writes a FileOutputStream, which
 * replaces any existing content.
 */
package com.dalmevel.framework.impl;

import android.content.res.AssetManager;
import android.os.Environment;

import com.dalmevel.framework.FileIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// the files live on external storage, so any part of the app reads what the game wrote
public class AndroidFileIO implements FileIO {
	String externalStoragePath;

	public AndroidFileIO(AssetManager assets) {
		// The AssetManager is ignored; both constructors set the same path.
		this();
	}

	public AndroidFileIO() {
		this.externalStoragePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator;
	}

	public InputStream readFile(String fileName) throws IOException {
		return new FileInputStream(externalStoragePath + fileName);
	}

	public OutputStream writeFile(String fileName) throws IOException {
		return new FileOutputStream(externalStoragePath + fileName);
	}
}

/*
 * Holds the Android Bitmap that AndroidGraphics draws for this Pixmap.
 */
package com.dalmevel.framework.impl;

import android.graphics.Bitmap;

import com.dalmevel.framework.Pixmap;

public class AndroidPixmap implements Pixmap {
	Bitmap bitmap;

	public AndroidPixmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}

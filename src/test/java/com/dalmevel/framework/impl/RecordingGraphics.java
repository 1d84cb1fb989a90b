/*
 * Records each pixmap, bold text and red rectangle width drawn, then passes the call to
 * AndroidGraphics so the frame buffer is still drawn. GameDriver.frame clears the lists between
 * update and present, so they hold only what the latest present drew.
 */
package com.dalmevel.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.dalmevel.framework.Pixmap;

import java.util.ArrayList;
import java.util.List;

// The game's own graphics, keeping a list of what the last frame drew, for the tests to read.
public class RecordingGraphics extends AndroidGraphics {
	public final List<Pixmap> pixmaps = new ArrayList<Pixmap>();
	public final List<String> texts = new ArrayList<String>();
	public final List<Integer> redBars = new ArrayList<Integer>();

	public RecordingGraphics(AssetManager assets, Bitmap frameBuffer) {
		super(assets, frameBuffer);
	}

	/**
	 * Package-private, so GameDriver.frame can call it.
	 */
	void clear() {
		pixmaps.clear();
		texts.clear();
		redBars.clear();
	}

	@Override
	public void drawPixmap(Pixmap pixmap, float x, float y) {
		pixmaps.add(pixmap);
		super.drawPixmap(pixmap, x, y);
	}

	@Override
	public void drawPixmap(Pixmap pixmap, float x, float y, int srcX, int srcY, int srcWidth,
			int srcHeight) {
		pixmaps.add(pixmap);
		super.drawPixmap(pixmap, x, y, srcX, srcY, srcWidth, srcHeight);
	}

	@Override
	public void drawRect(int x, int y, int width, int height, int color) {
		// Only rectangles of exactly Color.RED are recorded, and only their width, which the tests
		// read as health, 170 when full.
		if (color == android.graphics.Color.RED)
			redBars.add(width);
		super.drawRect(x, y, width, height, color);
	}

	@Override
	public void drawShaBoldText(String text, int x, int y) {
		// Only this text method is recorded, so text drawn any other way is missing from texts.
		texts.add(text);
		super.drawShaBoldText(text, x, y);
	}
}

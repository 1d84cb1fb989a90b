/*
 * Drawing contract: load images in one of two pixel formats, then draw them whole or by source
 * rectangle, along with filled rectangles and text.
 */
package com.dalmevel.framework;

public interface Graphics {
	public static enum PixmapFormat {
		ARGB4444, RGB565
	}

	public Pixmap newPixmap(String fileName, PixmapFormat format);

	public void drawPixmap(Pixmap pixmap, float x, float y);

	public void drawPixmap(Pixmap pixmap, float x, float y, int srcX, int srcY,
			int srcWidth, int srcHeight);

	/**
	 * Unlike drawPixmap, fits the source rectangle into dstWidth by dstHeight.
	 */
	public void drawPixmapDest(Pixmap pixmap, int x, int y, int srcX, int srcY,
			int srcWidth, int srcHeight, int dstWidth, int dstHeight);

	public void drawRect(int x, int y, int width, int height, int color);

	public void drawShaBoldText(String text, int x, int y);
}

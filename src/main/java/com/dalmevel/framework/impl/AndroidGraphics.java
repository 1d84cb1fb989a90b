/*
 * Draws into a Canvas wrapped around the frame buffer bitmap given at construction, and loads APK
 * assets as AndroidPixmap objects. One Paint and one source and destination rectangle are reused
 * across calls, so each draw method sets what it needs first. Pixmaps passed in must come from
 * newPixmap, since every draw casts to AndroidPixmap.
 */
package com.dalmevel.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

public class AndroidGraphics implements Graphics {
	AssetManager assets;
	Canvas canvas;
	Paint paint;
	Rect srcRect = new Rect();
	RectF dstRect = new RectF();

	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		this.canvas = new Canvas(frameBuffer);
		this.paint = new Paint();
	}

	public Pixmap newPixmap(String fileName, PixmapFormat format) {
		Options options = new Options();
		options.inPreferredConfig = format == PixmapFormat.RGB565 ? Config.RGB_565
				: Config.ARGB_4444;

		InputStream in = null;
		try {
			in = assets.open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			// decodeStream returns null, rather than throwing, when it cannot read the data as an
			// image.
			if (bitmap == null)
				throw new RuntimeException("Couldn't load bitmap from asset '"
						+ fileName + "'");
			return new AndroidPixmap(bitmap);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load bitmap from asset '"
					+ fileName + "'");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public void drawPixmap(Pixmap pixmap, float x, float y) {
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
	}

	public void drawPixmap(Pixmap pixmap, float x, float y, int srcX, int srcY,
			int srcWidth, int srcHeight) {
		srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
		// The destination keeps the source's size, so nothing is scaled: srcX 10, srcY 20, 32 by
		// 16 at (100, 50) copies (10,20)-(42,36) onto (100,50)-(132,66).
		dstRect.set(x, y, x + srcWidth, y + srcHeight);
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, null);
	}

	public void drawPixmapDest(Pixmap pixmap, int x, int y, int srcX, int srcY,
			int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
		srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
		// Here the destination size comes from dstWidth and dstHeight, so the source is stretched
		// or shrunk to fit.
		dstRect.set(x, y, x + dstWidth, y + dstHeight);
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, null);
	}

	public void drawRect(int x, int y, int width, int height, int color) {
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawShaBoldText(String text, int x, int y) {
		paint.setColor(Color.WHITE);
		paint.setTextSize(30);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Black shadow blurred by 3 and offset 2 right and 2 down; it is cleared after drawing so
		// later drawRect calls get no shadow, while text size and bold typeface stay on the shared
		// Paint.
		paint.setShadowLayer(3, 2, 2, Color.BLACK);
		canvas.drawText(text, x, y, paint);
		paint.clearShadowLayer();
	}
}

// Stand-in for Google Mobile Ads' AdSize: there is no ad service here.
package com.google.android.gms.ads;

public class AdSize {
	public static final int FULL_WIDTH = -1;

	/**
	 * Width and height are ignored here, unlike the real AdSize, which keeps them.
	 */
	public AdSize(int width, int height) {
	}
}

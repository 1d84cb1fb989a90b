// Stand-in for Google Mobile Ads' NativeExpressAdView: there is no ad service here, so no ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {
	public NativeExpressAdView(Context context) {
		super(context);
	}
}

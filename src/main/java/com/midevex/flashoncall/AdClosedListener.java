/*
 * Once the interstitial is closed, requests the next interstitial, then restores the main layout
 * and rebuilds its views through initViews.
 */
package com.midevex.flashoncall;

import com.google.android.gms.ads.AdListener;

final class AdClosedListener extends AdListener {
	final MainActivity_Api_9_10 activity;
	
	AdClosedListener(MainActivity_Api_9_10 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAdClosed() {
		activity.loadInterstitial();
		activity.setContentView(R.layout.activity_main_api_9_10);
		activity.initViews();
	}
}

// Stand-in for the ad service's full-screen ad (no ad service here): an ad loads at once, and
// showing it closes it straight away, telling the listener; both answer on the main thread's next
// turn, as the real ad's do.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> loaded = true);
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Closes even when no ad has loaded, while the real ad shows nothing until it has loaded.
	 */
	public void show() {
		loaded = false;
		if (adListener != null) {
			new Handler(Looper.getMainLooper()).post(adListener::onAdClosed);
		}
	}
}

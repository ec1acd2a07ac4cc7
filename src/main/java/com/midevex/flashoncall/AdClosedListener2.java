/*
 * When the interstitial closes, loads the next one and rebuilds the main screen. initViews runs
 * after setContentView so it binds to the newly inflated views.
 */
package com.midevex.flashoncall;

import com.google.android.gms.ads.AdListener;

final class AdClosedListener2 extends AdListener {
    final MainActivity activity;

    AdClosedListener2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdClosed() {
        this.activity.loadInterstitialAd();
        this.activity.setContentView(R.layout.activity_main);
        this.activity.initViews();
    }
}

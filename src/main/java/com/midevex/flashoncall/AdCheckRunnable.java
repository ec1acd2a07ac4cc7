/*
 * Runs on the main thread on each countdown tick. If the interstitial has loaded, it shows the ad
 * and stops the timer. If no ad has loaded after ten ticks, it stops the timer, closes the
 * progress dialog and rebuilds the main layout.
 */
package com.midevex.flashoncall;

final class AdCheckRunnable implements Runnable {
    final CountdownTimerTask timerTask;

    AdCheckRunnable(CountdownTimerTask countdownTimerTask) {
        this.timerTask = countdownTimerTask;
    }

    @Override
    public void run() {
        if (this.timerTask.activity.interstitialAd.isLoaded()) {
            this.timerTask.activity.interstitialAd.show();
            if (this.timerTask.activity.adTimer != null) {
                this.timerTask.activity.adTimer.cancel();
                this.timerTask.activity.adTimer = null;
                this.timerTask.activity.progressDialog.dismiss();
            }
        } else if (this.timerTask.activity.counter == 10) {
            // Only exactly 10 ticks without a loaded ad triggers the fallback. It also resets the
            // counter to 0, so the next count starts from zero.
            this.timerTask.activity.adTimer.cancel();
            this.timerTask.activity.adTimer = null;
            this.timerTask.activity.progressDialog.dismiss();
            this.timerTask.activity.setContentView(R.layout.activity_main);
            this.timerTask.activity.initViews();
            this.timerTask.activity.counter = 0;
        }
    }

}

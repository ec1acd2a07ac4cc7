/*
 * Runs on the UI thread once per timer tick. It shows the interstitial as soon as it has loaded,
 * or gives up and builds the main screen after the wait limit.
 */
package com.midevex.flashoncall;

final class AdLoadCheckTask implements Runnable {
	final AdLoadTimerTask adTimerTask;
	
	AdLoadCheckTask(AdLoadTimerTask adTimerTask) {
		this.adTimerTask = adTimerTask;
	}
	
	@Override
	public final void run() {
		if(adTimerTask.activity.interstitialAd.isLoaded()){
			adTimerTask.activity.interstitialAd.show();
			// The timer and loading dialog are torn down only while adTimer is still set, so a
			// tick queued before cancel skips the teardown.
			if (adTimerTask.activity.adTimer != null) {
				adTimerTask.activity.adTimer.cancel();
				adTimerTask.activity.adTimer = null;
				adTimerTask.activity.loadingDialog.dismiss();
			}
		}
		else {
			// adWaitSeconds grows by one per one-second tick, so this fires on the 15th tick,
			// about 15 seconds in. The counter is reset so a later timer starts from zero.
			if (adTimerTask.activity.adWaitSeconds > 14) {
				if (adTimerTask.activity.adTimer != null)
					adTimerTask.activity.adTimer.cancel();
				adTimerTask.activity.adTimer = null;
				adTimerTask.activity.loadingDialog.dismiss();
				adTimerTask.activity.setContentView(R.layout.activity_main_api_9_10);
				adTimerTask.activity.initViews();
				adTimerTask.activity.adWaitSeconds = 0;
			}
		}
	}
}

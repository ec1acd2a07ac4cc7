/*
 * Ticks on the Timer's own thread, counting elapsed seconds and posting the ad check to the UI
 * thread through uiHandler, where views and the ad may be touched.
 */
package com.midevex.flashoncall;

import java.util.TimerTask;

final class AdLoadTimerTask extends TimerTask {
	final MainActivity_Api_9_10 activity;
	
	AdLoadTimerTask(MainActivity_Api_9_10 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.adWaitSeconds++;
		activity.uiHandler.post(new AdLoadCheckTask(this));	
	}
}

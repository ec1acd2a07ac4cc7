package com.midevex.flashoncall;

import android.content.Intent;

/**
 * Picks the main activity by platform: above API level 10 it opens MainActivity, otherwise
 * MainActivity_Api_9_10. It then finishes the splash so back does not return to it.
 */
final class SplashLaunchTask implements Runnable {
	final Spalsh splash;
	
	SplashLaunchTask(Spalsh splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
			Intent intent = new Intent(splash, MainActivity.class);
			splash.startActivity(intent);
		}
		else {
			Intent intent = new Intent(splash, MainActivity_Api_9_10.class);
			splash.startActivity(intent);
		}
		splash.finish();
	}
}

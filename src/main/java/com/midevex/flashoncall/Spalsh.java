/*
 * Portrait-locked splash screen that hands off to SplashLaunchTask after two seconds. Back is
 * ignored, so the wait cannot be skipped.
 */
package com.midevex.flashoncall;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

public class Spalsh extends Activity{
	public static Context appContext;

	/**
	 * Scales dp by the display density, so 10 dp at density 1.5 gives 15. appContext must be set
	 * first.
	 */
	public static int dpToPx(int dp) {
		return Math.round(dp * appContext.getResources().getDisplayMetrics().density);
	}

	@Override
	public void onBackPressed() {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.splash);
		final Handler handler = new Handler();
		handler.postDelayed(new SplashLaunchTask(this), 2000);
	
	}
}

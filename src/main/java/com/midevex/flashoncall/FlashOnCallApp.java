/*
 * Runs once per process before any activity, service or receiver, so Spalsh.appContext is set
 * before they read it.
 */
package com.midevex.flashoncall;

import android.app.Application;

// The app's process: sets Spalsh.appContext whichever screen or receiver starts it.
public class FlashOnCallApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Spalsh.appContext = this;
	}
}

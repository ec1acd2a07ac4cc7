/*
 * Declares a broadcast receiver whose onReceive does nothing, plus a static Camera field that
 * starts null.
 */
package com.midevex.flashoncall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;

public class MyBroadCastReceiver extends BroadcastReceiver{
    public static Camera camera = null;

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}

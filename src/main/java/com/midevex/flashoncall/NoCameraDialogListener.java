/*
 * Handles the OK button of the no-flash alert: logs the condition and finishes the activity,
 * reaching it through the FlashToggleListener that built the alert.
 */
package com.midevex.flashoncall;

import android.content.DialogInterface;
import android.util.Log;

final class NoCameraDialogListener implements DialogInterface.OnClickListener {
	final FlashToggleListener flashListener;
	
	NoCameraDialogListener(FlashToggleListener flashListener) {
		this.flashListener = flashListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Log.e("err", "The device's doesn't support camera.");
		flashListener.activity.finish();
	}
}

/*
 * Closes the exit dialog when its cancel button is tapped, leaving the activity running.
 */
package com.midevex.flashoncall;

import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
	final MainActivity_Api_9_10 activity;
	
	CancelDialogListener(MainActivity_Api_9_10 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.exitDialog.dismiss();
	}
}

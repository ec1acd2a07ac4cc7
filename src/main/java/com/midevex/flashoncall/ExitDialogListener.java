/*
 * Handles the exit dialog's exit button by dismissing the dialog and then finishing the activity.
 */
package com.midevex.flashoncall;

import android.view.View;

final class ExitDialogListener implements View.OnClickListener {
	final MainActivity_Api_9_10 activity;
	
	ExitDialogListener(MainActivity_Api_9_10 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.exitDialog.dismiss();
		activity.finish();
	}
}

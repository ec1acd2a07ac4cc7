/*
 * Toggles the flash-on-call setting from the main screen's button. The choice is saved as the
 * boolean preference flag, which initViews reads back to restore the button image and flashOff. On
 * a device without a flash, it shows an alert whose OK button closes the activity.
 */
package com.midevex.flashoncall;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;

final class FlashToggleListener implements View.OnClickListener {
	final MainActivity_Api_9_10 activity;
	
	FlashToggleListener(MainActivity_Api_9_10 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// if no camera flash, exit
		if (!activity.hasCamera) {
			AlertDialog alert = new AlertDialog.Builder(activity).create();
			alert.setTitle("No Flash");
			alert.setMessage("The device's doesn't support flash.");
			alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new NoCameraDialogListener(this));
			// Forces the off image, since there is no flash to turn on.
			activity.flashButton.setImageResource(R.drawable.flash_off);
			alert.show();
		}
		// if camera flash, start listening
		else {
			// on turn on
			if (activity.flashOff) {
				activity.flashButton.setImageResource(R.drawable.flash_on);
				activity.flashOff = false;
				
				// commit writes synchronously, so the saved flag is in place before the click
				// handler returns.
				activity.prefs = PreferenceManager.getDefaultSharedPreferences(activity.context);
				activity.prefsEditor = activity.prefs.edit();
				activity.prefsEditor.putBoolean("flag", true);
				activity.prefsEditor.commit();
				
				// The new Callreceiver is not stored anywhere.
				new Callreceiver();
			}
			// on turn off
			else {
				activity.flashButton.setImageResource(R.drawable.flash_off);
				
				activity.prefs = PreferenceManager.getDefaultSharedPreferences(activity.context);
				activity.prefsEditor = activity.prefs.edit();
				activity.prefsEditor.putBoolean("flag", false);
				activity.prefsEditor.commit();
				// flashOff mirrors the saved flag: true here matches flag false.
				activity.flashOff = true;
				
				new Callreceiver();
			}
		}
	}
}

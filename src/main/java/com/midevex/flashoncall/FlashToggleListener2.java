/*
 * Flash button handler. Without a camera it shows a no-flash alert whose OK finishes the activity.
 * Otherwise each tap flips the enabled field, swaps the icon and saves the new state under the
 * default shared preference key flag. Note that enabled true means the next tap stores flag true
 * and shows flash_on.
 */
package com.midevex.flashoncall;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;

final class FlashToggleListener2 implements View.OnClickListener {
    final MainActivity activity;

    FlashToggleListener2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {

        if (!this.activity.hasCamera) {
            AlertDialog alertDialog = new AlertDialog.Builder(this.activity).create();
            alertDialog.setTitle("No Flash");
            alertDialog.setMessage("The device's doesn't support flash.");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new CameraErrorListener(this));
            this.activity.flashButton.setImageResource(R.drawable.flash_off);
            alertDialog.show();
        } else if (this.activity.enabled) {
            this.activity.flashButton.setImageResource(R.drawable.flash_on);
            this.activity.enabled = false;
            this.activity.prefs = PreferenceManager.getDefaultSharedPreferences(this.activity.context);
            this.activity.prefsEditor = this.activity.prefs.edit();
            this.activity.prefsEditor.putBoolean("flag", true);
            // commit writes synchronously, so the flag is saved before the Callreceiver below is
            // created.
            this.activity.prefsEditor.commit();
            // A Callreceiver is constructed after each change and not kept.
            new Callreceiver();
        } else {
            this.activity.flashButton.setImageResource(R.drawable.flash_off);
            this.activity.prefs = PreferenceManager.getDefaultSharedPreferences(this.activity.context);
            this.activity.prefsEditor = this.activity.prefs.edit();
            this.activity.prefsEditor.putBoolean("flag", false);
            this.activity.prefsEditor.commit();
            this.activity.enabled = true;
            new Callreceiver();
        }
    }
}

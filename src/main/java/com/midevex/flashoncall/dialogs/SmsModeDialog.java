/*
 * Binds ModeDialog to the SMS lengths by passing sms as true.
 */
package com.midevex.flashoncall.dialogs;

import android.content.Context;

/** Sets the flash on and off lengths for an incoming SMS. */
public class SmsModeDialog extends ModeDialog {

	public SmsModeDialog(Context context, int theme) {
		super(context, theme, true);
	}
}

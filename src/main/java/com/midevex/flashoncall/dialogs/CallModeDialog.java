/*
 * Binds ModeDialog to the call lengths by passing sms as false, so Save writes the call keys.
 */
package com.midevex.flashoncall.dialogs;

import android.content.Context;

/** Sets the flash on and off lengths for an incoming call. */
public class CallModeDialog extends ModeDialog {

	public CallModeDialog(Context context, int theme) {
		super(context, theme, false);
	}
}

/*
 * A dialog shared by the call and SMS screens. onCreate fills two fields from the stored on and
 * off lengths of its mode, and Save parses both and writes them back. The sms flag picks which
 * pair of PreferenceUtils getters and setters is used. It must be opened on a MainActivity, whose
 * PreferenceUtils it reads and writes.
 */
package com.midevex.flashoncall.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midevex.flashoncall.R;
import com.midevex.flashoncall.activities.MainActivity;
import com.midevex.flashoncall.preferences.PreferenceUtils;

/**
 * Sets how long the flash stays on and off for one mode, call or SMS, and saves both lengths
 * through the screen's PreferenceUtils.
 */
abstract class ModeDialog extends Dialog implements View.OnClickListener {
	private final MainActivity activity;
	private final boolean sms;
	private EditText onLength, offLength;

	ModeDialog(Context context, int theme, boolean sms) {
		super(context, theme);
		// The cast throws ClassCastException if the dialog is built on any other context.
		this.activity = (MainActivity) context;
		this.sms = sms;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_mode);
		PreferenceUtils prefs = activity.getSharePreferenceUtils();
		((TextView) findViewById(R.id.tvModeTitle)).setText(sms ? "SMS Mode" : "Call Mode");
		onLength = (EditText) findViewById(R.id.etOnLength);
		offLength = (EditText) findViewById(R.id.etOffLength);
		// The fields are filled once, when the dialog is created, so each new dialog shows the
		// lengths saved last.
		onLength.setText(String.valueOf(sms ? prefs.getSMSOnLength() : prefs.getCallOnLength()));
		offLength.setText(String.valueOf(sms ? prefs.getSMSOffLength() : prefs.getCallOffLength()));
		findViewById(R.id.btnSave).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		PreferenceUtils prefs = activity.getSharePreferenceUtils();
		try {
			// Both values are parsed before either is saved, so a bad second field leaves both
			// stored lengths unchanged. trim allows spaces around the digits: " 300 " parses to
			// 300.
			int on = Integer.parseInt(onLength.getText().toString().trim());
			int off = Integer.parseInt(offLength.getText().toString().trim());
			if (sms) {
				prefs.setSMSOnLength(on);
				prefs.setSMSOffLength(off);
			} else {
				prefs.setCallOnLength(on);
				prefs.setCallOffLength(off);
			}
			// The dialog closes only after both writes; on a parse error it stays open with the
			// typed text.
			dismiss();
		} catch (NumberFormatException e) {
			// The error always appears on the on-length field, even when only the off field failed
			// to parse.
			onLength.setError("Enter the lengths in milliseconds");
		}
	}
}

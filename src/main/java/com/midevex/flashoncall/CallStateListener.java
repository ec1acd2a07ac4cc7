/*
 * Turns each TelephonyManager call-state callback into the same PHONE_STATE_CHANGED intent the
 * system broadcasts, and runs a fresh Callreceiver on it directly. Calls seen by a registered
 * listener therefore take the same path as the broadcast. The receiver's own state carries the
 * flash from one state to the next.
 */
package com.midevex.flashoncall;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Hands each call state the TelephonyManager reports to Callreceiver, as the PHONE_STATE
 * broadcast would: a new receiver for each, so a ringing receiver's flash loop runs on until a
 * later state stops it.
 */
public class CallStateListener extends PhoneStateListener {
	private final Context context;
	/**
	 * Holds the receiver built for the latest state, and every callback replaces it. Tests read it
	 * to reach the receiver that is flashing.
	 */
	Callreceiver receiver;

	public CallStateListener(Context context) {
		this.context = context;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// Any state other than ringing or off-hook maps to idle, so the receiver only ever sees
		// the three broadcast values.
		String extraState = state == TelephonyManager.CALL_STATE_RINGING ? TelephonyManager.EXTRA_STATE_RINGING
				: state == TelephonyManager.CALL_STATE_OFFHOOK ? TelephonyManager.EXTRA_STATE_OFFHOOK
				: TelephonyManager.EXTRA_STATE_IDLE;
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, extraState);
		// A null or empty number leaves the extra out, so the receiver finds it absent rather than
		// blank.
		if (incomingNumber != null && incomingNumber.length() > 0) {
			intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, incomingNumber);
		}
		receiver = new Callreceiver();
		receiver.onReceive(context, intent);
	}
}

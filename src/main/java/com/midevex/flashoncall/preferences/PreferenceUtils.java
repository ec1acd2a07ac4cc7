/*
 * Wraps the default SharedPreferences with typed getters and setters for two on/off switches and
 * four flash lengths. Each setter commits synchronously, so the value is stored before it returns
 * and any later instance reads it. An instance holds nothing beyond the preferences handle, so
 * several can exist at once.
 */
package com.midevex.flashoncall.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The flash settings in default shared preferences. The call switch is the flash-on-call
 * setting "flag" that the flash toggles write and Callreceiver reads. Lengths are milliseconds.
 */
public class PreferenceUtils {
	/**
	 * Returned for any length never saved, so a fresh install flashes 500 ms on and 500 ms off in
	 * both modes.
	 */
	private static final int DEFAULT_LENGTH = 500;
	private final SharedPreferences prefs;

	private PreferenceUtils(Context context) {
		// Taking the application context keeps the object from holding on to an activity.
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static PreferenceUtils getInstance(Context context) {
		// Builds a new object on every call rather than sharing one; all of them read the same
		// stored file.
		return new PreferenceUtils(context);
	}

	public boolean isCall() {
		// Defaults to false, so flash on call is off until a toggle turns it on.
		return prefs.getBoolean("flag", false);
	}

	public void setCall(boolean on) {
		prefs.edit().putBoolean("flag", on).commit();
	}

	public boolean isSMS() {
		// The SMS switch uses its own key and is also false until set.
		return prefs.getBoolean("sms_flag", false);
	}

	public void setSMS(boolean on) {
		prefs.edit().putBoolean("sms_flag", on).commit();
	}

	public int getCallOnLength() {
		return prefs.getInt("call_on_length", DEFAULT_LENGTH);
	}

	public void setCallOnLength(int length) {
		prefs.edit().putInt("call_on_length", length).commit();
	}

	public int getCallOffLength() {
		return prefs.getInt("call_off_length", DEFAULT_LENGTH);
	}

	public void setCallOffLength(int length) {
		prefs.edit().putInt("call_off_length", length).commit();
	}

	public int getSMSOnLength() {
		return prefs.getInt("sms_on_length", DEFAULT_LENGTH);
	}

	public void setSMSOnLength(int length) {
		prefs.edit().putInt("sms_on_length", length).commit();
	}

	public int getSMSOffLength() {
		return prefs.getInt("sms_off_length", DEFAULT_LENGTH);
	}

	public void setSMSOffLength(int length) {
		prefs.edit().putInt("sms_off_length", length).commit();
	}
}

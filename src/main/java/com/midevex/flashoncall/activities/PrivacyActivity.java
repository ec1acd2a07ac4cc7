/*
 * Displays the privacy policy layout and nothing else; it keeps no state and reads no settings.
 */
package com.midevex.flashoncall.activities;

import android.app.Activity;
import android.os.Bundle;

import com.midevex.flashoncall.R;

/** Shows the app's privacy policy. */
public class PrivacyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
	}
}

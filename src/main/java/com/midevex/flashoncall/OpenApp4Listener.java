/*
 * Opens the fourth catalog app's link with an ACTION_VIEW intent when the fourth icon is tapped.
 * It does nothing unless appList holds at least four entries.
 */
package com.midevex.flashoncall;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenApp4Listener implements View.OnClickListener {
	final MainActivity_Api_9_10 activity;
	
	OpenApp4Listener(MainActivity_Api_9_10 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.appList != null && activity.appList.size() >= 4) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.appList.get(3).getAppUrl())));
		}
	}
}

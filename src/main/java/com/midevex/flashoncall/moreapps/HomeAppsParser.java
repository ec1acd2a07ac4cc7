/*
 * Replaces MainActivity.appList with a freshly read feed. If the read throws, the assignment never
 * happens and the old list stays.
 */
package com.midevex.flashoncall.moreapps;

import com.midevex.flashoncall.MainActivity;

/** Loads an apps feed into MainActivity.appList, the list of the main screen. */
public final class HomeAppsParser {

	public void parseXmlData(String url) throws Exception {
		MainActivity.appList = AppsFeedParser.read(url);
	}
}

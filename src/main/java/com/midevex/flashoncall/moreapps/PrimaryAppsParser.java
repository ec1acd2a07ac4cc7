/*
 * Replaces Load_apps.topApps with a freshly read feed. If the read throws, the assignment is
 * skipped and the previous list stays.
 */
package com.midevex.flashoncall.moreapps;

import com.midevex.flashoncall.Load_apps;

/** Loads an apps feed into Load_apps.topApps, the list of the upper grid of Load_apps. */
public final class PrimaryAppsParser {

	public void parseXmlData(String url) throws Exception {
		Load_apps.topApps = AppsFeedParser.read(url);
	}
}

/*
 * Replaces Load_apps.bottomApps with a freshly read feed. If the read throws, the assignment is
 * skipped and the previous list stays.
 */
package com.midevex.flashoncall.moreapps;

import com.midevex.flashoncall.Load_apps;

/** Loads an apps feed into Load_apps.bottomApps, the list of the lower grid of Load_apps. */
public final class SecondaryAppsParser {

	public void parseXmlData(String url) throws Exception {
		Load_apps.bottomApps = AppsFeedParser.read(url);
	}
}

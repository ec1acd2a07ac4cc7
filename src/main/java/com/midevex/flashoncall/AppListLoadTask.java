/*
 * Fetches both catalogs off the main thread with AppXmlParser and AppXmlParser2. Back on the main
 * thread, it merges the static lists into combinedAppList.
 */
package com.midevex.flashoncall;

import android.os.AsyncTask;

public final class AppListLoadTask extends AsyncTask<String, Void, Boolean> {

	@Override
	protected final Boolean doInBackground(String... params) {
		try {
			(new AppXmlParser()).parseXmlData("http://catalog.example/tools2.xml");
			(new AppXmlParser2()).parseXmlData("http://catalog.example/tools1.xml");
		} catch (Exception ex) {
			// Any exception from either parser ends the background work early. onPostExecute
			// checks the static lists rather than this flag.
			return false;
		}
		return true;
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// Fewer than four entries counts as not loaded, because the exit dialog needs four.
		// combinedAppList is then left as it was.
		if (MainActivity_Api_9_10.appList == null || MainActivity_Api_9_10.appList.size() < 4)
			return;
		MainActivity_Api_9_10.appListLoaded = true;
		// Clearing first keeps repeated runs from piling up entries. appList entries always come
		// before extraAppList entries.
		MainActivity_Api_9_10.combinedAppList.clear();
		for (int i = 0; i < MainActivity_Api_9_10.appList.size(); i++)
			MainActivity_Api_9_10.combinedAppList.add(MainActivity_Api_9_10.appList.get(i));
		for (int i = 0; i < MainActivity_Api_9_10.extraAppList.size(); i++)
			MainActivity_Api_9_10.combinedAppList.add(MainActivity_Api_9_10.extraAppList.get(i));
	}
}

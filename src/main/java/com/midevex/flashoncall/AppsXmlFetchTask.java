/*
 * Parses the home apps feed off the main thread, relying on HomeAppsParser to fill the static
 * MainActivity.appList. Afterwards it only logs the list size when at least eight apps are
 * present.
 */
package com.midevex.flashoncall;

import android.os.AsyncTask;
import android.util.Log;

import com.midevex.flashoncall.moreapps.HomeAppsParser;

public final class AppsXmlFetchTask extends AsyncTask<String, Void, Boolean> {
	
	final MainActivity activity;
    public AppsXmlFetchTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

    /**
     * Returns false when parsing throws; onPostExecute behaves the same either way.
     */
    protected Boolean doInBackground(String... args) {

        try {
            new HomeAppsParser().parseXmlData("http://feed.example/apps.xml");
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
       
        if(MainActivity.appList!=null && MainActivity.appList.size()>=8)
        {
        	Log.e("value",MainActivity.appList.size()+"");
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
    }
}

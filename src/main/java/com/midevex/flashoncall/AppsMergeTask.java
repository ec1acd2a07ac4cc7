/*
 * Fetches two app feeds in the background. It then builds AppCache.allApps as Load_apps.topApps
 * followed by bottomApps, and makes MainActivity.promoApps a copy of bottomApps for the numbered
 * promo click listeners.
 */
package com.midevex.flashoncall;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import com.midevex.flashoncall.util.AppCache;
import com.midevex.flashoncall.moreapps.PrimaryAppsParser;
import com.midevex.flashoncall.moreapps.SecondaryAppsParser;

public final class AppsMergeTask extends AsyncTask<String, Void, Boolean> {
	
	final MainActivity activity;
    public AppsMergeTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

    protected Boolean doInBackground(String... args) {

        try {
            new PrimaryAppsParser().parseXmlData("http://feed.example/ps2.xml");
            new SecondaryAppsParser().parseXmlData("http://feed.example/ps1.xml");

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
       
        // Runs whatever the parse result. Both lists must exist, otherwise nothing changes and the
        // earlier caches stay.
        if(Load_apps.topApps!=null && Load_apps.bottomApps!=null)
        {
        	AppCache.allApps.clear();
        	AppCache.allApps.addAll(Load_apps.topApps);
        	AppCache.allApps.addAll(Load_apps.bottomApps);
        	
        	// promoApps is cleared in place when it exists, so every holder of that list sees the
        	// new contents. It is created on first use.
        	if(MainActivity.promoApps!=null)
        		MainActivity.promoApps.clear();
            else
        		MainActivity.promoApps=new ArrayList<>();
            MainActivity.promoApps.addAll(Load_apps.bottomApps);
        	
        	Log.e("back_apps",AppCache.allApps.size()+"");
        	

        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
}

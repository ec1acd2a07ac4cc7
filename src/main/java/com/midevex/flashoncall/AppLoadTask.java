/*
 * Downloads app lists for the selected category in the background. Back on the main thread, it
 * copies the parsed static Load_apps.topApps and bottomApps into that category's AppCache lists
 * and binds both grids to their adapters. A non-cancelable progress dialog covers the whole run:
 * it is created in onPreExecute and dismissed in onPostExecute.
 */
package com.midevex.flashoncall;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.midevex.flashoncall.util.AppCache;
import com.midevex.flashoncall.moreapps.PrimaryAppsParser;
import com.midevex.flashoncall.moreapps.SecondaryAppsParser;

public final class AppLoadTask extends AsyncTask<String, Void, Boolean> {
	
	final Load_apps activity;
	ProgressDialog progressDialog;
    public AppLoadTask(Load_apps load_apps) {
		this.activity = load_apps;
	}

    /**
     * Returns false if either parse throws. Category 4 reads only the primary feed.
     */
    protected Boolean doInBackground(String... args) {

        try {
            new PrimaryAppsParser().parseXmlData(this.activity.primaryUrl);
            if(AppCache.selectedCategory!=4)
            new SecondaryAppsParser().parseXmlData(this.activity.secondaryUrl);

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        // Categories 0 to 3 each have their own top and bottom cache. Any other value caches
        // nothing, but the grids are still bound.
        switch(AppCache.selectedCategory)
        {

            case 0:
            AppCache.liveWallpaperTop.addAll(Load_apps.topApps);
            AppCache.liveWallpaperBottom.addAll(Load_apps.bottomApps);
                break;
            case 1:
            AppCache.toolsTop.addAll(Load_apps.topApps);
            AppCache.toolsBottom.addAll(Load_apps.bottomApps);
                break;
            case 2:
                AppCache.photoSuitsTop.addAll(Load_apps.topApps);
                AppCache.photoSuitsBottom.addAll(Load_apps.bottomApps);
                break;
            case 3:
                AppCache.photoFramesTop.addAll(Load_apps.topApps);
                AppCache.photoFramesBottom.addAll(Load_apps.bottomApps);
                break;
            // Category 4 keeps every app in moreApps and appends topApps entries from index 4
            // onward to bottomApps. E.g. ten parsed apps leave 0 to 3 for the top grid and add 4
            // to 9 to the bottom list.
            case 4:
                AppCache.moreApps.addAll(Load_apps.topApps);
                for(int i=4;i<Load_apps.topApps.size();i++)
                {
                    Load_apps.bottomApps.add(Load_apps.topApps.get(i));
                }
                break;

        }

        progressDialog.dismiss();
    	this.activity.topGrid.setAdapter(this.activity.topGridAdapter);
    	this.activity.bottomGrid.setAdapter(this.activity.bottomGridAdapter);
    	Load_apps.getListViewSize(this.activity.topGrid);
    	Load_apps.getListViewSize(this.activity.bottomGrid);

       
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
       // Lollipop and later use the custom dialog theme with no title. Older versions use the
       // default dialog with a title.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	 progressDialog = new ProgressDialog(this.activity, R.style.Theme_MyDialog);
             progressDialog.setMessage("Loading Please wait...");
             progressDialog.setTitle(null);
             progressDialog.setCancelable(false);
             progressDialog.show();
        }
       else
       {
        	 progressDialog = new ProgressDialog(this.activity);
       
   	    	progressDialog.setTitle("Loading..!");
          	progressDialog.setMessage("Please wait...");
          	progressDialog.setCancelable(false);
          	progressDialog.show();

       }
        
    }
}

/*
 * Shows one app category, chosen by AppCache.selectedCategory, in two grid views under a scaled
 * title image. If the cache for that category already has items, they are copied into the static
 * topApps and bottomApps lists, adapters are attached and each grid is resized to its content.
 * Otherwise the category's primary and secondary URLs are set and an AppLoadTask is started, but
 * only when a connection was detected in onCreate. onResume attaches a freshly built banner ad
 * under the same online condition.
 */
package com.midevex.flashoncall;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevex.flashoncall.util.AppCache;
import com.midevex.flashoncall.util.ImageLoader;
import com.midevex.flashoncall.util.NetworkChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Load_apps extends Activity
{

	ImageView titleImage;
	TextView categoryName;
	LinearLayout scrollLayout;
	int screenWidth,screenHeight;
	/**
	 * Static lists cleared at each onCreate before refilling, so items from a previously shown
	 * category never linger.
	 */
	public static ArrayList<AppItem>topApps=new ArrayList<AppItem>();
	public static ArrayList<AppItem>bottomApps=new ArrayList<AppItem>();
	AppGridAdapter topGridAdapter;
	SecondAppGridAdapter bottomGridAdapter;
	GridView topGrid;
	ImageLoader imageLoader;
	GridView bottomGrid;
	String appsUrl="http://catalog.example/apps.xml";
	String liveWallpaper1Url="http://catalog.example/lwp1.xml";
	String liveWallpaper2Url="http://catalog.example/lwp2.xml";
	String tools2Url="http://catalog.example/tools2.xml";
	String tools1Url="http://catalog.example/tools1.xml";
	String photoFrames1Url="http://catalog.example/pf1.xml";
	String photoFrames2Url="http://catalog.example/pf2.xml";
	String photoSuits2Url="http://catalog.example/ps2.xml";
	String photoSuits1Url="http://catalog.example/ps1.xml";
	/**
	 * Picked per category before AppLoadTask starts; More Apps sets only primaryUrl, leaving
	 * secondaryUrl null.
	 */
	String primaryUrl;
	String secondaryUrl;
	NetworkChecker networkChecker;
    boolean isOnline;

	/**
	 * Sizes a grid to fit its items without scrolling. Each adapter item is measured with
	 * unspecified specs, heights are summed, one pixel per gap is added and the total is halved.
	 * Returns without changes when no adapter is attached.
	 */
	public static void getListViewSize(GridView gridView) 
	{
		 
        ListAdapter myListAdapter = gridView.getAdapter();
        if (myListAdapter == null) 
        {
            return;
        }
        //add up the measured item heights
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) 
        {
            // A null convertView makes the adapter build a fresh view for every position.
            View listItem = myListAdapter.getView(size, null, gridView);
            listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int width=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            listItem.measure(width, h);
            int left=0;
            int top=0;
            int right = left + listItem.getMeasuredWidth();
            int bottom = top + listItem.getMeasuredHeight();
            listItem.layout(left, top, right, bottom);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
             //measure the view
            listItem.measure( widthSpec, heightSpec );
            totalHeight += listItem.getMeasuredHeight();
        }
        //get the layout parameters
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Worked example: 6 items of 100 px give 600 + 5 = 605, and integer halving gives 302.
        params.height = ((myListAdapter.getCount() - 1) * 1) + totalHeight;
        params.height/=2;
        //set gridview height
        gridView.setLayoutParams(params);
       
        //print height value on the log
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_apps);
		imageLoader=new ImageLoader(this);
		networkChecker=new NetworkChecker(this);
	    // Connectivity is checked once here; onResume reuses this value instead of checking again.
	    isOnline=networkChecker.isConnectingToInternet();
		 DisplayMetrics displaymetrics = new DisplayMetrics();
	     getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	     screenWidth = displaymetrics.widthPixels;
	     screenHeight = displaymetrics.heightPixels;
	     titleImage=(ImageView)findViewById(R.id.title_image);
	     scrollLayout=(LinearLayout)findViewById(R.id.scrollLinear);
	     bottomGrid=(GridView)findViewById(R.id.gridView2);
	     topGrid=(GridView)findViewById(R.id.gridview1);
	     
	     Button back=(Button)findViewById(R.id.back);
	     ViewGroup.LayoutParams lpf = back.getLayoutParams();
	     // Square back button a tenth of the screen width, for example 108 px on a 1080 px wide
	     // screen.
	     lpf.width=screenWidth/10;
	     lpf.height=screenWidth/10;
	     back.setOnClickListener(new FinishClickListener(this));
	     
	     ViewGroup.LayoutParams lp = titleImage.getLayoutParams();
	     lp.width=screenWidth;
	     // For a 1920 px tall screen, 1920 / 2.2 = 872.7, truncated to 872.
	     lp.height=(int)(screenHeight/2.2);
	     
	     RelativeLayout.LayoutParams scrollParams=(RelativeLayout.LayoutParams)scrollLayout.getLayoutParams();
	     // Moves the scroll area up over the title image's lower part. For 1920 px, 872.7 minus
	     // the integer 1920/9 = 213 leaves 659.7, which truncates to a 659 px top margin.
	     scrollParams.setMargins(0,(int)((screenHeight/2.2)-(screenHeight/9)),0,0);
	     scrollLayout.setLayoutParams(scrollParams);
	     
	     topGrid.setOnItemClickListener(new GridAppClickListener(this));
	     bottomGrid.setOnItemClickListener(new ListAppClickListener(this));
	     categoryName=(TextView)findViewById(R.id.categiryName);
	     topGridAdapter=new AppGridAdapter(this);
	     bottomGridAdapter=new SecondAppGridAdapter(this);
	     // Both lists are emptied first so the cached items added below are the only ones present.
	     topApps.clear();
	     bottomApps.clear();
	     // Only values 0 to 4 are handled; any other value leaves the title, text and grids unset.
	     switch(AppCache.selectedCategory)
	     {
	     case 0:
	     {
	    	 categoryName.setText("Live Wallpapers");
	    	 // Loading happens only when both cached lists are empty; offline, the grids are left
	    	 // without adapters.
	    	 if(AppCache.liveWallpaperTop.size()==0&&AppCache.liveWallpaperBottom.size()==0)
	    	 {
	    		 primaryUrl=liveWallpaper1Url;
	    		 secondaryUrl=liveWallpaper2Url;
	    		 if(isOnline)
	    		 {
	    			 // The task is given this activity and run with an empty-string argument.
	    			 new AppLoadTask(this).execute("");
	    		 }
		 				 
		 	 }
	    	 else
	    	 {
	    		 topApps.addAll(AppCache.liveWallpaperTop);
	    		 bottomApps.addAll(AppCache.liveWallpaperBottom);
	    		 topGrid.setAdapter(topGridAdapter);
		    	 bottomGrid.setAdapter(bottomGridAdapter);
		    	 getListViewSize(topGrid);
		    	 getListViewSize(bottomGrid);
	    	 }
	    	 titleImage.setImageResource(R.drawable.livewallpaper);
	    	 break;
	     }
	     case 1:
	     {
	    	 categoryName.setText("Tools");
	    	 if(AppCache.toolsTop.size()==0&&AppCache.toolsBottom.size()==0)
	    	 {
	    		 // Tools use the second list as primary, and Photo Suits do the same; Live
	    		 // Wallpapers and Photo Frames keep the first one primary.
	    		 primaryUrl=tools2Url;
	    		 secondaryUrl=tools1Url;
	    		 if(isOnline)
	    		 {
	    			 new AppLoadTask(this).execute("");
	    		 }
	    	 }
	    	 else
	    	 {
	    		 topApps.addAll(AppCache.toolsTop);
	    		 bottomApps.addAll(AppCache.toolsBottom);
	    		 topGrid.setAdapter(topGridAdapter);
		    	 bottomGrid.setAdapter(bottomGridAdapter);
		    	 getListViewSize(topGrid);
		    	 getListViewSize(bottomGrid);
	    	 }
	    	 titleImage.setImageResource(R.drawable.tools);
	    	 break;
	     }
	     case 2:
	     {
	    	 categoryName.setText("Photo Suits");
	    	 if(AppCache.photoSuitsTop.size()==0&&AppCache.photoSuitsBottom.size()==0)
	    	 {
	    		 primaryUrl=photoSuits2Url;
	    		 secondaryUrl=photoSuits1Url;
	    		 if(isOnline)
	    		 {
	    			 new AppLoadTask(this).execute("");
	    		 }
	    	 }
	    	 else
	    	 {
	    		 topApps.addAll(AppCache.photoSuitsTop);
	    		 bottomApps.addAll(AppCache.photoSuitsBottom);
	    		 topGrid.setAdapter(topGridAdapter);
		    	 bottomGrid.setAdapter(bottomGridAdapter);
		    	 getListViewSize(topGrid);
		    	 getListViewSize(bottomGrid);
	    	 }
	    	 titleImage.setImageResource(R.drawable.suits);
	    	 break;
	     }
	     case 3:
	     {
	    	 categoryName.setText("Photo Frames");
	    	 if(AppCache.photoFramesTop.size()==0&&AppCache.photoFramesBottom.size()==0)
	    	 {
	    		 primaryUrl=photoFrames1Url;
	    		 secondaryUrl=photoFrames2Url;
	    		 if(isOnline)
	    		 {     
	    			 new AppLoadTask(this).execute("");
	    		 }
	    	 }
	    	 else
	    	 {
	    		 
	    		 topApps.addAll(AppCache.photoFramesTop);
	    		 bottomApps.addAll(AppCache.photoFramesBottom);
	    		 topGrid.setAdapter(topGridAdapter);
		    	 bottomGrid.setAdapter(bottomGridAdapter);
		    	 getListViewSize(topGrid);
		    	 getListViewSize(bottomGrid);
	    	 }
	    	 titleImage.setImageResource(R.drawable.photoframes);
	    	 break;
	     }
	     case 4:
	     {
	    	 categoryName.setText("More Apps");
	    	 // The test is inverted compared with the other categories, since a non-empty cache is
	    	 // used directly.
	    	 if(AppCache.moreApps.size()!=0)
	    	 {
	    		 topApps.addAll(AppCache.moreApps);
	    		 // Items from index 4 onward are copied into the bottom list while the top list
	    		 // keeps all of them. For example, 10 cached apps give 10 top entries and 6 bottom
	    		 // ones (indices 4 to 9).
	    		 for(int i=4;i<topApps.size();i++)
	    		 {
	    			 bottomApps.add(topApps.get(i));
	    		 }
	    		 topGrid.setAdapter(topGridAdapter);
		    	 bottomGrid.setAdapter(bottomGridAdapter);
		    	 getListViewSize(topGrid);
		    	 getListViewSize(bottomGrid);
	    	 } 
	    	 else
	    	 {
	    		 primaryUrl=appsUrl;
	    		 if(isOnline)
	    		 {
	    			 new AppLoadTask(this).execute("");
	    		 }
	    	 }
	    	 
	    	 titleImage.setImageResource(R.drawable.moreapps_select);
	    	 break;
	     }
	     }
	}
	 /**
	  * A new AdView is built on every resume; removeAllViews clears the previous one so banners do
	  * not stack.
	  */
	 @Override
		protected void onResume()
		{
			super.onResume();
			FrameLayout adLayout=null;
			if(isOnline)
			{
				// Any failure, such as a missing banner layout, is swallowed and leaves the screen
				// without an ad.
				try
				{
					AdView adView;
					adLayout=(FrameLayout)findViewById(R.id.banner);
					adView=new AdView(this);
					adView.setAdSize(AdSize.BANNER);
					adView.setAdUnitId(MainActivity.bannerAdUnitId);
					adLayout.removeAllViews();
				    adLayout.addView(adView);
					adView.loadAd(new AdRequest.Builder().build()); 
				}catch(Exception e){}
			}
		}

}

/*
 * Static lists that hold each category's feed results between screens, so reopening a category can
 * show its items without loading again. Nothing here fetches or clears them; the screens fill
 * them, and the test setup empties them in place.
 */
package com.midevex.flashoncall.util;

import com.midevex.flashoncall.AppItem;

import java.util.ArrayList;

/**
 * Apps loaded from the feeds, kept for the life of the process. selectedCategory is the category
 * Load_apps shows: live wallpaper 0, tools 1, photo suits 2, frames 3, more apps 4.
 */
public final class AppCache {
	/**
	 * Must be set before Load_apps opens. Values outside 0 to 4 match no category listed here.
	 */
	public static int selectedCategory;
	/**
	 * Each of the first four categories has a top and a bottom list for the two grids. More apps
	 * uses the single moreApps list, whose items from the fifth on go to the bottom grid.
	 */
	public static ArrayList<AppItem> liveWallpaperTop = new ArrayList<AppItem>();
	public static ArrayList<AppItem> liveWallpaperBottom = new ArrayList<AppItem>();
	public static ArrayList<AppItem> toolsTop = new ArrayList<AppItem>();
	public static ArrayList<AppItem> toolsBottom = new ArrayList<AppItem>();
	public static ArrayList<AppItem> photoSuitsTop = new ArrayList<AppItem>();
	public static ArrayList<AppItem> photoSuitsBottom = new ArrayList<AppItem>();
	public static ArrayList<AppItem> photoFramesTop = new ArrayList<AppItem>();
	public static ArrayList<AppItem> photoFramesBottom = new ArrayList<AppItem>();
	public static ArrayList<AppItem> moreApps = new ArrayList<AppItem>();
	public static ArrayList<AppItem> allApps = new ArrayList<AppItem>();
	public static ArrayList<AppItem> moreAppList = new ArrayList<AppItem>();
	public static ArrayList<AppItem> updateAppList = new ArrayList<AppItem>();
}

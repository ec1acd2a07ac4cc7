/*
 * Tests of Load_apps, the category screen with two grids. The category set in
 * AppCache.selectedCategory picks the title text, the title image and the feeds loaded into the
 * top and bottom grids. The loaded items are kept in AppCache for the next visit. Tests wait for
 * loading by polling until the bottom grid has an adapter. Other tests cover item clicks, the
 * banner after pause and resume, the more-apps category splitting one feed, and offline with an
 * empty cache.
 */
package com.midevex.flashoncall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.midevex.flashoncall.util.AppCache;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadAppsTest {
	private ActivityController<Load_apps> controller;

	@After
	public void close() {
		// Destroys the activity after each test.
		controller.close();
	}

	private Load_apps open(int category) {
		// Set before the activity is built, because the screen reads it while it is set up.
		AppCache.selectedCategory = category;
		controller = Robolectric.buildActivity(Load_apps.class).setup();
		return controller.get();
	}

	private Load_apps load(int category) throws Exception {
		Load_apps activity = open(category);
		// The bottom grid getting an adapter is taken as the sign that both feeds are shown.
		Hosts.waitFor(() -> ((GridView) activity.findViewById(R.id.gridView2)).getAdapter() != null);
		return activity;
	}

	private static String name(GridView grid, int position) {
		// Builds a fresh item view with nothing to reuse and reads its app-name text.
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.appname)).getText().toString();
	}

	@Test
	public void categoryLoadsItsTwoFeedsIntoTwoGridsAndAnItemOpensItsUrl() throws Exception {
		Hosts.start(true);
		// Category 1 is tools.
		Load_apps activity = load(1);
		assertEquals("Tools", ((TextView) activity.findViewById(R.id.categiryName)).getText().toString());
		assertEquals(R.drawable.tools, Hosts.imageOf((ImageView) activity.findViewById(R.id.title_image)));
		GridView top = activity.findViewById(R.id.gridview1);
		GridView bottom = activity.findViewById(R.id.gridView2);
		// Each tools feed has four items, and the same four are copied into the cache.
		assertEquals(4, top.getAdapter().getCount());
		assertEquals("Quick Tool 1", name(top, 0));
		assertEquals("Handy Tool 4", name(bottom, 3));
		assertEquals(4, AppCache.toolsTop.size());
		assertEquals(4, AppCache.toolsBottom.size());
		// Clicking position 2 of the top grid opens the third top app's store page as an
		// ACTION_VIEW intent.
		top.performItemClick(null, 2, 2);
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.sample.tools2.app3", Hosts.startedUrl(activity));
		// Bottom items open their own feed's pages, so the two grids keep separate lists.
		bottom.performItemClick(null, 0, 0);
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.sample.tools1.app1", Hosts.startedUrl(activity));
		assertTrue(((FrameLayout) activity.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);
		// After pause and resume the banner still has exactly one child, so the ad view is not
		// added twice.
		controller.pause().resume();
		assertEquals(1, ((FrameLayout) activity.findViewById(R.id.banner)).getChildCount());
		assertTrue(top.getGlobalVisibleRect(new Rect()));
		// The back view finishes the activity.
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eachCategoryShowsItsOwnTitleAndFeeds() throws Exception {
		Hosts.start(true);
		// For each category: the title text, the first top item and the first bottom item, in
		// AppCache's order 0 to 3.
		String[][] expected = { { "Live Wallpapers", "Wallpaper 1", "Live Scene 1" }, { "Tools", "Quick Tool 1", "Handy Tool 1" },
				{ "Photo Suits", "Photo Suit 1", "Suit Maker 1" }, { "Photo Frames", "Frame Studio 1", "Photo Frame 1" } };
		int[] titles = { R.drawable.livewallpaper, R.drawable.tools, R.drawable.suits, R.drawable.photoframes };
		List<?>[] caches = { AppCache.liveWallpaperTop, AppCache.toolsTop, AppCache.photoSuitsTop, AppCache.photoFramesTop };
		// Categories 0 to 3 each build, load and close their own activity; category 4 has its own
		// test.
		for (int category = 0; category < 4; category++) {
			Load_apps activity = load(category);
			assertEquals(expected[category][0], ((TextView) activity.findViewById(R.id.categiryName)).getText().toString());
			assertEquals(titles[category], Hosts.imageOf((ImageView) activity.findViewById(R.id.title_image)));
			assertEquals(expected[category][1], name(activity.findViewById(R.id.gridview1), 0));
			assertEquals(expected[category][2], name(activity.findViewById(R.id.gridView2), 0));
			// Only the top cache is checked; it holds four items in every category.
			assertEquals(4, caches[category].size());
			controller.close();
		}
	}

	@Test
	public void moreAppsHasOneFeedWhoseAppsFromTheFifthGoBelow() throws Exception {
		Hosts.start(true);
		// Category 4 reads one feed of eight apps.
		Load_apps activity = load(4);
		assertEquals("More Apps", ((TextView) activity.findViewById(R.id.categiryName)).getText().toString());
		assertEquals(R.drawable.moreapps_select, Hosts.imageOf((ImageView) activity.findViewById(R.id.title_image)));
		assertEquals(8, AppCache.moreApps.size());
		assertEquals("More App 1", name(activity.findViewById(R.id.gridview1), 0));
		// The bottom grid starts at the fifth app, so the first four go on top.
		assertEquals("More App 5", name(activity.findViewById(R.id.gridView2), 0));
	}

	@Test
	public void secondVisitShowsTheCacheAtOnce() throws Exception {
		Hosts.start(true);
		// The first visit loads photo frames and fills the cache.
		load(3);
		controller.close();
		int dialogs = ShadowDialog.getShownDialogs().size();
		Load_apps activity = open(3);
		// The count is unchanged, so a visit with a filled cache shows no progress dialog.
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertEquals("Photo Frames", ((TextView) activity.findViewById(R.id.categiryName)).getText().toString());
		GridView top = activity.findViewById(R.id.gridview1);
		assertEquals("Frame Studio 2", name(top, 1));
		GridView bottom = activity.findViewById(R.id.gridView2);
		assertEquals("Photo Frame 2", name(bottom, 1));
		// Passing a view built for another position checks that a reused view is refilled with the
		// new position's name.
		View reused = bottom.getAdapter().getView(0, null, bottom);
		assertEquals("Photo Frame 3", ((TextView) bottom.getAdapter().getView(2, reused, bottom).findViewById(R.id.appname)).getText().toString());
		assertEquals(4, AppCache.photoFramesTop.size());
	}

	@Test
	public void offlineWithAnEmptyCacheShowsEmptyGridsAndNoBanner() throws Exception {
		// Offline, with every cached list emptied by start.
		Hosts.start(false);
		Load_apps activity = open(0);
		// Neither grid gets an adapter and no banner is added, yet the activity stays open.
		assertNull(((GridView) activity.findViewById(R.id.gridview1)).getAdapter());
		assertNull(((GridView) activity.findViewById(R.id.gridView2)).getAdapter());
		assertEquals(0, ((FrameLayout) activity.findViewById(R.id.banner)).getChildCount());
		assertFalse(activity.isFinishing());
	}
}

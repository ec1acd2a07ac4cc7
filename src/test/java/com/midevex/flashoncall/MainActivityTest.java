/*
 * Tests of MainActivity: the flash toggle and its saved state, and the no-flash toast and alert.
 * Online, the start waits behind a progress dialog for an interstitial ad, and an ad timer gives
 * up on its tenth tick and shows the main layout. Drawer entries set AppCache.selectedCategory and
 * open Load_apps. Back opens an exit dialog with four promoted apps. Online tests wait until the
 * toggle view exists, since the main layout is absent while the ad step runs.
 */
package com.midevex.flashoncall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.midevex.flashoncall.util.AppCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;

	@After
	public void close() {
		controller.close();
	}

	private MainActivity offline() throws Exception {
		// Offline skips the ad step, so the main layout is there right after setup.
		Hosts.start(false);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	/** Online: through the interstitial to the main layout. */
	private MainActivity online() throws Exception {
		Hosts.start(true);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// The toggle view can be found only once the main layout is shown.
		Hosts.waitFor(() -> activity.findViewById(R.id.buttontruefalse) != null);
		return activity;
	}

	private static boolean flag() {
		// Reads the same key that PreferenceUtils uses for the call switch, with false when it is
		// missing.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("flag", false);
	}

	@Test
	public void flashToggleSavesTheSettingAndSwapsTheImage() throws Exception {
		MainActivity activity = offline();
		ImageView toggle = activity.findViewById(R.id.buttontruefalse);
		// A fresh preferences file means the switch starts off.
		assertEquals(R.drawable.flash_off, Hosts.imageOf(toggle));
		toggle.performClick();
		assertTrue(flag());
		assertEquals(R.drawable.flash_on, Hosts.imageOf(toggle));
		toggle.performClick();
		assertFalse(flag());
		assertEquals(R.drawable.flash_off, Hosts.imageOf(toggle));
	}

	@Test
	public void savedSettingIsShownAndTheFirstTapTurnsItOff() throws Exception {
		// Written before the activity is built so that setup reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("flag", true).commit();
		ImageView toggle = offline().findViewById(R.id.buttontruefalse);
		assertEquals(R.drawable.flash_on, Hosts.imageOf(toggle));
		toggle.performClick();
		assertFalse(flag());
		assertEquals(R.drawable.flash_off, Hosts.imageOf(toggle));
	}

	@Test
	public void withoutCameraTheToggleAlertsAndOkFinishes() throws Exception {
		Hosts.start(false);
		Hosts.camera(false);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// The missing-flash toast appears during setup, before any tap.
		assertEquals("Sorry your device does not support for flash..", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.buttontruefalse).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Flash", shadowOf(alert).getTitle());
		// The alert path leaves the setting unwritten.
		assertFalse(flag());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void onlineStartShowsTheLoadedAdThenTheMainLayout() throws Exception {
		Hosts.start(true);
		// Stops after create to catch the progress dialog before the ad step ends.
		controller = Robolectric.buildActivity(MainActivity.class).create();
		MainActivity activity = controller.get();
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Ads Loading please wait...", shadowOf(wait).getMessage());
		controller.start().resume().visible();
		Hosts.waitFor(() -> activity.findViewById(R.id.buttontruefalse) != null);
		assertFalse(wait.isShowing());
		assertNull(activity.adTimer);
		// The loaded interstitial is what ended the wait in this test.
		assertTrue(activity.interstitialAd.isLoaded());
		controller.pause().resume();
		assertTrue(((FrameLayout) activity.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void withNoAdByTheTenthTickTheMainLayoutIsShown() throws Exception {
		Hosts.start(true);
		controller = Robolectric.buildActivity(MainActivity.class).create();
		MainActivity activity = controller.get();
		// A fresh interstitial that never loads replaces the activity's own, so only the timer can
		// end the wait.
		activity.interstitialAd = new InterstitialAd(activity);
		// Starting at 9 makes the next tick the tenth, which gives up, shows the main layout and
		// resets the count to 0.
		activity.counter = 9;
		controller.start().resume().visible();
		Hosts.waitFor(() -> activity.findViewById(R.id.buttontruefalse) != null);
		assertNull(activity.adTimer);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, activity.counter);
	}

	@Test
	public void offlineHasNoBannerAndBackFinishes() throws Exception {
		MainActivity activity = offline();
		controller.pause().resume();
		assertEquals(0, ((FrameLayout) activity.findViewById(R.id.banner)).getChildCount());
		// Offline, back finishes the activity at once.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void drawerEntriesOpenTheirCategoryAndRateUsOpensTheStore() throws Exception {
		MainActivity activity = online();
		// The entries are in the order of the category numbers 0 to 4 that Load_apps reads.
		int[] entries = { R.id.live_wallpaper_layout, R.id.tools_layout, R.id.photo_suit_layout, R.id.frames_layout, R.id.more_apps_layout };
		for (int category = 0; category < entries.length; category++) {
			activity.findViewById(entries[category]).performClick();
			// Each click stores its category and then starts Load_apps.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Load_apps.class.getName(), started.getComponent().getClassName());
			assertEquals(category, AppCache.selectedCategory);
		}
		activity.findViewById(R.id.rate_us_layout).performClick();
		// Rate us opens the app's own store page.
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.midevex.flashoncall", Hosts.startedUrl(activity));
	}

	@Test
	public void offlineDrawerSaysNoInternetAndExitFinishes() throws Exception {
		MainActivity activity = offline();
		activity.findViewById(R.id.tools_layout).performClick();
		// Offline, a drawer entry shows an alert and starts nothing.
		assertEquals("Sorry No Internet Connection please try again later",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The exit entry finishes the activity.
		activity.findViewById(R.id.exit_layout).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOpensTheExitDialogWithFourPromotedApps() throws Exception {
		MainActivity activity = online();
		// Waits for both background loads: the home feed into appList and four promoted apps.
		Hosts.waitFor(() -> MainActivity.appList != null && MainActivity.promoApps != null && MainActivity.promoApps.size() == 4);
		assertEquals("More App 1", ((AppItem) MainActivity.appList.get(0)).getAppName());
		// The home feed's eight apps are also kept in AppCache.allApps.
		assertEquals(8, AppCache.allApps.size());
		activity.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		String[] names = new String[4];
		int[] ids = { R.id.app1name, R.id.app2name, R.id.app3name, R.id.app4name };
		for (int i = 0; i < 4; i++) {
			names[i] = ((TextView) exit.findViewById(ids[i])).getText().toString();
		}
		// All four tiles come from the photo suit feed.
		assertEquals("[Suit Maker 1, Suit Maker 2, Suit Maker 3, Suit Maker 4]", java.util.Arrays.toString(names));
		ImageView tile = exit.findViewById(R.id.app1);
		// Glide loads the tile image asynchronously and fades it in, so the wait ends when a
		// TransitionDrawable appears.
		Hosts.waitFor(() -> tile.getDrawable() instanceof TransitionDrawable);
		assertTrue(((TransitionDrawable) tile.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
		// The fourth tile opens the fourth promoted app's page.
		exit.findViewById(R.id.app4).performClick();
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.sample.ps1.app4", Hosts.startedUrl(activity));
		exit.findViewById(R.id.cancel).performClick();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fewerThanFourPromotedAppsLeaveTheTilesEmpty() throws Exception {
		Hosts.start(true);
		// Filled before the activity exists; the final size check shows the screen keeps this
		// three-item list and does not load its own.
		MainActivity.promoApps = new java.util.ArrayList<>();
		for (int i = 0; i < 3; i++) {
			AppItem app = new AppItem();
			app.setAppName("App " + i);
			app.setAppUrl("market://details?id=app" + i);
			MainActivity.promoApps.add(app);
		}
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		Hosts.waitFor(() -> activity.findViewById(R.id.buttontruefalse) != null);
		activity.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		// With fewer than four apps no tile is filled, not even the first.
		assertEquals("", ((TextView) exit.findViewById(R.id.app1name)).getText().toString());
		exit.findViewById(R.id.app1).performClick();
		// A tile left empty starts nothing when tapped.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(3, MainActivity.promoApps.size());
	}
}

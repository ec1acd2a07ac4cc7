/*
 * Tests of MainActivity_Api_9_10: the flash toggle writing the flag preference and swapping its
 * image, the no-flash alert finishing the screen, and the online start. Online, a progress dialog
 * shows while an ad loads, then two feeds load and fill the exit dialog. The online test waits on
 * the static appListLoaded and combinedAppList rather than on views, since the apps load in the
 * background.
 */
package com.midevex.flashoncall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityApi910Test {
	private ActivityController<MainActivity_Api_9_10> controller;

	@After
	public void close() {
		controller.close();
	}

	@Test
	public void flashToggleSavesTheSettingAndSwapsTheImage() throws Exception {
		Hosts.start(false);
		controller = Robolectric.buildActivity(MainActivity_Api_9_10.class).setup();
		ImageView toggle = controller.get().findViewById(R.id.buttontruefalse);
		// The first tap starts from the stored false, turns the setting on and shows flash_on.
		toggle.performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("flag", false));
		assertEquals(R.drawable.flash_on, Hosts.imageOf(toggle));
		toggle.performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("flag", true));
		assertEquals(R.drawable.flash_off, Hosts.imageOf(toggle));
		// Offline, so no banner ad is added.
		assertEquals(0, ((FrameLayout) controller.get().findViewById(R.id.banner)).getChildCount());
	}

	@Test
	public void withoutCameraOkOnTheAlertFinishes() throws Exception {
		Hosts.start(false);
		// Removes the camera and flash that start added, so the toggle alerts instead of writing.
		Hosts.camera(false);
		controller = Robolectric.buildActivity(MainActivity_Api_9_10.class).setup();
		controller.get().findViewById(R.id.buttontruefalse).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Flash", shadowOf(alert).getTitle());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the OK button posted, after which the activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void onlineShowsTheAdThenLoadsTheAppsIntoTheExitDialog() throws Exception {
		Hosts.start(true);
		// Only create runs here, so the progress dialog shown during creation can be caught before
		// it is dismissed.
		controller = Robolectric.buildActivity(MainActivity_Api_9_10.class).create();
		MainActivity_Api_9_10 activity = controller.get();
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Ads loading please wait...", shadowOf(wait).getMessage());
		controller.start().resume().visible();
		// Waits for both feeds, whose combined list holds eight apps.
		Hosts.waitFor(() -> MainActivity_Api_9_10.appListLoaded && MainActivity_Api_9_10.combinedAppList.size() == 8);
		// Once the ad step ends, the ad timer is cleared and the progress dialog is hidden.
		assertNull(activity.adTimer);
		assertFalse(wait.isShowing());
		assertTrue(((FrameLayout) activity.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);
		assertEquals("Handy Tool 1", MainActivity_Api_9_10.extraAppList.get(0).getAppName());
		activity.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("Quick Tool 3", ((TextView) exit.findViewById(R.id.app3name)).getText().toString());
		ImageView tile = exit.findViewById(R.id.app3);
		// This screen keeps a decoded bitmap on each item and shows that same bitmap object in the
		// exit tile, so no image is loaded by URL.
		assertNotNull(MainActivity_Api_9_10.appList.get(2).getImage());
		assertSame(MainActivity_Api_9_10.appList.get(2).getImage(), ((BitmapDrawable) tile.getDrawable()).getBitmap());
		// Tapping the third tile opens the third app's store page.
		tile.performClick();
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.sample.tools2.app3", Hosts.startedUrl(activity));
		// Cancel only hides the dialog. A second back press opens it again, and its exit button
		// finishes the activity.
		exit.findViewById(R.id.cancel).performClick();
		assertFalse(exit.isShowing());
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
		assertTrue(activity.isFinishing());
	}
}

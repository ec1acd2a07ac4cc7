/*
 * Drives MainActivity under Robolectric to check its flash switches, its call and SMS mode
 * dialogs, the permission flow, the menu, the banner and the exit dialog, both online and offline.
 * Each test calls open, which sets the network through Hosts.start, may grant the five
 * permissions, and then builds the activity through reopen. The controller field holds only the
 * latest activity, and close tears it down after each test. Tests that depend on the feeds first
 * wait for AppCache.updateAppList to hold four entries, and only then read the lists or the exit
 * dialog.
 */
package com.midevex.flashoncall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.midevex.flashoncall.AppItem;
import com.midevex.flashoncall.Hosts;
import com.midevex.flashoncall.R;
import com.midevex.flashoncall.dialogs.CallModeDialog;
import com.midevex.flashoncall.dialogs.SmsModeDialog;
import com.midevex.flashoncall.preferences.PreferenceUtils;
import com.midevex.flashoncall.util.AppCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ModesActivityTest {
	/**
	 * The runtime permissions in the order the denied-permission test pairs them with its result
	 * codes; the second, READ_PHONE_STATE, is the one that test denies.
	 */
	private static final String[] PERMISSIONS = { Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS };
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<MainActivity> controller;

	@After
	public void close() {
		controller.close();
	}

	/** The app as it starts this screen: by explicit intent, the first screen of its process. */
	private MainActivity open(boolean online, boolean granted) throws Exception {
		Hosts.start(online);
		// Without this grant the activity asks for permissions during setup, and the
		// denied-permission test depends on that request.
		if (granted) {
			shadowOf(app).grantPermissions(PERMISSIONS);
		}
		return reopen();
	}

	private MainActivity reopen() {
		// setup runs create, start, postCreate, resume and visible, so the returned activity is
		// already laid out and showing.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	private void waitForFeeds() throws Exception {
		// Four is the number of apps the exit dialog shows, and the online tests read its texts
		// only after this returns.
		Hosts.waitFor(() -> AppCache.updateAppList.size() == 4);
	}

	/**
	 * Registers a bare package with the shadow package manager, so the app sees it as installed;
	 * only the package names are set, which the last test shows is enough for the app's exclusion
	 * check.
	 */
	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Throws ClassCastException if the view with that id is not a TextView, and
	 * NullPointerException if the dialog has no such view.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void switchesSaveTheFlashSettingsAndReopeningShowsThem() throws Exception {
		MainActivity activity = open(false, true);
		((SwitchCompat) activity.findViewById(R.id.ivCallOnOff)).setChecked(true);
		((SwitchCompat) activity.findViewById(R.id.ivSMSOnOff)).setChecked(true);
		// Turning the call switch on writes the "flag" preference at once, before the activity is
		// closed.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("flag", false));
		controller.close();
		// Closing and rebuilding the activity shows that the switch states are read back from
		// preferences and not kept in the old views.
		activity = reopen();
		assertTrue(((SwitchCompat) activity.findViewById(R.id.ivCallOnOff)).isChecked());
		assertTrue(((SwitchCompat) activity.findViewById(R.id.ivSMSOnOff)).isChecked());
		((SwitchCompat) activity.findViewById(R.id.ivCallOnOff)).setChecked(false);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("flag", true));
		// Turning call off clears flag but leaves SMS on, so the two switches are stored
		// separately.
		assertTrue(PreferenceUtils.getInstance(app).isSMS());
	}

	@Test
	public void rowsOpenOneModeDialogAtATimeThatSavesItsLengths() throws Exception {
		MainActivity activity = open(false, true);
		activity.findViewById(R.id.rlCallOnOff).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(call instanceof CallModeDialog && call.isShowing());
		activity.findViewById(R.id.rlSMSOnOff).performClick();
		// A click on the SMS row while the call dialog is showing opens nothing new; the latest
		// dialog is still the call one.
		assertSame(call, ShadowDialog.getLatestDialog());
		// 500 is the on length shown before anything has been saved.
		assertEquals("500", text(call, R.id.etOnLength));
		((EditText) call.findViewById(R.id.etOnLength)).setText("300");
		((EditText) call.findViewById(R.id.etOffLength)).setText("700");
		call.findViewById(R.id.btnSave).performClick();
		// Save both stores the lengths and dismisses the dialog.
		assertFalse(call.isShowing());
		activity.findViewById(R.id.rlSMSOnOff).performClick();
		Dialog sms = ShadowDialog.getLatestDialog();
		assertTrue(sms instanceof SmsModeDialog);
		((EditText) sms.findViewById(R.id.etOffLength)).setText("900");
		sms.findViewById(R.id.btnSave).performClick();
		PreferenceUtils prefs = activity.getSharePreferenceUtils();
		assertEquals(300, prefs.getCallOnLength());
		assertEquals(700, prefs.getCallOffLength());
		assertEquals(500, prefs.getSMSOnLength());
		assertEquals(900, prefs.getSMSOffLength());
		activity.findViewById(R.id.rlCallOnOff).performClick();
		// Reopening the call dialog shows the saved 700, so its fields are refilled from
		// preferences each time it opens.
		assertEquals("700", text(ShadowDialog.getLatestDialog(), R.id.etOffLength));
	}

	@Test
	public void aDeniedPermissionShowsTheDialogWhoseOkOpensSettingsAndExitFinishes() throws Exception {
		MainActivity activity = open(false, false);
		// The activity asks with request code 2, and the result below is fed back with that same
		// code.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		// Denying only the second entry, READ_PHONE_STATE, is enough to bring up the
		// denied-permission dialog.
		int[] results = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED };
		activity.onRequestPermissionsResult(2, PERMISSIONS, results);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog's button click posts its work to the main looper, so the looper is idled
		// before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The settings intent opens this app's own details page through its package uri.
		assertEquals("package:com.midevex.flashoncall", settings.getDataString());
		// Pausing and resuming, as a return from settings would, brings the dialog back; its
		// negative button then finishes the activity.
		controller.pause().resume();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuOpensTheStoreAndThePrivacyPolicy() throws Exception {
		MainActivity activity = open(true, true);
		shadowOf(activity).clickMenuItem(R.id.more);
		// "more" opens the publisher search and "like" opens this app's store page, both as market
		// uris.
		assertEquals("market://search?q=pub:Sample+Studio", shadowOf(activity).getNextStartedActivity().getDataString());
		shadowOf(activity).clickMenuItem(R.id.like);
		assertEquals("market://details?id=com.midevex.flashoncall", shadowOf(activity).getNextStartedActivity().getDataString());
		shadowOf(activity).clickMenuItem(R.id.privacy_action);
		Intent privacy = shadowOf(activity).getNextStartedActivity();
		assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
		PrivacyActivity policy = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
		View content = ((android.view.ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
		// The text view that holds privacy_text is the first child of the content view's first
		// child.
		assertEquals(app.getString(R.string.privacy_text), ((TextView) ((android.view.ViewGroup) content).getChildAt(0)).getText().toString());
		waitForFeeds();
	}

	@Test
	public void offlineTheStoreItemsSayNoInternetAndBackFinishes() throws Exception {
		MainActivity activity = open(false, true);
		shadowOf(activity).clickMenuItem(R.id.like);
		// Offline, the store items show a message dialog and start no activity.
		assertEquals("Sorry No Internet Connection please try again later", text(ShadowDialog.getLatestDialog(), android.R.id.message));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		// Offline, nothing is added to the banner frame.
		assertEquals(0, ((FrameLayout) activity.findViewById(R.id.banner)).getChildCount());
		// Offline, back finishes the activity at once.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void onlineFeedsFillTheListsAndBackShowsFourApps() throws Exception {
		MainActivity activity = open(true, true);
		waitForFeeds();
		// With nothing installed, the feeds give eight more-apps entries, and waitForFeeds has
		// already seen four update entries.
		assertEquals(8, AppCache.moreAppList.size());
		assertTrue(((FrameLayout) activity.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_lay).getVisibility());
		Rect row = new Rect();
		// getGlobalVisibleRect returns true only when a view is at least partly on screen, so both
		// rows stay visible with the banner in place.
		assertTrue(activity.findViewById(R.id.rlCallOnOff).getGlobalVisibleRect(row) && activity.findViewById(R.id.rlSMSOnOff).getGlobalVisibleRect(row));
		activity.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		// Back opens the exit dialog, which lists the four apps; its second image opens the second
		// app's store page.
		assertEquals("Photo Frame 4", text(exit, R.id.fourthText));
		exit.findViewById(R.id.secondImage).performClick();
		assertEquals("market://details?id=com.sample.pf2.app2", shadowOf(activity).getNextStartedActivity().getDataString());
		// Cancel only dismisses the dialog; a second back and that dialog's exit image then finish
		// the activity.
		exit.findViewById(R.id.cancelImage).performClick();
		assertFalse(exit.isShowing());
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.exitImage).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void installedAppsAreLeftOutUnlessFewerThanFourRemain() throws Exception {
		// Marks two of the feeds' packages as installed before the activity reads the feeds.
		install("com.sample.apps.app2");
		install("com.sample.pf2.app1");
		MainActivity activity = open(true, true);
		waitForFeeds();
		// The installed more-app is dropped, so eight becomes seven, and no entry points to it.
		assertEquals(7, AppCache.moreAppList.size());
		for (AppItem item : AppCache.moreAppList) {
			assertFalse(item.getAppUrl().endsWith("apps.app2"));
		}
		activity.onBackPressed();
		// "Photo Frame 1" is installed yet still shown first: dropping it would leave 4 - 1 = 3
		// apps, fewer than the four the exit dialog needs, so installed apps are kept.
		assertEquals("Photo Frame 1", text(ShadowDialog.getLatestDialog(), R.id.firstText));
	}
}

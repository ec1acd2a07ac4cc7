/*
 * Shared test setup and helpers. start puts the environment into a known online or offline state
 * and empties every static app list the screens fill, since those lists outlive a single test.
 * waitFor alternates main-looper time with real sleeps so that both posted work and background
 * threads move forward. The small helpers read a view's drawable resource and the last started
 * activity's action and data.
 */
package com.midevex.flashoncall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.midevex.flashoncall.util.AppCache;

import feedserver.FeedServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The host's part in the tests: network, camera, feed server, and waiting for the app's threads. */
public final class Hosts {

	/** Online with the feed server stand-in, or offline; a camera with a flash; no app lists loaded yet. */
	public static void start(boolean online) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		if (online) {
			// Online starts FeedServer and leaves the default active network in place.
			FeedServer.start();
		} else {
			// Offline clears the active network, so NetworkChecker reports no connection.
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		}
		// A camera with a flash is present by default; a test calls camera(false) afterwards to
		// remove both.
		camera(true);
		// Each AsyncTask's background part runs as it is started, so no load outlives its test.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Reset because the screens use lists that are already filled, as the second-visit and
		// three-promoted-apps tests show, so one test's loads would leak into the next.
		MainActivity.appList = null;
		MainActivity.promoApps = null;
		MainActivity_Api_9_10.appList = null;
		MainActivity_Api_9_10.extraAppList = null;
		MainActivity_Api_9_10.combinedAppList.clear();
		MainActivity_Api_9_10.appListLoaded = false;
		Load_apps.topApps.clear();
		Load_apps.bottomApps.clear();
		// Cleared in place so the AppCache fields keep pointing at the same list objects.
		for (java.util.List<?> list : new java.util.List<?>[] { AppCache.liveWallpaperTop, AppCache.liveWallpaperBottom,
				AppCache.toolsTop, AppCache.toolsBottom, AppCache.photoSuitsTop, AppCache.photoSuitsBottom,
				AppCache.photoFramesTop, AppCache.photoFramesBottom, AppCache.moreApps, AppCache.allApps,
				AppCache.moreAppList, AppCache.updateAppList }) {
			list.clear();
		}
	}

	static void camera(boolean present) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// Both features are set together, so these tests never give the app a camera without a
		// flash.
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, present);
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, present);
	}

	/** Runs the main looper, letting timer, task and network threads work, until done holds. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Runs at most 1500 rounds, each of 10 ms looper time plus a 10 ms sleep, which is about
		// 15 s of real waiting before the final assert fails.
		for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
			// Fires the main-thread tasks that fall due within the next 10 ms of simulated time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			// The real sleep lets threads outside the looper, such as network loads, make
			// progress.
			Thread.sleep(10);
		}
		// Checked once more so that a timeout fails the test instead of returning quietly.
		assertTrue(done.getAsBoolean());
	}

	static int imageOf(ImageView view) {
		// Gives the resource id the drawable was built from, which is how tests tell flash_on from
		// flash_off.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static String startedUrl(Activity activity) {
		// Pops the next started activity and throws if none was started, since the intent is then
		// null. An ACTION_VIEW intent gives its action and URI joined by a space.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getAction() + " " + intent.getData();
	}
}

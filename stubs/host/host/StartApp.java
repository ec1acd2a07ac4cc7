// The start command's host (Robolectric stands in for the phone): launches Spalsh as the launcher
// would, lets its 2 s pass, opens the screen it starts and prints each screen with its texts.
// Online by default, with the feed server stand-in; -Doffline=true starts with no network.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevex.flashoncall.R;
import com.midevex.flashoncall.Spalsh;

import feedserver.FeedServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		if (Boolean.getBoolean("offline")) {
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			System.out.println("network: offline");
		} else {
			FeedServer.start();
			System.out.println("network: online, feeds from the stand-in on 127.0.0.1:" + System.getProperty("http.proxyPort"));
		}
		Activity splash = Robolectric.buildActivity(Spalsh.class).setup().get();
		print(splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("after 2 s: splash finished " + splash.isFinishing() + ", opens " + next.getComponent().getShortClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).create();
		Activity main = controller.get();
		if (ShadowDialog.getLatestDialog() instanceof ProgressDialog) {
			System.out.println("   dialog: " + shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		}
		controller.start().resume().visible();
		for (int i = 0; i < 500 && main.findViewById(R.id.buttontruefalse) == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		print(main);
	}

	private static void print(Activity activity) {
		System.out.println("== screen: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   text: " + ((TextView) view).getText());
		}
		if (view.getId() == R.id.buttontruefalse) {
			System.out.println("   flash toggle: " + (Integer.valueOf(R.drawable.flash_on).equals(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) ? "on" : "off"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

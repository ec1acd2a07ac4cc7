/*
 * Main screen for older Android versions. It shows the flash-on-call toggle and a banner ad, and
 * on back press an exit dialog promoting four catalog apps. When online, onCreate starts an
 * interstitial load and a one-second timer behind a blocking progress dialog. AdLoadCheckTask then
 * shows the ad or gives up after about 15 seconds, and either that path or AdClosedListener builds
 * the real screen with initViews. Offline, the screen is built at once and back simply finishes.
 * The catalog lists are static, so the loader task, the dialog and the listeners share them.
 */
package com.midevex.flashoncall;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.midevex.flashoncall.util.NetworkChecker;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity_Api_9_10 extends Activity {

	private NetworkChecker connectionDetector;
	/**
	 * Assigned only in onCreate. It decides whether ads, the catalog download and the exit dialog
	 * are used at all.
	 */
	private Boolean isConnected = false;

	/**
	 * appList is filled by AppXmlParser, and the exit dialog needs at least four entries. Being
	 * static, both lists are shared with the loader task and outlive one activity instance.
	 */
	public static List<AppItem> appList, extraAppList;
	/**
	 * Rebuilt by AppListLoadTask as appList followed by extraAppList.
	 */
	public static List<AppItem> combinedAppList = new ArrayList<AppItem>();
	/**
	 * Set by AppListLoadTask once appList has at least four entries. This class never sets it back
	 * to false.
	 */
	public static boolean appListLoaded = false;

	// ad related
	public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

	public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	/**
	 * Created only when online, and left null offline.
	 */
	InterstitialAd interstitialAd;
	/**
	 * Created with the activity on the main thread, so runnables posted from the timer thread run
	 * on the UI thread.
	 */
	final Handler uiHandler = new Handler();

	// flash related
	boolean flashEnabled;
	ImageView flashButton;
	boolean hasCamera;
	/**
	 * true means the toggle is off. initViews derives it from the saved flag, and
	 * FlashToggleListener flips it.
	 */
	boolean flashOff = true;

	// alertDialog
	Dialog exitDialog;
	/**
	 * Pixel size of the display, used to scale the exit dialog from a 480x800 reference layout.
	 */
	int screenHeight, screenWidth;

	// animation
	Animation pulseAnimation;

	// flash on call related
	TextView flashOnText;
	Camera camera;
	Context context;
	ProgressDialog loadingDialog;

	// shared preference
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	// ad appear related
	Timer adTimer;
	TimerTask adTimerTask;
	/**
	 * Seconds spent waiting for the interstitial. AdLoadTimerTask advances it and AdLoadCheckTask
	 * reads and resets it.
	 */
	int adWaitSeconds = 0;

	/**
	 * Each call starts a fresh load. AdClosedListener calls it after a close so the next ad can
	 * load.
	 */
	final void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Builds the main screen. It may run again after an ad closes, so every view reference is
	 * fetched anew from the fresh layout. It also sets context, which FlashToggleListener and
	 * turnOffFlashLight use.
	 */
	public void initViews() {

		setContentView(R.layout.activity_main_api_9_10);
		context = this.getApplicationContext();

		// get screen width and height
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// initialize animation
		pulseAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Shrinks icons to 90% around their centre over 300 ms, then reverses without end, so one
		// in-and-out cycle takes 600 ms.
		pulseAnimation.setDuration(300);
		pulseAnimation.setInterpolator(new LinearInterpolator());
		pulseAnimation.setRepeatCount(Animation.INFINITE);
		pulseAnimation.setRepeatMode(Animation.REVERSE);

		flashButton = (ImageView) findViewById(R.id.buttontruefalse);
		flashOnText = (TextView) findViewById(R.id.flashoncalltext);
		// if device support camera flash?
		hasCamera = getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		flashEnabled = prefs.getBoolean("flag", false);
		// keep the toggle state in line with the saved setting
		flashOff = !flashEnabled;

		if (flashEnabled)
			flashButton.setImageResource(R.drawable.flash_on);
		else
			flashButton.setImageResource(R.drawable.flash_off);

		flashButton.setOnClickListener(new FlashToggleListener(this));

		// connecting to the webservice for apps
		if (isConnected) {
			// task to load app list
			new AppListLoadTask().execute();

			// initialize banner
			try {
				// Any exception while building or loading the banner is swallowed, leaving the
				// banner frame empty.
				AdView adView = new AdView(this);
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(bannerAdUnitId);
				FrameLayout adLayout = (FrameLayout) findViewById(R.id.banner);
				adLayout.addView(adView);
				adView.loadAd(new AdRequest.Builder().build());
			} catch (Exception e) {
			}
		}

	}

	// when back button is pressed, show user options with some dialog
	@Override
	public void onBackPressed() {

		// Only when online does back open the promo exit dialog. Offline it finishes at once.
		if (isConnected) {
			// If anything below throws, the exception is swallowed and the rest of the dialog
			// setup is skipped.
			try {
				exitDialog = new Dialog(this);
				exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				exitDialog.setContentView(R.layout.exit_layout);
				// Not cancelable, so the dialog closes only through its cancel or exit button.
				exitDialog.setCancelable(false);
				exitDialog.show();

				RelativeLayout rootLayout = (RelativeLayout) exitDialog
						.findViewById(R.id.rootLayout);
				LinearLayout appsLayout = (LinearLayout) exitDialog
						.findViewById(R.id.appsbg);

				ImageView cancel = (ImageView) exitDialog
						.findViewById(R.id.cancel);
				ImageView exit = (ImageView) exitDialog.findViewById(R.id.exit);

				// App images
				ImageView app1 = (ImageView) exitDialog.findViewById(R.id.app1);
				ImageView app2 = (ImageView) exitDialog.findViewById(R.id.app2);
				ImageView app3 = (ImageView) exitDialog.findViewById(R.id.app3);
				ImageView app4 = (ImageView) exitDialog.findViewById(R.id.app4);

				// App names
				TextView app1name = (TextView) exitDialog
						.findViewById(R.id.app1name);
				TextView app2name = (TextView) exitDialog
						.findViewById(R.id.app2name);
				TextView app3name = (TextView) exitDialog
						.findViewById(R.id.app3name);
				TextView app4name = (TextView) exitDialog
						.findViewById(R.id.app4name);

				// set app names
				if (appList != null && appList.size() >= 4) {
					app1name.setText(appList.get(0).getAppName());
					app2name.setText(appList.get(1).getAppName());
					app3name.setText(appList.get(2).getAppName());
					app4name.setText(appList.get(3).getAppName());
				}

				// Sizes scale a 480x800 design to the real screen. For a 720x1280 display, the
				// root becomes 720*450/480 = 675 by 1280*750/800 = 1200 pixels.
				FrameLayout.LayoutParams lt = new FrameLayout.LayoutParams(screenWidth
						* 450 / 480, screenHeight * 750 / 800);
				rootLayout.setLayoutParams(lt);

				RelativeLayout.LayoutParams exitParams = new RelativeLayout.LayoutParams(
						screenWidth * 300 / 480, screenHeight * 115 / 800);
				// On 720x1280, the exit button's margins come to 720*60/480 = 90 left and
				// 1280*450/800 = 720 top.
				exitParams.setMargins(screenWidth * 60 / 480,
						screenHeight * 450 / 800, 0, 0);
				exit.setLayoutParams(exitParams);

				RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
						screenWidth * 300 / 480, screenHeight * 125 / 800);
				cancelParams.setMargins(screenWidth * 60 / 480,
						screenHeight * 550 / 800, 0, 0);
				cancel.setLayoutParams(cancelParams);

				// Height is the width divided by 1.1 and truncated, so a width of 720 gives 654.
				RelativeLayout.LayoutParams appsLayoutParams = new RelativeLayout.LayoutParams(
						screenWidth, (int) (screenWidth / 1.1));
				appsLayoutParams.setMargins(screenWidth / 50, 0,
						screenWidth / 50, 0);
				appsLayout.setLayoutParams(appsLayoutParams);

				if (isConnected) {
					// The icons form a 2x2 grid. Each is a third of the width and a fifth of the
					// height. The right column is shifted by half the width, and the lower row by
					// a fifth of the height.
					LayoutParams app1l = new LayoutParams(screenWidth / 3,
							screenHeight / 5);
					app1l.setMargins(screenWidth / 20, screenWidth / 9, 0, 0);
					app1.setLayoutParams(app1l);

					LayoutParams app2l = new LayoutParams(screenWidth / 3,
							screenHeight / 5);
					app2l.setMargins(screenWidth / 20 + screenWidth / 2,
							screenWidth / 9, 0, 0);
					app2.setLayoutParams(app2l);

					LayoutParams app3l = new LayoutParams(screenWidth / 3,
							screenHeight / 5);
					app3l.setMargins(screenWidth / 20, screenWidth / 9
							+ screenHeight / 5, 0, 0);
					app3.setLayoutParams(app3l);

					LayoutParams app4l = new LayoutParams(screenWidth / 3,
							screenHeight / 5);
					app4l.setMargins(screenWidth / 20 + screenWidth / 2,
							screenWidth / 9 + screenHeight / 5, 0, 0);
					app4.setLayoutParams(app4l);
				}

				LayoutParams app1nlp = new LayoutParams(screenWidth / 3,
						screenHeight / 5);
				// The upper name row has a fixed 15 pixel top margin. The lower row uses
				// height/2.1, which gives 609 on a 1280 pixel screen.
				app1nlp.setMargins(screenWidth / 25, 15, 0, 0);
				app1name.setLayoutParams(app1nlp);

				LayoutParams app2nlp = new LayoutParams(screenWidth / 3,
						screenHeight / 5);
				app2nlp.setMargins(screenWidth / 25 + screenWidth / 2,
						15, 0, 0);
				app2name.setLayoutParams(app2nlp);

				LayoutParams app3nlp = new LayoutParams(screenWidth / 3,
						screenHeight / 5);
				app3nlp.setMargins(screenWidth / 25,
						(int) (screenHeight / 2.1), 0, 0);
				app3name.setLayoutParams(app3nlp);

				LayoutParams app4nlp = new LayoutParams(screenWidth / 3,
						screenHeight / 5);
				app4nlp.setMargins(screenWidth / 25 + screenWidth / 2,
						(int) (screenHeight / 2.1), 0, 0);
				app4name.setLayoutParams(app4nlp);

				// set app images
				if (appList != null && appList.size() >= 4) {
					app1.setImageBitmap(appList.get(0).getImage());
					app2.setImageBitmap(appList.get(1).getImage());
					app3.setImageBitmap(appList.get(2).getImage());
					app4.setImageBitmap(appList.get(3).getImage());

					app1.startAnimation(pulseAnimation);
					app2.startAnimation(pulseAnimation);
					app3.startAnimation(pulseAnimation);
					app4.startAnimation(pulseAnimation);
				}

				// Click handlers are attached only when the list can serve all four indices.
				if (isConnected && appList != null && appList.size() >= 4) {
					app1.setOnClickListener(new OpenApp1Listener(this));
					app2.setOnClickListener(new OpenApp2Listener(this));
					app3.setOnClickListener(new OpenApp3Listener(this));
					app4.setOnClickListener(new OpenApp4Listener(this));
				}

				cancel.setOnClickListener(new CancelDialogListener(this));

				exit.setOnClickListener(new ExitDialogListener(this));
			} catch (Exception ex) {
			}
		} else
			finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Connectivity is checked once here. isConnected is not assigned anywhere else in this
		// class.
		connectionDetector = new NetworkChecker(getApplicationContext());
		isConnected = connectionDetector.isConnectingToInternet();
		if (isConnected) {
			// Online, no layout is set here. The screen stays behind the loading dialog until the
			// ad path calls initViews.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(interstitialAdUnitId);
			loadInterstitial();
			startTimer();
			interstitialAd.setAdListener(new AdClosedListener(this));
		} else {
			setContentView(R.layout.activity_main_api_9_10);
			initViews();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs turnOffFlashLight each time the activity comes to the foreground.
		turnOffFlashLight();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each onStart opens an analytics session that onStop closes, keeping the two calls
		// paired.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Shows a non-cancelable progress dialog and starts a timer that ticks immediately and then
	 * every 1000 ms. AdLoadCheckTask dismisses the dialog and cancels the timer.
	 */
	public void startTimer() {
		// show loading dialog
		loadingDialog = ProgressDialog.show(this, null,
				"Ads loading please wait...", false, false);

		adTimer = new Timer();
		adTimerTask = new AdLoadTimerTask(this);
		adTimer.schedule(adTimerTask, 0, 1000);
	}

	public void turnOffFlashLight() {
		// Acts only on devices that report a flash. Any exception is printed and otherwise
		// ignored.
		try {
			if (context.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

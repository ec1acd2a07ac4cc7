/*
 * Main screen of a flash-on-call app. It holds a flash toggle, a navigation drawer of promoted-app
 * categories, and an exit dialog that shows four promoted apps. onCreate checks connectivity once.
 * When online, it creates an interstitial ad, shows a blocking progress dialog and starts a
 * one-second timer task, and the layout is built later. When offline, it sets the layout and calls
 * initViews straight away. initViews calls initDrawer, and both start the app-list fetch tasks
 * only while the static lists are still null. Drawer rows pass the chosen category to Load_apps
 * through AppCache.selectedCategory.
 */
package com.midevex.flashoncall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midevex.flashoncall.util.AppCache;
import com.midevex.flashoncall.util.ImageLoader;
import com.midevex.flashoncall.util.NetworkChecker;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for the seven drawer rows wired in initDrawer. The flash button and
 * the dialog buttons use separate listener classes.
 */
public class MainActivity extends AppCompatActivity implements OnClickListener {

	/**
	 * Starts true and is replaced in initViews by the device's camera-flash feature check.
	 */
	boolean hasCamera = true;
	/**
	 * Loaded from the "flag" preference in initViews, and false when the preference is absent.
	 */
	boolean flashOn;
	ImageView flashButton;
	TextView flashStatusText;
	private ActionBarDrawerToggle drawerToggle;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Static, so it outlives this activity. The exit dialog fills its tiles only when this holds
	 * at least four entries.
	 */
	public static List<AppItem> promoApps;
	/**
	 * Set in initViews to the inverse of flashOn.
	 */
	boolean enabled = true;
	Bitmap wallpaperBitmap, titleBitmap, liveBitmap, tempBitmap = null;
	ArrayList liveThumbs = new ArrayList();
	ArrayList photoThumbs = new ArrayList();
	Animation zoomAnimation;
	InterstitialAd interstitialAd;
	private String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
	Context context;
	Timer adTimer;
	TimerTask adTimerTask;
	ProgressDialog progressDialog;
	Toolbar toolbar;
	RelativeLayout mainView;
	LinearLayout liveWallpaperLayout, photoSuitLayout, toolsLayout, framesLayout, moreAppsLayout,
			rateUsLayout, exitLayout;
	ImageLoader imageLoader;
	DrawerLayout drawerLayout;
	NavigationView navigationView;
	boolean isOnline;
	Dialog exitDialog;
	NetworkChecker networkChecker;
	/**
	 * Raw display pixels. Every exit-dialog size is scaled from these values, so they must be set
	 * by initViews or initDrawer before exit runs.
	 */
	int screenWidth, screenHeight;
	Random random = new Random();

	/**
	 * Static like promoApps. AppsXmlFetchTask is started only while this is null.
	 */
	public static ArrayList appList;
	final Handler handler = new Handler();
	int counter = 0;


	/**
	 * interstitialAd must already exist. It is created only in the online branch of onCreate.
	 */
	final void loadInterstitialAd()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Each call builds a fresh AdView. Any exception is swallowed, so when the banner container is
	 * not yet in the layout (online onCreate), the call simply adds nothing.
	 */
	private void loadBannerAd() {

		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(bannerAdUnitId);

			final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.banner);
			// Clears the previous banner first, so the repeated calls from onCreate, onResume and
			// initViews leave a single AdView in the container.
			frameLayout.removeAllViews();
			frameLayout.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());

		} catch (Exception e) {
		}
	}

	/**
	 * Builds the exit dialog. Every size is a fraction of the screen, taken from a 480x800
	 * reference layout.
	 */
	public void exit() {

		try {
			exitDialog = new Dialog(this);
			exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog.setContentView(R.layout.exit_layout);
			// Back does not dismiss the dialog, so it closes only through the cancel or exit
			// image.
			exitDialog.setCancelable(false);
			exitDialog.show();

			RelativeLayout rootLayout = (RelativeLayout) exitDialog
					.findViewById(R.id.rootLayout);
			LinearLayout appsBackground = (LinearLayout) exitDialog
					.findViewById(R.id.appsbg);
			ImageView cancel = (ImageView) exitDialog.findViewById(R.id.cancel);
			ImageView exit = (ImageView) exitDialog.findViewById(R.id.exit);

			ImageView app1 = (ImageView) exitDialog.findViewById(R.id.app1);
			ImageView app2 = (ImageView) exitDialog.findViewById(R.id.app2);
			ImageView app3 = (ImageView) exitDialog.findViewById(R.id.app3);
			ImageView app4 = (ImageView) exitDialog.findViewById(R.id.app4);

			TextView app1Name = (TextView) exitDialog
					.findViewById(R.id.app1name);
			TextView app2Name = (TextView) exitDialog
					.findViewById(R.id.app2name);
			TextView app3Name = (TextView) exitDialog
					.findViewById(R.id.app3name);
			TextView app4Name = (TextView) exitDialog
					.findViewById(R.id.app4name);

			// Fewer than four promoted apps leaves the names as set by the layout, which avoids an
			// index error.
			if (promoApps != null && promoApps.size() >= 4) {
				app1Name.setText(promoApps.get(0).getAppName());
				app2Name.setText(promoApps.get(1).getAppName());
				app3Name.setText(promoApps.get(2).getAppName());
				app4Name.setText(promoApps.get(3).getAppName());
			}

			// Multiplying before dividing keeps integer precision. For example, on a 1080x1920
			// screen the root is 1080*450/480 = 1012 wide and 1920*750/800 = 1800 high.
			FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(
					(screenWidth * 450 / 480), (screenHeight * 750 / 800));
			rootLayout.setLayoutParams(params0);

			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					(screenWidth * 300 / 480), (screenHeight * 115 / 800));
			// For 1080x1920 the exit image gets a left margin of 135 and a top margin of 1080, and
			// the cancel image below it gets 135 and 1320.
			params1.setMargins((screenWidth * 60 / 480),
					(screenHeight * 450 / 800), 0, 0);
			exit.setLayoutParams(params1);

			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					(screenWidth * 300 / 480), (screenHeight * 125 / 800));
			params2.setMargins((screenWidth * 60 / 480),
					(screenHeight * 550 / 800), 0, 0);
			cancel.setLayoutParams(params2);
			
			// Height follows width rather than screen height: 1080 / 1.1 gives 981, with a side
			// margin of 1080/50 = 21 on each side.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					screenWidth,
					(int) (screenWidth / 1.1));
			params.setMargins(screenWidth / 50, 0, screenWidth / 50, 0);
			appsBackground.setLayoutParams(params);

			// Places the four icon tiles in a 2x2 grid, each a third of the width and a fifth of
			// the height. For 1080x1920 the tiles are 360x384, the columns start at 54 and 594,
			// and the rows at 120 and 504.
			if (isOnline) {
				RelativeLayout.LayoutParams paramsa = new RelativeLayout.LayoutParams(
						screenWidth / 3, screenHeight / 5);
				paramsa.setMargins(screenWidth / 20, screenWidth / 9, 0, 0);
				app1.setLayoutParams(paramsa);

				RelativeLayout.LayoutParams paramsb = new RelativeLayout.LayoutParams(
						screenWidth / 3, screenHeight / 5);
				paramsb.setMargins(screenWidth / 20 + screenWidth / 2,
						screenWidth / 9, 0, 0);
				app2.setLayoutParams(paramsb);

				RelativeLayout.LayoutParams paramsc = new RelativeLayout.LayoutParams(
						screenWidth / 3, screenHeight / 5);
				paramsc.setMargins(screenWidth / 20,
						(screenWidth / 9) + screenHeight / 5, 0, 0);
				app3.setLayoutParams(paramsc);

				RelativeLayout.LayoutParams paramsd = new RelativeLayout.LayoutParams(
						screenWidth / 3, screenHeight / 5);
				paramsd.setMargins(screenWidth / 20 + (screenWidth / 2),
						(screenWidth / 9) + screenHeight / 5, 0, 0);
				app4.setLayoutParams(paramsd);
			}

			// The name labels use a separate grid. The first row sits 15 px from the top, and the
			// second sits at screenHeight/2.1, which is 914 on a 1920-high screen.
			RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(
					screenWidth / 3, screenHeight / 5);
			param5.setMargins(screenWidth / 25, 15, 0, 0);
			app1Name.setLayoutParams(param5);

			RelativeLayout.LayoutParams param6 = new RelativeLayout.LayoutParams(
					screenWidth / 3, screenHeight / 5);
			param6.setMargins(screenWidth / 25 + (screenWidth / 2), 15, 0, 0);
			app2Name.setLayoutParams(param6);

			RelativeLayout.LayoutParams param7 = new RelativeLayout.LayoutParams(
					screenWidth / 3, screenHeight / 5);
			param7.setMargins(screenWidth / 25,
					(int) (screenHeight / 2.1), 0, 0);
			app3Name.setLayoutParams(param7);

			RelativeLayout.LayoutParams param8 = new RelativeLayout.LayoutParams(
					screenWidth / 3, screenHeight / 5);
			param8.setMargins(screenWidth / 25 + (screenWidth / 2),
					(int) (screenHeight / 2.1), 0, 0);
			app4Name.setLayoutParams(param8);

			// One zoomAnimation instance drives all four tiles, so they pulse in step.
			if (promoApps != null && promoApps.size() >= 4) {
				imageLoader.DisplayImage(promoApps.get(0).getImgUrl(), app1);
				imageLoader.DisplayImage(promoApps.get(1).getImgUrl(), app2);
				imageLoader.DisplayImage(promoApps.get(2).getImgUrl(), app3);
				imageLoader.DisplayImage(promoApps.get(3).getImgUrl(), app4);

				app1.startAnimation(zoomAnimation);
				app2.startAnimation(zoomAnimation);
				app3.startAnimation(zoomAnimation);
				app4.startAnimation(zoomAnimation);
			}

			// Tiles become clickable only online with four apps. Offline they show nothing and do
			// nothing.
			if (isOnline && promoApps != null && promoApps.size() >= 4) {
				app1.setOnClickListener(new FirstAppClickListener(this));
				app2.setOnClickListener(new SecondAppClickListener(this));
				app3.setOnClickListener(new ThirdAppClickListener(this));
				app4.setOnClickListener(new FourthAppClickListener(this));
			}

			// Attached unconditionally, so the non-cancelable dialog can always be closed.
			cancel.setOnClickListener(new DismissDialogListener(this));
			exit.setOnClickListener(new DismissAndExitListener(this));
			
		} catch (Exception e) {			
			// A failure partway through leaves the dialog showing with whatever was already laid
			// out.
			e.printStackTrace();
		}
	}

	/**
	 * Requires activity_main to be the content view already, because every findViewById here
	 * depends on it.
	 */
	public void initViews() {		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitleTextColor(Color.parseColor("#ff0099"));
		
		// The application context, not the activity, backs the default preferences read below.
		context = getApplicationContext();
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		// A pivot at 0.5 of the view itself centres the scale. The view shrinks to 90% and back in
		// 300 ms steps forever. One instance is shared by all four tiles.
		zoomAnimation = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		zoomAnimation.setDuration(300L);
		zoomAnimation.setInterpolator(new LinearInterpolator());
		zoomAnimation.setRepeatCount(Animation.INFINITE);
		zoomAnimation.setRepeatMode(Animation.REVERSE);
		
		// Fetch the promoted apps when online
		if (isOnline && appList == null) {
			new AppsXmlFetchTask(this).execute();
		}

		if (isOnline && promoApps == null) {
			new AppsMergeTask(this).execute();
		}
		
		// Called before the flash views are looked up. It overwrites screenWidth and screenHeight
		// with the default display's metrics.
		initDrawer();

		flashButton = (ImageView) findViewById(R.id.buttontruefalse);
		flashStatusText = (TextView) findViewById(R.id.flashoncalltext);
		
		hasCamera = getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The same "flag" key must be used wherever the toggle state is written, or the icon
		// chosen below will not match.
		flashOn = prefs.getBoolean("flag", false);
		enabled = !flashOn;

		if (flashOn) {
			flashButton.setImageResource(R.drawable.flash_on);
		} else {
			flashButton.setImageResource(R.drawable.flash_off);
		}

		// Click handling, including any preference write, lives in FlashToggleListener2.
		flashButton.setOnClickListener(new FlashToggleListener2(this));
		
		// Without a camera flash only a toast is shown, and the toggle stays clickable.
		if(!hasCamera){
			Toast.makeText(getApplicationContext(), "Sorry your device does not support for flash..", Toast.LENGTH_LONG).show();
		}

		// Online, the layout is set only after the ad wait, so the banner goes in here too.
		if (isOnline) {
			loadBannerAd();
		}

	}
	
	/**
	 * Sets up the drawer: the title bitmaps, the seven row listeners, the drawer toggle and the
	 * navigation width. The views must already be inflated.
	 */
	public void initDrawer(){
		
		// Fetch the promoted apps when online
		if (isOnline && appList == null) {
			new AppsXmlFetchTask(this).execute();
		}

		if (isOnline && promoApps == null) {
			new AppsMergeTask(this).execute();
		}

		imageLoader = new ImageLoader(this);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// toolbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitleTextColor(Color.parseColor("#ff0099"));
		
		// Typeface.createFromAsset throws if the font asset is not packaged.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Blacksword.otf");

		titleBitmap = textAsBitmap("Photo Balloon", tf);
		liveBitmap = textAsBitmap("Live ", tf);

		liveWallpaperLayout = (LinearLayout) findViewById(R.id.live_wallpaper_layout);
		photoSuitLayout = (LinearLayout) findViewById(R.id.photo_suit_layout);
		toolsLayout = (LinearLayout) findViewById(R.id.tools_layout);
		framesLayout = (LinearLayout) findViewById(R.id.frames_layout);
		moreAppsLayout = (LinearLayout) findViewById(R.id.more_apps_layout);
		rateUsLayout = (LinearLayout) findViewById(R.id.rate_us_layout);
		exitLayout = (LinearLayout) findViewById(R.id.exit_layout);

		liveWallpaperLayout.setOnClickListener(this);
		photoSuitLayout.setOnClickListener(this);
		toolsLayout.setOnClickListener(this);
		framesLayout.setOnClickListener(this);
		moreAppsLayout.setOnClickListener(this);
		rateUsLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);

		Matrix matrix = new Matrix();
		// postRotate(-35) turns the text 35 degrees counter-clockwise. Bitmap.createBitmap with
		// this matrix returns a larger bitmap that holds the rotated bounds, and filtering is on.
		matrix.postRotate(-35);

		liveBitmap = Bitmap.createBitmap(liveBitmap, 0, 0,
				liveBitmap.getWidth(), liveBitmap.getHeight(), matrix, true);
		wallpaperBitmap = textAsBitmap("wallpaper ", tf);
		wallpaperBitmap = Bitmap.createBitmap(wallpaperBitmap, 0, 0,
				wallpaperBitmap.getWidth(), wallpaperBitmap.getHeight(),
				matrix, true);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout);
		
		navigationView = (NavigationView) findViewById(R.id.sideview);
		// The drawer covers two thirds of the screen, for example 1080 - 360 = 720 px.
		navigationView.getLayoutParams().width = screenWidth - (screenWidth / 3);
		
		// The toggle must be the drawer listener so that the hamburger icon tracks the open and
		// close state.
		drawerLayout.setDrawerListener(drawerToggle);
		drawerToggle.setDrawerIndicatorEnabled(true);

		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setHomeButtonEnabled(true);

		// syncState is called after the indicator and home button are enabled, so the icon matches
		// the drawer's current state.
		drawerToggle.syncState();
		mainView = (RelativeLayout) findViewById(R.id.mainView);
	}
	
	/**
	 * A TimerTask cannot be scheduled twice, so each startTimer call needs a new
	 * CountdownTimerTask.
	 */
	public void initializeTimerTask() {
		adTimerTask = new CountdownTimerTask(this);
	}
	/**
	 * Shown when a drawer row needs the network but the activity started offline. On Lollipop and
	 * later it uses the Material alert theme.
	 */
	public void no_internet() {
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(this,
					android.R.style.Theme_Material_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(this);
		}

		builder.setMessage("Sorry No Internet Connection please try again later");
		builder.setPositiveButton("Ok", new CloseDialogListener(this));
		builder.setNegativeButton("Cancel", new HideDialogListener(this));
		builder.create();
		builder.show();

	}

	/**
	 * Online, back opens the promo exit dialog. Offline, there is nothing to promote, so the
	 * activity finishes.
	 */
	@Override
	public void onBackPressed() {		
		if (isOnline) {
			exit();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.live_wallpaper_layout:
			if (isOnline) {
				AppCache.selectedCategory = 0;
				startActivity(new Intent(this, Load_apps.class));
			} else {
				no_internet();
			}
			drawerLayout.closeDrawer(navigationView);
			break;
		case R.id.photo_suit_layout:
			if (isOnline) {
				AppCache.selectedCategory = 2;
				startActivity(new Intent(this, Load_apps.class));
			} else {
				no_internet();
			}
			drawerLayout.closeDrawer(navigationView);
			break;
		case R.id.tools_layout:
			if (isOnline) {
				AppCache.selectedCategory = 1;
				startActivity(new Intent(this, Load_apps.class));
			} else {
				no_internet();
			}
			drawerLayout.closeDrawer(navigationView);
			break;
		case R.id.frames_layout:
			if (isOnline) {
				AppCache.selectedCategory = 3;
				startActivity(new Intent(this, Load_apps.class));
			} else {
				no_internet();
			}
			drawerLayout.closeDrawer(navigationView);
			break;
		case R.id.more_apps_layout:
			if (isOnline) {
				AppCache.selectedCategory = 4;
				startActivity(new Intent(this, Load_apps.class));
			} else {
				no_internet();
			}
			drawerLayout.closeDrawer(navigationView);

			break;
		case R.id.rate_us_layout:
			if (isOnline) {
				// A market: URI for this app's own package opens its store listing.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + getPackageName())));
			} else {
				no_internet();
			}
			drawerLayout.closeDrawer(navigationView);

			break;
		case R.id.exit_layout:
			if (isOnline) {
				exit();
			} else {
				finish();
			}
			drawerLayout.closeDrawer(navigationView);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		networkChecker = new NetworkChecker(this);
		// Connectivity is sampled only here. onResume and the click handlers reuse this value.
		isOnline = networkChecker.isConnectingToInternet();
		if (isOnline) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(interstitialAdUnitId);
			loadInterstitialAd();
			
			// The progress dialog and timer start before the ad listener is set. The listener
			// still applies to the in-flight load because the ad finishes asynchronously.
			startTimer();
			interstitialAd.setAdListener(new AdClosedListener2(this));
		} else {
			setContentView(R.layout.activity_main);
			initViews();
		}
		// Built here as well so the animation exists online, where initViews has not yet run.
		zoomAnimation = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		zoomAnimation.setDuration(300L);
		zoomAnimation.setInterpolator(new LinearInterpolator());
		zoomAnimation.setRepeatCount(Animation.INFINITE);
		zoomAnimation.setRepeatMode(Animation.REVERSE);
		
		if (isOnline) {			
			loadBannerAd();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Lets the drawer toggle consume the home or up button so that it opens and closes the
		// drawer.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloads the banner on each resume. loadBannerAd replaces rather than stacks it.
		if (isOnline) {	
			loadBannerAd();
		}

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Paired with onEndSession in onStop to bracket the analytics session to visible time.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Shows a non-cancelable "Ads Loading" dialog, then runs the countdown task on the Timer's own
	 * background thread. The first run is after 100 ms, then every 1000 ms.
	 */
	public void startTimer() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			progressDialog = new ProgressDialog(this,
					R.style.Theme_MyDialog);

			progressDialog.setMessage("Ads Loading please wait...");
			progressDialog.setTitle(null);
			progressDialog.setCancelable(false);
			progressDialog.show();

		} else {
			progressDialog = ProgressDialog.show(this, null,
					"Ads Loading please wait...", false, false);
		}

		// set a new Timer
		adTimer = new Timer();
		initializeTimerTask();
		adTimer.schedule(adTimerTask, 100, 1000);
	}
	/**
	 * Renders text into a bitmap sized to fit it exactly. The text size is a sixth of the screen
	 * width, for example 180 px on a 1080-wide screen.
	 */
	public Bitmap textAsBitmap(String text, Typeface fontFamily) {
		Paint paint = new Paint();
		paint.setTextSize(screenWidth / 6);
		paint.setColor(Color.parseColor("#5da5df"));
		paint.setShadowLayer(5, 0, 0, Color.BLACK);
		paint.setTypeface(fontFamily);
		paint.setTextAlign(Align.LEFT);
		// Drawing at y = -ascent puts the tallest glyph tops at row 0 of the bitmap.
		float baseline = -paint.ascent(); // ascent() is negative
		// Adding 0.5 before the int cast rounds to the nearest pixel, so 312.6 becomes 313.
		int width = (int) (paint.measureText(text) + 0.5f); // round
		// Height spans ascent plus descent, so descenders are not clipped.
		int height = (int) (baseline + paint.descent() + 0.5f);
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		canvas.drawText(text, 0, baseline, paint);
		return image;		
	}

}

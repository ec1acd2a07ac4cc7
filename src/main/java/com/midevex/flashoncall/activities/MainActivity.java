/*
 * Main screen that lets the user turn flash alerts for calls and SMS on or off and open a settings
 * dialog for each mode; both switch states are stored through PreferenceUtils. On creation it asks
 * for camera, phone-state and SMS permissions. If a connection is found, it loads a banner ad and
 * fetches three XML app feeds in a fixed chain, with each response starting the next request. The
 * first feed fills appList for the exit dialog and the other two fill the shared AppCache lists;
 * entries for packages that are already installed are filtered out where possible.
 */
package com.midevex.flashoncall.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.midevex.flashoncall.R;
import com.midevex.flashoncall.Spalsh;
import com.midevex.flashoncall.util.AppCache;
import com.midevex.flashoncall.util.NetworkChecker;
import com.midevex.flashoncall.dialogs.CallModeDialog;
import com.midevex.flashoncall.dialogs.SmsModeDialog;
import com.midevex.flashoncall.preferences.PreferenceUtils;
import com.midevex.flashoncall.AppItem;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Acts as its own click and checked-change listener, so one onClick and one onCheckedChanged serve
 * both the call and SMS rows, dispatching by view id.
 */
public class MainActivity extends AppCompatActivity implements OnClickListener,
		OnCheckedChangeListener {
	/**
	 * Sampled once in onCreate and never refreshed here; it gates feed loading, the banner, the
	 * store menu items and whether back shows the exit dialog.
	 */
	private Boolean isOnline=false;
	private NetworkChecker networkChecker;
	private SwitchCompat callSwitch, smsSwitch;
	/**
	 * Holds whichever mode dialog was opened last; the call and SMS rows share it, so only one of
	 * them is on screen at a time.
	 */
	private Dialog activeDialog;
	private Handler handler=new Handler();
	private RelativeLayout callLayout, smsLayout;
	private PreferenceUtils preferenceUtils;
	private ArrayList<String> pendingNames=new ArrayList<>();
	private Toolbar toolbar;
	/**
	 * Set when the user is sent to the system settings screen; once true, every later onResume
	 * rechecks permissions.
	 */
	private boolean returnedFromSettings=false;
	private int screenWidth,screenHeight,dialogWidth,dialogHeight;
	private Dialog exitDialog ;
	private Animation blinkAnimation;
	/**
	 * Stays null when offline at creation; exit() checks for null and for at least four entries
	 * before reading it.
	 */
	private ArrayList<AppItem> appList=null;
	private boolean loadedOnce=false;
	/**
	 * Static, so one Volley queue is created lazily and reused by every instance of this activity.
	 */
	private static RequestQueue requestQueue;
	/**
	 * Non-system package names found at creation, used by loadUndowloadedApp to drop feed entries
	 * the user already has.
	 */
	private ArrayList<String> installedPackages=new ArrayList<>();

	//xml url
	private String pf2Url="http://feeds.example/pf2.xml";
	private String appsUrl="http://feeds.example/apps.xml";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modes);
		// Runtime permission requests exist only from Android 6.0 on. The request is asynchronous,
		// so the setup below continues while the system prompt is shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!checkPermission()) {
				requestStoragePermissions();
			}
		}

		// Must be assigned before initViews, which reads the stored switch states from it.
		preferenceUtils = PreferenceUtils.getInstance(this);
		// Devices without a camera flash only get a warning; the screen still loads.
		if (!(getBaseContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))) {
			Toast.makeText(MainActivity.this,
					"There is no Flash light in your moblie", Toast.LENGTH_LONG)
					.show();
		}


		networkChecker=new NetworkChecker(getApplicationContext());
		isOnline=networkChecker.isConnectingToInternet();
		initViews();

		// Scales between full and 90 percent size around the view centre, 300 ms each way,
		// reversing forever; this single instance is shared by the four promo images in exit().
		blinkAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		blinkAnimation.setDuration(300);
		blinkAnimation.setInterpolator(new LinearInterpolator());
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		blinkAnimation.setRepeatMode(Animation.REVERSE);

		// Filled before the first feed request because every response is filtered against this
		// list.
		installedPackages=getInstalledApps();
		if (isOnline)
		{
			// The cache lists are appended to with addAll, so they are emptied first to avoid
			// stacking entries from an earlier launch.
			AppCache.updateAppList.clear();
			AppCache.moreAppList.clear();
			// Resets the stage so the first response is treated as the pf2 feed, and the chain
			// then walks through appsUrl and updateUrl.
			loadStage=0;
			appList=new ArrayList<>();
			xmlParsingUsingVolley(pf2Url);

			loadBannerAd();

		}
	}

	private void initViews()
	{
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		callLayout = (RelativeLayout) findViewById(R.id.rlCallOnOff);
		smsLayout = (RelativeLayout) findViewById(R.id.rlSMSOnOff);
		callLayout.setOnClickListener(this);
		smsLayout.setOnClickListener(this);
		callSwitch = (SwitchCompat) findViewById(R.id.ivCallOnOff);
		// The listener is attached before setChecked, so restoring the stored value also fires
		// onCheckedChanged, which writes the same value back.
		callSwitch.setOnCheckedChangeListener(this);
		callSwitch.setChecked(preferenceUtils.isCall());
		smsSwitch = (SwitchCompat) findViewById(R.id.ivSMSOnOff);
		smsSwitch.setOnCheckedChangeListener(this);
		smsSwitch.setChecked(preferenceUtils.isSMS());

		preferenceUtils.getCallOnLength();
		preferenceUtils.getCallOffLength();
		preferenceUtils.getSMSOnLength();
		preferenceUtils.getSMSOffLength();

	}
	//Banner Ad Showing Action
	private void loadBannerAd() {
		// Shrinks the placeholder area to 5 dp, shows the banner container and adds a banner
		// AdView built in code to the FrameLayout. Any exception, such as a missing view, is
		// swallowed and leaves the screen without an ad.
		try {
			RelativeLayout layoutParent = (RelativeLayout) findViewById(R.id.bannerspace);
			ViewGroup.LayoutParams layoutParams = layoutParent.getLayoutParams();
			layoutParams.height = Spalsh.dpToPx(5);
			LinearLayout banner_lay = (LinearLayout) findViewById(R.id.banner_lay);
			banner_lay.setVisibility(View.VISIBLE);
			AdView mAdView = new AdView(this);
			mAdView.setAdSize(AdSize.BANNER);
			mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_id));

			FrameLayout bannner = (FrameLayout) findViewById(R.id.banner);
			bannner.addView(mAdView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} catch (Exception ex) {

		}
	}

	private void requestStoragePermissions() {
		// Request code 2 is what onRequestPermissionsResult matches, and the order of this array
		// fixes which index of grantResults belongs to which permission.
		ActivityCompat.requestPermissions(MainActivity.this, new
				String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS,
				Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS},
				2);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 2) {
			if (grantResults.length > 0) {
				// Indexes 0 to 4 follow the array order in requestStoragePermissions: camera,
				// phone state, read SMS, send SMS, receive SMS.
				boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
				boolean phoneAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
				boolean readSMSAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
				boolean sendSMSAccepted = grantResults[3] == PackageManager.PERMISSION_GRANTED;
				boolean readSendSMSAccepted = grantResults[4] == PackageManager.PERMISSION_GRANTED;
				// Any single denial brings up the blocking dialog that points to the app settings.
				if (!(cameraAccepted && phoneAccepted && readSMSAccepted && sendSMSAccepted && readSendSMSAccepted)) {
					showPermissionDialog();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only after the user chose Ok in the permission dialog. If anything is still denied
		// on return, the dialog is shown again; this repeats until all permissions are granted or
		// the user exits.
		if (returnedFromSettings) {
			if (!checkPermission())
				showPermissionDialog();
		}
	}

	private void showPermissionDialog() {
		AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
		// Not cancelable, so the user must either open settings or leave through Exit.
		ad.setCancelable(false);
		ad.setTitle("App requires Storage permissions to work perfectly..!");
		ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				returnedFromSettings = true;
				dialog.dismiss();
				// Opens this app's own details page in system settings, where permissions can be
				// granted by hand.
				Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", MainActivity.this.getPackageName(), null));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		ad.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}

		});
		ad.show();

	}

	/**
	 * Returns true only when all five permissions asked for in requestStoragePermissions are
	 * granted; onCreate and onResume both use it.
	 */
	public boolean checkPermission() {
		int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
		int result2 = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.READ_PHONE_STATE);
		int result3 = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.READ_SMS);
		int result4 = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.SEND_SMS);
		int result5 = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.RECEIVE_SMS);
		return result == PackageManager.PERMISSION_GRANTED
				&& result2 == PackageManager.PERMISSION_GRANTED
				&& result3 == PackageManager.PERMISSION_GRANTED
				&& result4 == PackageManager.PERMISSION_GRANTED
				&& result5 == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Shown instead of opening a store page when the activity was offline at creation; both
	 * buttons just dismiss it.
	 */
	public void No_Internet_Dialouge()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Sorry No Internet Connection please try again later");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create();
		builder.show();
	}

	// exit dialog for the app
	public void exit() {

		// Builds the exit dialog and sizes each part from the screen size in pixels. For a 1080 by
		// 1920 screen, dialogWidth is 1080 - 108 = 972 and dialogHeight is 1920 - 80 = 1840.
		exitDialog = new Dialog(MainActivity.this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.newexit);
		//Create Dialog
		screenWidth=getResources().getDisplayMetrics().widthPixels;
		screenHeight=getResources().getDisplayMetrics().heightPixels;
		dialogWidth=(screenWidth)-(screenWidth/10);
		dialogHeight=(screenHeight)-(screenHeight/24);


		LinearLayout bgLayout=(LinearLayout) exitDialog.findViewById(R.id.exitlinear);
		ViewGroup.LayoutParams parems=bgLayout.getLayoutParams();
		// With dialogHeight 1840 this gives (int)(1840 / 1.3) = 1415.
		parems.height= (int) ((dialogHeight)/1.3);

		LinearLayout linear442=(LinearLayout) exitDialog.findViewById(R.id.linear442);
		linear442.getLayoutParams().width=dialogWidth	;
		// Integer division happens before the multiply: 1840 / 10 = 184, plus (int)((1840 / 12) *
		// 4.5) = (int)(153 * 4.5) = 688, giving 872.
		linear442.getLayoutParams().height=(dialogHeight/10)+(int) ((dialogHeight/12)*4.5);


		LinearLayout linear22=(LinearLayout) exitDialog.findViewById(R.id.linear22);
		linear22.getLayoutParams().width=dialogWidth	;
		// 1840 / 12 = 153, and times 6 gives 918.
		linear22.getLayoutParams().height=(dialogHeight/12)*6;


		RelativeLayout real12=(RelativeLayout) exitDialog.findViewById(R.id.real12);
		real12.getLayoutParams().width=dialogWidth	;
		// 1840 / 15 = 122, and times 1.8 is 219.6, truncated to 219; real22 below gets (int)(122 *
		// 1.5) = 183.
		real12.getLayoutParams().height=(int) ((dialogHeight/15)*1.8);



		RelativeLayout real22=(RelativeLayout) exitDialog.findViewById(R.id.real22);
		real22.getLayoutParams().width=dialogWidth	;
		real22.getLayoutParams().height=(int) ((dialogHeight/15)*1.5);


		View view2=exitDialog.findViewById(R.id.view2);
		view2.getLayoutParams().width=dialogWidth	;
		view2.getLayoutParams().height=dialogHeight/11;


		ImageView firstImage = (ImageView)exitDialog.findViewById(R.id.firstImage);
		// Each of the four square promo images gets a third of the dialog width less 20 px: 972 /
		// 3 - 20 = 304.
		firstImage.getLayoutParams().width = (dialogWidth/3)-20;
		firstImage.getLayoutParams().height = (dialogWidth/3)-20;

		ImageView secondImage = (ImageView)exitDialog.findViewById(R.id.secondImage);
		secondImage.getLayoutParams().width = (dialogWidth/3)-20;
		secondImage.getLayoutParams().height = (dialogWidth/3)-20;


		ImageView thirdImage = (ImageView)exitDialog.findViewById(R.id.thirdImage);
		thirdImage.getLayoutParams().width = (dialogWidth/3)-20;
		thirdImage.getLayoutParams().height = (dialogWidth/3)-20;

		ImageView fourthImage = (ImageView)exitDialog.findViewById(R.id.fourthImage);
		fourthImage.getLayoutParams().width = (dialogWidth/3)-20;
		fourthImage.getLayoutParams().height = (dialogWidth/3)-20;

		Button exitImage = (Button) exitDialog.findViewById(R.id.exitImage);
		exitImage.getLayoutParams().width = dialogWidth/4;
		// The buttons come out 972 / 4 = 243 wide and 972 / 6 = 162 high.
		exitImage.getLayoutParams().height = dialogWidth/6;


		Button cancelImage = (Button) exitDialog.findViewById(R.id.cancelImage);
		cancelImage.getLayoutParams().width = dialogWidth/4;
		cancelImage.getLayoutParams().height = dialogWidth/6;


		// All four images share one Animation object, so they pulse in step.
		firstImage.startAnimation(blinkAnimation);
		secondImage.startAnimation(blinkAnimation);
		thirdImage.startAnimation(blinkAnimation);
		fourthImage.startAnimation(blinkAnimation);


		TextView firstText=(TextView)exitDialog.findViewById(R.id.firstText);
		TextView secondText=(TextView)exitDialog.findViewById(R.id.secondText);
		TextView thirdText=(TextView)exitDialog.findViewById(R.id.thirdText);
		TextView fourthText=(TextView)exitDialog.findViewById(R.id.fourthText);



		// Texts and images keep their layout defaults unless at least four apps were loaded.
		// setSelected lets the marquee scroll long names.
		if (appList!=null && appList.size()>=4)
		{

			firstText.setText(appList.get(0).getAppName());
			firstText.setSelected(true);
			secondText.setText(appList.get(1).getAppName());
			secondText.setSelected(true);
			thirdText.setText(appList.get(2).getAppName());
			thirdText.setSelected(true);
			fourthText.setText(appList.get(3).getAppName());
			fourthText.setSelected(true);
		}

		if (appList!=null && appList.size()>=4)
		{
			// Glide shows ic_stub while the image loads and the launcher icon if the image URL
			// fails.
			Glide.with(getApplicationContext()).load(appList.get(0).getImgUrl()).placeholder(R.drawable.ic_stub).error(R.mipmap.ic_launcher).into(firstImage);

			Glide.with(getApplicationContext()).load(appList.get(1).getImgUrl()).placeholder(R.drawable.ic_stub).error(R.mipmap.ic_launcher).into(secondImage);

			Glide.with(getApplicationContext()).load(appList.get(2).getImgUrl()).placeholder(R.drawable.ic_stub).error(R.mipmap.ic_launcher).into(thirdImage);

			Glide.with(getApplicationContext()).load(appList.get(3).getImgUrl()).placeholder(R.drawable.ic_stub).error(R.mipmap.ic_launcher).into(fourthImage);

			firstImage.startAnimation(blinkAnimation);
			secondImage.startAnimation(blinkAnimation);
			thirdImage.startAnimation(blinkAnimation);
			fourthImage.startAnimation(blinkAnimation);
		}



		//Set Click Listener
		if (isOnline && appList!=null && appList.size()>=4)
		{


			// Tapping a promo image opens that entry's URL with ACTION_VIEW. These listeners are
			// attached only when online and with four apps loaded; otherwise taps do nothing.
			firstImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (appList!=null) {

						if (appList.size()>=1)
						{

							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(appList.get(0).getAppUrl())));
						}
					}


				}
			});

			secondImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (appList!=null) {


						if (appList.size()>=2)
						{

							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(appList.get(1).getAppUrl())));

						}



					}


				}
			});

			thirdImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (appList!=null) {

						if (appList.size()>=3)
						{

							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(appList.get(2).getAppUrl())));

						}


					}


				}
			});

			fourthImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (appList!=null) {



						if (appList.size()>=4)
						{

							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(appList.get(3).getAppUrl())));
						}




					}



				}
			});

		}




		cancelImage.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Cancel only closes the dialog, while the exit button below also finishes the
				// activity.
				exitDialog.dismiss();

			}
		});
		exitImage.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {

				exitDialog.dismiss();
				finish();

			}
		});

		// Not cancelable, so back or a tap outside cannot close it; only the two buttons can.
		exitDialog.setCancelable(false);
		exitDialog.show();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Both store items need the connection sampled at creation, while the privacy item opens a
		// local activity and is always available.
		if (id == R.id.more) {
			if (isOnline)
			{
				Intent more = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:Sample+Studio"));
				startActivity(more);
			}
			else
			{

				No_Internet_Dialouge();


			}

			return true;
		}
		if (id == R.id.like) {
			if (isOnline) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="
						+ getPackageName())));
			}
			else
			{
				No_Internet_Dialouge();
			}


			return true;
		}

		if(id==R.id.privacy_action)
		{
			startActivity(new Intent(MainActivity.this,PrivacyActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}



	@Override
	public void onClick(View v) {
		// Opens the settings dialog for the tapped row. If a mode dialog is already showing, the
		// tap is ignored.
		switch (v.getId()) {
			case R.id.rlCallOnOff:
				if (activeDialog != null && activeDialog.isShowing())
					return;
				activeDialog = new CallModeDialog(this,
						android.R.style.Theme_Holo_Dialog_NoActionBar);
				activeDialog.show();
				break;
			case R.id.rlSMSOnOff:
				if (activeDialog != null && activeDialog.isShowing())
					return;
				activeDialog = new SmsModeDialog(this,
						android.R.style.Theme_Holo_Dialog_NoActionBar);
				activeDialog.show();
				break;


		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Stores each switch's new state at once, writing the checked value as it is.
		switch (buttonView.getId()) {
			case R.id.ivCallOnOff:
				if (isChecked) {
					preferenceUtils.setCall(true);
				} else {
					preferenceUtils.setCall(false);
				}
				break;
			case R.id.ivSMSOnOff:
				if (isChecked) {
					preferenceUtils.setSMS(true);
				} else {
					preferenceUtils.setSMS(false);
				}

				break;

		}
	}

	@Override
	public void onBackPressed() {
		// Offline there are no promo apps, so back finishes at once instead of showing the exit
		// dialog.
		if (isOnline)
		{
			exit();
		}
		else
		{
			finish();
		}

	}

	/**
	 * Falls back to the shared instance when called before onCreate assigns the field.
	 */
	public PreferenceUtils getSharePreferenceUtils() {
		if (preferenceUtils != null)
			return preferenceUtils;
		else
			return PreferenceUtils.getInstance(this);
	}

	public boolean isSystemPackage(PackageInfo pkgInfo) {
		// Tests the FLAG_SYSTEM bit of the application flags; a non-zero result means the package
		// is part of the system image.
		return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	public ArrayList<String> getInstalledApps() {

		ArrayList<String> res = new ArrayList<String>();
		// Flags 0 asks for basic PackageInfo only. System packages are skipped, so res holds only
		// user-installed package names.
		List<PackageInfo> packs = getApplicationContext().getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			if (!isSystemPackage(p)) {
				res.add(p.packageName);
			}
		}
		return res;
	}
	public ArrayList<AppItem> loadUndowloadedApp(ArrayList<AppItem> appItemList)
	{
		ArrayList<AppItem> result=new ArrayList<>();
		if (appItemList.size()>0)
		{

			for (int i=0;i<appItemList.size();i++)
			{
				// The package name is the text after the first "=" in the app URL; for example, a
				// URL ending in details?id=abc gives abc.
				String packageName=appItemList.get(i).getAppUrl().split("=")[1];
				Log.e("info ", "URl==>" +packageName);
				// Entries whose package is installed are dropped and the rest keep their order. An
				// empty input gives an empty list.
				if (!installedPackages.contains(packageName))
				{

					result.add(appItemList.get(i));
				}
			}
		}

		return result;
	}

	private String getTagValue(String tag, Element element) {
		// Returns the text of the first element with this tag under element, read as the value of
		// its first child node; for <name>Foo</name> it returns "Foo".
		NodeList nlList = element.getElementsByTagName(tag)
				.item(0).getChildNodes();
		Node nValue = nlList.item(0);
		return nValue.getNodeValue();
	}
	/**
	 * Tells onResponse which feed a response belongs to: 0 for pf2Url, 1 for appsUrl, 2 for
	 * updateUrl. Requests are chained, so only one is in flight and the stage always matches it.
	 */
	int loadStage=0;

	String updateUrl="http://feeds.example/update.xml";
	private ArrayList<Integer> selectedIndexes=new ArrayList<>();
	/**
	 * Fetches url with GET and parses the text in the response callback. Each stage starts the
	 * next request, so a failed request or parse ends the chain and the later lists stay empty.
	 */
	public void xmlParsingUsingVolley(final String url)
	{
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {

							DocumentBuilderFactory dbf = DocumentBuilderFactory
									.newInstance();
							try {
								// Turning off external general and parameter entities stops the
								// parser from loading outside resources that the feed refers to.
								// Parsers that reject these features are used with their defaults.
								dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
								dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
							} catch (ParserConfigurationException ignored) {
								// not every parser supports these features
							}
							DocumentBuilder db = dbf.newDocumentBuilder();
							InputSource is = new InputSource();
							is.setCharacterStream(new StringReader(response));

							Document doc = db.parse(is);

							// Each app element becomes one AppItem, with name, url and image read
							// from its child elements.
							NodeList nodeList = doc.getElementsByTagName("app");									// Get app objects from xml
							ArrayList<AppItem> tempList=new ArrayList<>();
							for (int j = 0; j < nodeList.getLength(); j++) {

								Element currentElement = (Element) nodeList.item(j);
								AppItem appItem=new AppItem();
								appItem.setAppName(getTagValue("name", currentElement));
								appItem.setAppUrl(getTagValue("url", currentElement));
								appItem.setImgUrl(getTagValue("image", currentElement));

								// Only the update feed, stage 2, carries a label element.
								if (loadStage==2)
								{
									appItem.setLabel(getTagValue("label", currentElement));
								}

								tempList.add(appItem);
							}

							// res holds only the entries not yet installed, while tempList keeps
							// all of them.
							ArrayList<AppItem> res=loadUndowloadedApp(tempList);												// keep only apps that are not installed
							switch (loadStage)
							{
								case 0:
								{
									// The exit dialog needs four entries, so when fewer than four
									// uninstalled apps remain, the whole unfiltered list is used.
									// For example, 6 entries with 3 installed leaves 3, so all 6
									// go into appList.
									if (res.size()>=4)
									{

										appList.addAll(res);
									}
									else
									{
										appList.addAll(tempList);
									}
									// Advancing the stage before the next request makes that
									// response land in case 1.
									loadStage++;
									xmlParsingUsingVolley(appsUrl);
									break;

								}
								case 1:
								{

									AppCache.moreAppList.addAll(res);
									loadStage++;
									xmlParsingUsingVolley(updateUrl);
									break;

								}

								case 2:
								{

									// Last stage, so no further request is sent.
									AppCache.updateAppList.addAll(res);


									break;

								}



							}

						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				},
				// Error Listener
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Timeouts and missing connections are only logged and other Volley errors
						// are ignored; in every case no later feed is requested.
						if (volleyError instanceof TimeoutError){

							Log.e(" Internet problem "," Loading....................");
						}
						else if (volleyError instanceof NoConnectionError){
							Log.e(" Internet problem "," Loading....................");

						}
					}
				})					;

		// Built on first use from Spalsh.appContext, then reused for every request in the chain.
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(Spalsh.appContext);
		requestQueue.add(stringRequest);
	}


}

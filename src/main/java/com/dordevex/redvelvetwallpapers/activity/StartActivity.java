/*
 * Home screen with start, privacy, rate and share buttons, plus an exit dialog on back press. When
 * ads are enabled it queues a Volley GET whose response and error go to JsonResponseListener and
 * JsonErrorListener. cat_array, which the exit dialog reads, is not assigned anywhere in this
 * class. Start checks the external-storage write permission and either requests it with code 100
 * or calls onPermissionGranted(100) directly, which opens ListActivity. onPermissionGranted and
 * onPermissionDenied override methods of BaseActivity.
 */
package com.dordevex.redvelvetwallpapers.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.common.helper.AdHelper;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dordevex.redvelvetwallpapers.R;
import com.dordevex.redvelvetwallpapers.adapter.ExitAppAdapter;
import com.dordevex.redvelvetwallpapers.base.BaseActivity;
import com.dordevex.redvelvetwallpapers.base.ExitDialogClickListener;
import com.dordevex.redvelvetwallpapers.base.JsonErrorListener;
import com.dordevex.redvelvetwallpapers.base.JsonResponseListener;
import com.dordevex.redvelvetwallpapers.other.AppController;
import com.dordevex.redvelvetwallpapers.util.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {
	public TextView startButton;
	public TextView privacyButton;
	public TextView rateButton;
	public TextView shareButton;

	public ListView mHomeList;

	public Dialog exitDialog;

	/**
	 * While null, the exit dialog shows no list. Only the data_exit string of the first object is
	 * read.
	 */
	public JSONArray cat_array = null;

	@Override
	public void onBackPressed() {
		// A new dialog is built on every back press, replacing the previous exitDialog reference.
		exitDialog = new Dialog(this, R.style.Dialog_No_Border);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View v = mInflater.inflate(R.layout.dialog_exit, null);
		TextView btnYes = v.findViewById(R.id.cadbtnYes);
		TextView btnNo = v.findViewById(R.id.cadbtnNo);
		ListView listView = v.findViewById(R.id.listExitApp);
		// data_exit is split on newlines, one list row per line, and an empty string leaves the
		// list without an adapter. An empty array or a missing key throws JSONException, which is
		// printed, and the dialog still shows.
		if (cat_array != null) {
			try {
				JSONObject exit_object = cat_array.getJSONObject(0);
				String data_exit = exit_object.getString("data_exit");
				if (!data_exit.equals("")) {
					String[] str_array = data_exit.split("\n");
					ExitAppAdapter exitAppAdapter = new ExitAppAdapter(this, str_array);
					listView.setAdapter(exitAppAdapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A single listener instance, given this activity, handles both buttons.
		ExitDialogClickListener exitDialogClickListener = new ExitDialogClickListener(this);
		btnYes.setOnClickListener(exitDialogClickListener);
		btnNo.setOnClickListener(exitDialogClickListener);
		exitDialog.setContentView(v);
		exitDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);

		mHomeList = findViewById(R.id.lstHome);
		if (AppConfig.isAdsEnabled()) {
			String url = "http://server.example/api/get_allwalls.php";
			Request<JSONObject> myReq = new JsonObjectRequest(Request.Method.GET, url, null,
					new JsonResponseListener(this), new JsonErrorListener(this));
			AppController controller;
			// Reads the shared AppController.instance under the class lock. If it is still null,
			// getRequestQueue below throws NullPointerException.
			synchronized (AppController.class) {
				controller = AppController.instance;
			}
			// The tag lets all requests queued with it be cancelled together through the queue.
			myReq.setTag(AppController.TAG);
			// add the request object to the queue to be executed
			controller.getRequestQueue().add(myReq);
		}
		if (AppConfig.isAdsEnabled()) {
			AdHelper.showBanner(this, findViewById(R.id.rl_bottom));
		}

		startButton = findViewById(R.id.txtStart);
		rateButton = findViewById(R.id.txtRateImages);
		shareButton = findViewById(R.id.txtShareImages);
		privacyButton = findViewById(R.id.txtAppPP);

		startButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivity activity = StartActivity.this;
				String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
				// Collect the permissions that are not granted yet
				ArrayList<String> missingList = new ArrayList<>();
				for (String permission : permissions) {
					if (ContextCompat.checkSelfPermission(activity.getApplicationContext(),
							permission) != PackageManager.PERMISSION_GRANTED) {
						missingList.add(permission);
					}
				}
				String[] missingPermissions = missingList.toArray(new String[missingList.size()]);
				if (missingPermissions.length != 0) {
					// checkSelfPermission returns 0 for granted and -1 for denied, so a nonzero
					// sum means at least one permission is still missing. Example: a denied
					// WRITE_EXTERNAL_STORAGE gives -1 and triggers the request.
					int resultSum = 0;
					boolean showRationale = false;
					for (String permission : missingPermissions) {
						resultSum += ContextCompat.checkSelfPermission(activity, permission);
						showRationale = showRationale
								|| ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
					}
					if (resultSum != 0) {
						// Returns without navigating; the result of the request arrives later
						// under code 100.
						ActivityCompat.requestPermissions(activity, missingPermissions, 100);
						return;
					}
				}
				// Reached when nothing is missing; it takes the same code 100 path as a granted
				// request.
				activity.onPermissionGranted(100);
			}
		});
		privacyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://privacy.example/home");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		rateButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Tries the store app first. The catch opens the web page instead when no app
				// handles market URIs.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// NO_HISTORY keeps the store activity out of the history stack, and
					// NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
					goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				}
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
				}
			}
		});
		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception while building or starting the chooser is caught and ignored.
				try {
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
					String shareMessage = "\nLet me recommend you this application\n\n";
					shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.dordevex.redvelvetwallpapers" + "\n\n";
					sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
					startActivity(Intent.createChooser(sendIntent, "choose one"));
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * A denial does nothing, so the user stays on this screen.
	 */
	@Override
	public void onPermissionDenied(int requestCode) {
	}

	@Override
	public void onPermissionGranted(int requestCode) {
		// Only request code 100 opens the next screen; other codes are ignored.
		if (requestCode == 100) {
			Intent i = new Intent(StartActivity.this, ListActivity.class);
			if (AppConfig.isAdsEnabled()) {
				AdHelper.showInterstitial(StartActivity.this, i);
			} else {
				startActivity(i);
			}
		}
	}

}

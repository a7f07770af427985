package com.dordevex.redvelvetwallpapers.base;

import android.view.View;

import com.dordevex.redvelvetwallpapers.R;
import com.dordevex.redvelvetwallpapers.activity.StartActivity;

/** Yes and No of the exit dialog: both close it, and Yes also leaves the app. */
public class ExitDialogClickListener implements View.OnClickListener {
	public final StartActivity activity;

	public ExitDialogClickListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Runs for every button; any id other than cadbtnYes only closes the dialog.
		activity.exitDialog.dismiss();
		if (v.getId() == R.id.cadbtnYes) {
			activity.finish();
		}
	}
}

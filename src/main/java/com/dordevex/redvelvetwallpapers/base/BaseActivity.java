package com.dordevex.redvelvetwallpapers.base;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

/** Passes the answer to a permission request on as onPermissionGranted or onPermissionDenied. */
public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * Gets the code passed with the permission request, so a subclass can tell its requests apart.
	 */
	public abstract void onPermissionGranted(int requestCode);

	public abstract void onPermissionDenied(int requestCode);

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty answer means the request was cancelled.
		boolean granted = grantResults.length > 0;
		// Every result must be granted; one denial among several permissions reports the whole
		// request denied.
		for (int result : grantResults) {
			granted = granted && result == PackageManager.PERMISSION_GRANTED;
		}
		if (granted) {
			onPermissionGranted(requestCode);
		} else {
			onPermissionDenied(requestCode);
		}
	}
}

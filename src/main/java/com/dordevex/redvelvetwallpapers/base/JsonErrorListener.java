package com.dordevex.redvelvetwallpapers.base;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordevex.redvelvetwallpapers.activity.StartActivity;

/** Logs a failed server request; StartActivity then goes on without the server's JSON. */
public class JsonErrorListener implements Response.ErrorListener {
	public final StartActivity activity;

	public JsonErrorListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Only logs; cat_array is not touched, so StartActivity keeps whatever array it had.
		Log.e("JsonErrorListener", "Server request of " + activity.getLocalClassName() + " failed", error);
	}
}

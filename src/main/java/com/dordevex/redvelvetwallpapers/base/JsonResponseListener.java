package com.dordevex.redvelvetwallpapers.base;

import com.android.volley.Response;
import com.dordevex.redvelvetwallpapers.activity.StartActivity;

import org.json.JSONObject;

/** Puts the array of the server's answer into StartActivity.cat_array. */
public class JsonResponseListener implements Response.Listener<JSONObject> {
	/** The answer's key for the array, as the server writes it. */
	public static final String KEY = "walls";

	public final StartActivity activity;

	public JsonResponseListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		// optJSONArray gives null when the key is missing or not an array, clearing any earlier
		// array.
		activity.cat_array = response.optJSONArray(KEY);
	}
}

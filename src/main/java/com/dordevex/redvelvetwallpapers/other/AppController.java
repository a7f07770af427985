/*
 * Application subclass that records itself in the static instance at onCreate, and builds the
 * Volley RequestQueue on first use, returning that same queue afterwards.
 */
package com.dordevex.redvelvetwallpapers.other;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The Application: holds the instance and the one Volley queue. */
public class AppController extends Application {
	public static final String TAG = AppController.class.getSimpleName();

	public static AppController instance;

	private RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		synchronized (AppController.class) {
			instance = this;
		}
	}

	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			// Built from the application context; synchronized keeps two threads from building two
			// queues.
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}
}

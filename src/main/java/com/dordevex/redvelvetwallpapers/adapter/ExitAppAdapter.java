package com.dordevex.redvelvetwallpapers.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/** One row per line of the server's exit text. */
public class ExitAppAdapter extends ArrayAdapter<String> {
	public ExitAppAdapter(Context context, String[] lines) {
		// Each line becomes one row of the platform's single text line layout.
		super(context, android.R.layout.simple_list_item_1, lines);
	}
}

/*
 * Shows the wallpaper categories from AppConfig in a two-column grid sized to the screen width and
 * opens Wall2Activity for a tapped category. The tap handler stores the chosen category's
 * wallpapers and name in AppConfig's static fields. Wall2Activity reads those fields in its own
 * onCreate, so they are set before its intent is started.
 */
package com.dordevex.redvelvetwallpapers.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.common.helper.AdHelper;

import com.dordevex.redvelvetwallpapers.R;
import com.dordevex.redvelvetwallpapers.adapter.CategoryAdapter;
import com.dordevex.redvelvetwallpapers.util.AppConfig;

public class ListActivity extends AppCompatActivity {
	public GridView gridView;
	public int columnWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.fragment_home);

		if (AppConfig.isAdsEnabled()) {
			AdHelper.showBanner(this, findViewById(R.id.rl_bottom));
		}

		gridView = findViewById(R.id.gvHDwallpaper);
		// 4dp converted to pixels. It is used for the padding, both spacings and the column width,
		// so together they fill the screen width.
		float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

		WindowManager windowmanager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowmanager.getDefaultDisplay();

		Point size = new Point();
		try {
			// If getSize is not present on the platform, the catch falls back to the deprecated
			// getWidth and getHeight.
			display.getSize(size);
		} catch (NoSuchMethodError ignore) {
			// Older device
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		// set colums size
		columnWidth = (int) ((size.x - (3 * padding)) / 2);

		// Two columns plus three padding gaps (left, middle, right) fill the width. On a 1080px
		// screen where 4dp is 12px, each column is (1080 - 36) / 2 = 522px. NO_STRETCH keeps that
		// exact width.
		gridView.setNumColumns(2);
		gridView.setColumnWidth(columnWidth);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
		gridView.setHorizontalSpacing((int) padding);
		gridView.setVerticalSpacing((int) padding);

		CategoryAdapter adp = new CategoryAdapter(this, AppConfig.categoryImages, AppConfig.categoryNames, columnWidth);
		gridView.setAdapter(adp);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both arrays are indexed by grid position, so they must line up entry for entry
				// with categoryImages, which the adapter shows.
				AppConfig.selectedWallpapers = AppConfig.categoryWallpapers[position];
				AppConfig.selectedCategoryName = AppConfig.categoryNames[position];
				Intent i = new Intent(ListActivity.this, Wall2Activity.class);
				if (AppConfig.isAdsEnabled()) {
					// With ads on, the intent is handed to the interstitial helper instead of
					// calling startActivity here.
					AdHelper.showInterstitial(ListActivity.this, i);
				} else {
					startActivity(i);
				}
			}
		});
	}
}

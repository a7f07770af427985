/*
 * Shows the wallpapers of the category picked in ListActivity as a two-column grid and opens
 * FullScreenViewActivity for a tapped wallpaper. It reads AppConfig.selectedWallpapers and
 * selectedCategoryName, which are set before this activity is started. The grid is sized the same
 * way as in ListActivity.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.common.helper.AdHelper;

import com.dordevex.redvelvetwallpapers.R;
import com.dordevex.redvelvetwallpapers.adapter.WallpaperAdapter;
import com.dordevex.redvelvetwallpapers.util.AppConfig;

public class Wall2Activity extends AppCompatActivity  {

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

		TextView txtCatname = findViewById(R.id.txtNavCatName);
		// The title comes from the static selection, so it shows whichever category was last
		// tapped in ListActivity.
		txtCatname.setText(AppConfig.selectedCategoryName);

		gridView = findViewById(R.id.gvHDwallpaper);

		float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

		WindowManager windowmanager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowmanager.getDefaultDisplay();

		Point size = new Point();
		try {
			display.getSize(size);
		} catch (NoSuchMethodError ignore) {
			// Older device
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		// set colums size
		columnWidth = (int) ((size.x - (3 * padding)) / 2);

		// Example: on a 720px screen where 4dp is 8px, each column is (720 - 24) / 2 = 348px, so
		// two columns and three gaps fill the width.
		gridView.setNumColumns(2);
		gridView.setColumnWidth(columnWidth);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
		gridView.setHorizontalSpacing((int) padding);
		gridView.setVerticalSpacing((int) padding);

		// The adapter gets the same array the click handler indexes, so each position maps to the
		// wallpaper shown in that cell.
		WallpaperAdapter adp = new WallpaperAdapter(this, AppConfig.selectedWallpapers, columnWidth);
		gridView.setAdapter(adp);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// launching Full screen activity
				Intent i = new Intent(Wall2Activity.this, FullScreenViewActivity.class);
				// Passes the drawable resource id, which FullScreenViewActivity reads with a1 as
				// the fallback.
				i.putExtra("selectedImage", AppConfig.selectedWallpapers[position]);
				if (AppConfig.isAdsEnabled()) {
					AdHelper.showInterstitial(Wall2Activity.this, i);
				} else {
					startActivity(i);
				}
			}
		});
	}
}

package com.dordevex.redvelvetwallpapers.util;

import com.dordevex.redvelvetwallpapers.R;

/**
 * App-wide settings and the wallpaper catalogue. categoryImages, categoryNames and
 * categoryWallpapers are parallel arrays; ListActivity sets the selected* fields.
 */
public class AppConfig {
	public static boolean adsEnabled = true;

	/**
	 * Index i of these three arrays describes one category; keep their lengths equal.
	 */
	public static final int[] categoryImages = { R.drawable.a1, R.drawable.b1 };
	public static final String[] categoryNames = { "Red", "Blue" };
	public static final int[][] categoryWallpapers = { { R.drawable.a1, R.drawable.a2 },
			{ R.drawable.b1, R.drawable.b2 } };

	/**
	 * Starts on category 0; it shares that category's array, not a copy.
	 */
	public static int[] selectedWallpapers = categoryWallpapers[0];
	public static String selectedCategoryName = categoryNames[0];

	public static boolean isAdsEnabled() {
		return adsEnabled;
	}
}

package com.dordevex.redvelvetwallpapers.util;

import android.content.Context;

/** The context and log tag that FullScreenViewActivity saves and sets wallpapers with. */
public class WallpaperHelper {
	public final Context context;
	/**
	 * Fixed, so every helper logs under the same tag.
	 */
	public final String tag = "WallpaperHelper";

	public WallpaperHelper(Context context) {
		this.context = context;
	}
}

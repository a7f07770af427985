/*
 * Shows one wallpaper drawable full screen and lets the user save it as a JPEG or set it as the
 * system wallpaper. The drawable resource id arrives in the "selectedImage" extra and is loaded by
 * Picasso into fullscreenImage. Both button handlers later read the bitmap back out of that
 * ImageView, so they depend on that load having finished. wallpaperHelper supplies the context and
 * log tag the handlers use. onCreate also writes a JPEG copy of a1 and records its path in
 * savedImagePath, and onBackPressed deletes that file before leaving.
 */
package com.dordevex.redvelvetwallpapers.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ads.common.helper.AdHelper;

import com.dordevex.redvelvetwallpapers.R;
import com.dordevex.redvelvetwallpapers.util.AppConfig;
import com.dordevex.redvelvetwallpapers.util.WallpaperHelper;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class FullScreenViewActivity extends Activity {
	/**
	 * Drawable resource id from the launching intent, set once in onCreate.
	 */
	public int selectedImageRes = 0;
	public ImageView fullscreenImage;
	public WallpaperHelper wallpaperHelper;
	/**
	 * Absolute path of the JPEG written at the end of onCreate; onBackPressed reads it to delete
	 * that file.
	 */
	public String savedImagePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_fullscreen_image);

		if (AppConfig.isAdsEnabled()) {
			AdHelper.showBanner(this, findViewById(R.id.rl_bottom));
		}

		fullscreenImage = findViewById(R.id.imgFullscreen);
		LinearLayout llSetWallpaper = findViewById(R.id.llSetWallpaper);
		LinearLayout llDownloadWallpaper = findViewById(R.id.llDownloadWallpaper);

		getActionBar().hide();

		wallpaperHelper = new WallpaperHelper(this);

		llDownloadWallpaper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String appName = wallpaperHelper.context.getString(R.string.app_name);
				File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						appName);
				// The result of mkdirs is not checked; if the folder cannot be created, the
				// FileOutputStream below fails and the failure toast shows.
				myDir.mkdirs();
				// Names are random in 0..9999. A name that is already taken gets a new number.
				File file;
				do {
					// Example: if Wallpaper-42.jpg already exists, another number is drawn, and
					// the loop ends only when a free name is found.
					file = new File(myDir, "Wallpaper-" + new Random().nextInt(10000) + ".jpg");
				} while (file.exists());
				try {
					// Before Picasso has loaded the image there is no bitmap, and the failure toast shows.
					Bitmap originalBitmap = ((BitmapDrawable) fullscreenImage.getDrawable()).getBitmap();
					FileOutputStream out = new FileOutputStream(file);
					// JPEG at quality 90 of 100, so the saved file is lossy and has no alpha
					// channel.
					originalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.flush();
					out.close();
					Context context = wallpaperHelper.context;
					// The # in toast_saved is replaced by the app name in double quotes, which is
					// the same folder name used above.
					Toast.makeText(context, context.getString(R.string.toast_saved).replace("#", "\"" + appName + "\""),
							Toast.LENGTH_SHORT).show();
					Log.d(wallpaperHelper.tag, "Wallpaper saved to: " + file.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
					Context context = wallpaperHelper.context;
					Toast.makeText(context, context.getString(R.string.toast_saved_failed), Toast.LENGTH_SHORT).show();
				}
			}
		});
		llSetWallpaper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// If the ImageView holds no BitmapDrawable yet, the cast or getBitmap call
					// throws, and the catch below shows the failure toast.
					Bitmap originalBitmap = ((BitmapDrawable) fullscreenImage.getDrawable()).getBitmap();
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(wallpaperHelper.context);
					// The target is the launcher's desired minimum wallpaper size, which can be
					// wider than the screen.
					Point desiredSize = new Point(wallpaperManager.getDesiredMinimumWidth(),
							wallpaperManager.getDesiredMinimumHeight());
					// Scale to the wallpaper height, then center horizontally
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap,
							desiredSize.y * originalBitmap.getWidth() / originalBitmap.getHeight(),
							desiredSize.y, false);
					// Example: a 1000x1500 image with a desired size of 2160x1920 scales to
					// 1920*1000/1500 = 1280 wide and is drawn at x = (2160-1280)/2 = 440. A wider
					// image gets a negative x and is cropped evenly on both sides, and any margins
					// it does not cover stay transparent.
					Bitmap wallpaperBitmap = Bitmap.createBitmap(desiredSize.x, desiredSize.y, Bitmap.Config.ARGB_8888);
					new Canvas(wallpaperBitmap).drawBitmap(scaledBitmap,
							(wallpaperBitmap.getWidth() - scaledBitmap.getWidth()) / 2, 0.0F, null);
					// setBitmap can throw IOException, which lands in the catch and shows the
					// failure toast.
					wallpaperManager.setBitmap(wallpaperBitmap);
					Context context = wallpaperHelper.context;
					Toast.makeText(context, context.getString(R.string.toast_wallpaper_set), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					Context context = wallpaperHelper.context;
					Toast.makeText(context, context.getString(R.string.toast_wallpaper_set_failed), Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// Alpha 180 of 255 makes the button backgrounds partly see-through over the image.
		llSetWallpaper.getBackground().setAlpha(180);
		llDownloadWallpaper.getBackground().setAlpha(180);

		Intent i = getIntent();
		// Falls back to R.drawable.a1 when the extra is missing.
		selectedImageRes = i.getIntExtra("selectedImage", R.drawable.a1);

		// Picasso loads asynchronously, so the ImageView may still be empty when onCreate returns.
		Picasso.get().load(selectedImageRes).into(fullscreenImage);
		// Decodes a1, not the selected image, and writes it at quality 100 to forpost.jpg in
		// /sdcard. An IOException is only printed, and savedImagePath is set in either case.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a1);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		File wallpaperDirectory = new File("/sdcard/");
		wallpaperDirectory.mkdirs();
		File f = new File(wallpaperDirectory, "forpost.jpg");
		try {
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
			fo.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		savedImagePath = f.getAbsolutePath();
	}

	@Override
	public void onBackPressed() {
		// Deletes the file written in onCreate, if it exists, before the default back handling
		// finishes the activity.
		File file = new File(savedImagePath);
		if (file.exists()) file.delete();
		super.onBackPressed();
	}

}

/*
 * Robolectric tests that launch the app's activities and drive them by clicks, back presses,
 * permission answers and direct calls to the Volley listeners. They then check the intents
 * started, the dialogs, lists and toasts shown, the files written and the wallpaper set. Before
 * each test, ads are switched on and a listener records every request queued on the app's one
 * Volley queue. The full-screen tests first wait for Picasso to deliver a bitmap.
 */
package com.dordevex.redvelvetwallpapers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.dordevex.redvelvetwallpapers.activity.FullScreenViewActivity;
import com.dordevex.redvelvetwallpapers.activity.ListActivity;
import com.dordevex.redvelvetwallpapers.activity.StartActivity;
import com.dordevex.redvelvetwallpapers.activity.Wall2Activity;
import com.dordevex.redvelvetwallpapers.base.JsonErrorListener;
import com.dordevex.redvelvetwallpapers.base.JsonResponseListener;
import com.dordevex.redvelvetwallpapers.other.AppController;
import com.dordevex.redvelvetwallpapers.util.AppConfig;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * NATIVE graphics makes bitmaps and canvases hold real pixels, which the screenshot and colour
 * checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTest {
	static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	static final String STORE = "play.google.com/store/apps/details?id=com.dordevex.redvelvetwallpapers";

	/** A launcher's desired wallpaper size, which a device reports and Robolectric does not. */
	@Implements(WallpaperManager.class)
	public static class DesiredSize extends ShadowWallpaperManager {
		/**
		 * 360 by 640 matches the configured screen's dp size;
		 * setWallpaper_scalesToDesiredSizeAndToasts expects the set bitmap to have exactly this
		 * size.
		 */
		@Implementation
		protected int getDesiredMinimumWidth() {
			return 360;
		}

		@Implementation
		protected int getDesiredMinimumHeight() {
			return 640;
		}
	}

	final List<Request<?>> queued = new ArrayList<>();

	@Before
	public void adsOnAndQueueWatched() {
		// Reset because adsOff_noBannerNoRequestAndStartOpensGridStraight sets this static field
		// to false.
		AppConfig.adsEnabled = true;
		((AppController) RuntimeEnvironment.getApplication()).getRequestQueue().addRequestEventListener(
				(request, event) -> {
					// Only the queued event is kept, so each request appears once and
					// queued.get(0) is the first one the app sent.
					if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.add(request);
				});
	}

	static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, resume and visible, so its views are
		// laid out and shown.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static StartActivity home() {
		return launch(StartActivity.class, null);
	}

	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Returns the intent the click started, or null. Each call removes that intent from the
		// shadow's list, so a second call sees the next one.
		return shadowOf(activity).getNextStartedActivity();
	}

	static String started(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** Launches the app and writes what the home screen shows to target/home.png. */
	@Test
	public void home_showsButtonsAndBannerAndQueuesServerJson() throws Exception {
		StartActivity activity = home();
		for (int id : new int[] { R.id.txtStart, R.id.txtRateImages, R.id.txtShareImages, R.id.txtAppPP, R.id.lstHome }) {
			assertTrue(activity.findViewById(id).isShown());
		}
		// The banner is rl_bottom's first child; with ads off the test expects rl_bottom to be
		// empty.
		assertTrue(((LinearLayout) activity.findViewById(R.id.rl_bottom)).getChildAt(0).isShown());
		assertEquals("http://server.example/api/get_allwalls.php", queued.get(0).getUrl());
		assertEquals(AppController.TAG, queued.get(0).getTag());

		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory; if target does not exist there, the
		// stream throws and the test fails.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void adsOff_noBannerNoRequestAndStartOpensGridStraight() {
		// Set before home() so the activity sees ads off while it starts.
		AppConfig.adsEnabled = false;
		StartActivity activity = home();
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.rl_bottom)).getChildCount());
		assertTrue(queued.isEmpty());
		// Granted up front, so the Start click skips the permission prompt.
		shadowOf(activity).grantPermissions(STORAGE);
		assertEquals(ListActivity.class.getName(), started(click(activity, R.id.txtStart)));
	}

	@Test
	public void start_asksForStorageAndOpensGridOnlyWhenGranted() {
		StartActivity activity = home();
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", click(activity, R.id.txtStart).getAction());
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// The activity asks with code 100; the answers below reuse that code.
		assertEquals(100, request.requestCode);
		String[] asked = request.requestedPermissions;
		assertEquals(STORAGE, asked[0]);
		// A denial and then an empty, cancelled answer both reach onPermissionDenied, so no
		// activity may have started.
		activity.onRequestPermissionsResult(100, asked, new int[] { PackageManager.PERMISSION_DENIED });
		activity.onRequestPermissionsResult(100, asked, new int[0]);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The shadow must also hold the grant, because the Start click at the end checks it again
		// before opening the grid.
		shadowOf(activity).grantPermissions(STORAGE);
		activity.onRequestPermissionsResult(100, asked, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(ListActivity.class.getName(), started(shadowOf(activity).getNextStartedActivity()));
		assertEquals(ListActivity.class.getName(), started(click(activity, R.id.txtStart)));
	}

	@Test
	public void privacy_opensPolicyPage() {
		Intent intent = click(home(), R.id.txtAppPP);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://privacy.example/home", intent.getDataString());
	}

	@Test
	public void rate_opensStoreAppOrElseWebPage() throws Exception {
		StartActivity activity = home();
		Intent market = click(activity, R.id.txtRateImages);
		assertEquals("market://details?id=com.dordevex.redvelvetwallpapers", market.getDataString());
		// Masking with the three flags checks that each is set while letting the intent carry
		// others.
		int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
		assertEquals(flags, market.getFlags() & flags);

		// With no store app, only a browser can open the link.
		shadowOf(activity.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("browser", "Browser");
		// The fake browser accepts VIEW with the default category on http, so only the web
		// fallback resolves.
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
		assertEquals("http://" + STORE, click(activity, R.id.txtRateImages).getDataString());
	}

	@Test
	public void share_offersRecommendationWithStoreLink() {
		Intent chooser = click(home(), R.id.txtShareImages);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("recommend") && text.contains("https://" + STORE));
	}

	static ListView backToExitDialog(StartActivity activity) {
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog.findViewById(R.id.listExitApp);
	}

	@Test
	public void exitDialog_withoutServerJson_noStaysAndYesLeaves() {
		StartActivity activity = home();
		// Calls the error listener directly, as a failed server read would, and checks that it
		// logged under its tag.
		new JsonErrorListener(activity).onErrorResponse(new VolleyError("offline"));
		assertFalse(ShadowLog.getLogsForTag("JsonErrorListener").isEmpty());

		// With no server JSON, the exit list gets no adapter at all.
		assertNull(backToExitDialog(activity).getAdapter());
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cadbtnNo).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		backToExitDialog(activity);
		ShadowDialog.getLatestDialog().findViewById(R.id.cadbtnYes).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDialog_listsLinesOfServerDataExit() throws Exception {
		StartActivity activity = home();
		// data_exit "One\nTwo" is split at the newline into two rows, so row 1 reads Two.
		new JsonResponseListener(activity).onResponse(new JSONObject("{\"walls\":[{\"data_exit\":\"One\\nTwo\"}]}"));
		ListView list = backToExitDialog(activity);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Two", list.getAdapter().getItem(1));

		// An empty data_exit must clear the adapter, not give one empty row.
		new JsonResponseListener(activity).onResponse(new JSONObject("{\"walls\":[{\"data_exit\":\"\"}]}"));
		assertNull(backToExitDialog(activity).getAdapter());
	}

	@Test
	public void categoryGrid_storesChoiceAndOpensWallpaperGrid() {
		ListActivity activity = launch(ListActivity.class, null);
		assertEquals(2, activity.gridView.getNumColumns());
		assertEquals(AppConfig.categoryNames.length, activity.gridView.getAdapter().getCount());
		// Child 0 of the cell is the image and child 1 the name, so position 1 reads Blue.
		LinearLayout cell = (LinearLayout) activity.gridView.getAdapter().getView(1, null, activity.gridView);
		assertEquals("Blue", ((TextView) cell.getChildAt(1)).getText().toString());

		// Clicking position 1 must store the very array categoryWallpapers[1] (checked by
		// identity) and its name, then open the wallpaper grid.
		activity.gridView.performItemClick(null, 1, 1);
		assertSame(AppConfig.categoryWallpapers[1], AppConfig.selectedWallpapers);
		assertEquals("Blue", AppConfig.selectedCategoryName);
		assertEquals(Wall2Activity.class.getName(), started(shadowOf(activity).getNextStartedActivity()));
	}

	@Test
	public void wallpaperGrid_showsCategoryAndOpensFullScreen() {
		// Set by hand, as a category click would, so Wall2Activity can be launched on its own.
		AppConfig.selectedWallpapers = AppConfig.categoryWallpapers[1];
		AppConfig.selectedCategoryName = "Blue";
		Wall2Activity activity = launch(Wall2Activity.class, null);
		assertEquals("Blue", ((TextView) activity.findViewById(R.id.txtNavCatName)).getText().toString());
		assertEquals(2, activity.gridView.getAdapter().getCount());

		activity.gridView.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreenViewActivity.class.getName(), started(intent));
		// Position 1 of category 1 is b2; the 0 default makes a missing extra fail.
		assertEquals(R.drawable.b2, intent.getIntExtra("selectedImage", 0));
	}

	/** Opens b2 full screen, as the system starts Picasso's provider, and waits for Picasso. */
	static FullScreenViewActivity fullScreen() throws InterruptedException {
		// Must come before the launch, because the activity loads its image through Picasso, which
		// gets its context from this provider.
		Robolectric.setupContentProvider(PicassoProvider.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenViewActivity.class)
				.putExtra("selectedImage", R.drawable.b2);
		FullScreenViewActivity activity = launch(FullScreenViewActivity.class, intent);
		// Picasso decodes off the main thread. Each round sleeps 20 ms of real time and idles the
		// main looper 250 ms, for up to 100 rounds (about 2 s of wall time), until a
		// BitmapDrawable appears. If none arrives, the loop just ends and the caller's cast fails.
		for (int i = 0; i < 100 && !(activity.fullscreenImage.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
		}
		return activity;
	}

	@Test
	public void fullScreen_showsWallpaperAndDeletesForpostOnBack() throws Exception {
		FullScreenViewActivity activity = fullScreen();
		assertFalse(activity.getActionBar().isShowing());
		Bitmap shown = ((BitmapDrawable) activity.fullscreenImage.getDrawable()).getBitmap();
		// The same colour is checked at the centre of the set wallpaper.
		assertEquals(Color.rgb(20, 40, 110), shown.getPixel(0, 0));
		// savedImagePath must name a non-empty forpost.jpg once the image is shown.
		File forpost = new File(activity.savedImagePath);
		assertEquals("forpost.jpg", forpost.getName());
		assertTrue(forpost.length() > 0);

		activity.onBackPressed();
		assertFalse(forpost.exists());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void download_savesJpegInPicturesAndToasts() throws Exception {
		FullScreenViewActivity activity = fullScreen();
		activity.findViewById(R.id.llDownloadWallpaper).performClick();
		assertEquals("Wallpaper saved to the \"Red Velvet Wallpapers\" folder", ShadowToast.getTextOfLatestToast());
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Red Velvet Wallpapers").listFiles();
		assertEquals(1, saved.length);
		// Exactly one file, named Wallpaper- plus digits plus .jpg, and not empty.
		assertTrue(saved[0].getName().matches("Wallpaper-\\d+\\.jpg") && saved[0].length() > 0);

		// With no drawable there is nothing to save, so the second click must toast the failure.
		activity.fullscreenImage.setImageDrawable(null);
		activity.findViewById(R.id.llDownloadWallpaper).performClick();
		assertEquals("Could not save the wallpaper", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * DesiredSize replaces the WallpaperManager shadow for this test only.
	 */
	@Test
	@Config(shadows = DesiredSize.class)
	public void setWallpaper_scalesToDesiredSizeAndToasts() throws Exception {
		FullScreenViewActivity activity = fullScreen();
		activity.findViewById(R.id.llSetWallpaper).performClick();
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		Bitmap set = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The bitmap is scaled to the desired 360 by 640; (180, 320) is its centre.
		assertEquals(360, set.getWidth());
		assertEquals(640, set.getHeight());
		assertEquals(Color.rgb(20, 40, 110), set.getPixel(180, 320));
	}

	@Test
	public void setWallpaper_withoutDesiredSizeToastsFailure() throws Exception {
		// With the stock shadow, the activity must toast that setting the wallpaper failed.
		fullScreen().findViewById(R.id.llSetWallpaper).performClick();
		assertEquals("Could not set the wallpaper", ShadowToast.getTextOfLatestToast());
	}
}

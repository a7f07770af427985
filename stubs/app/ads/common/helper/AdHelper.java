package app.ads.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad service, which is not rebuilt here: a banner is a plain placeholder, and an
 * interstitial starts the next screen at once.
 */
public final class AdHelper {
	private AdHelper() {
	}

	public static void showBanner(Activity activity, LinearLayout layout) {
		TextView banner = new TextView(activity);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setBackgroundColor(Color.LTGRAY);
		banner.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
		layout.addView(banner);
	}

	public static void showInterstitial(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}

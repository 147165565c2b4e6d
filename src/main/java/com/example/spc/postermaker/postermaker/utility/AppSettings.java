/*
 * Static settings holder. Ad unit ids, share and rating texts, a base URL and counters are public
 * static fields. Static helpers read or write flags in the app's default SharedPreferences and
 * check connectivity. Each preference helper fetches the preferences through the application
 * context into the shared prefs field before use, so nothing has to be initialised first.
 */
package com.example.spc.postermaker.postermaker.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RelativeLayout;

public class AppSettings {
	/**
	 * Reassigned by every preference helper, so it holds whatever was fetched last.
	 */
	public static SharedPreferences prefs;
	public static String adAppId = " ";
	public static String bannerAdUnitId = " ";
	public static String interstitialAdUnitId = " ";
	public static String rewardedAdUnitId = " ";
	public static String nativeAdUnitId = " ";
	public static String shareText = " ";
	public static String rateUsUrl = " ";
	public static String moreAppsUrl = " ";
	public static String baseUrl = "http://appmaker.example/thumbnail_maker/";
	public static String shareTitle = " ";

	public static int adShowCount, sessionCount, imageWidth, imageHeight, gridColumns, gridRows, launchCount;

	/**
	 * commit writes synchronously. A null value throws NullPointerException when unboxed.
	 */
	public static void setBooleanPref(String prefName, Boolean value, Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor pEdit = prefs.edit();
		pEdit.putBoolean(prefName, value);
		pEdit.commit();
	}

	/**
	 * Reads the "isAdsDisabled" flag, false until it is set through setBooleanPref with that key.
	 */
	public static boolean isInAppPurchased(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		return prefs.getBoolean("isAdsDisabled", false);
	}

	public static boolean isRateUsDone(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		return prefs.getBoolean("rate_us", false);
	}

	/**
	 * Returns the literal "date" when nothing has been stored yet.
	 */
	public static String getLastDate(Activity activity) {
		prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		return prefs.getString("date", "date");
	}

	/**
	 * True as soon as any network reports CONNECTED. A missing manager or network list gives
	 * false.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr == null) {
			return false;
		} else {
			NetworkInfo[] netInfo = connMgr.getAllNetworkInfo();
			if (netInfo == null) {
				return false;
			}
			for (NetworkInfo ni : netInfo) {
				if (ni.getState() == NetworkInfo.State.CONNECTED)
					return true;
			}
		}
		return false;
	}

	public static void loadBannerAd(final Context context,
			RelativeLayout bannerContainer) {
		Log.e("run BannerAdunitID", " == " + bannerAdUnitId);
	}

	public static void showBannerAd(final Context context, RelativeLayout holder) {

	}
}

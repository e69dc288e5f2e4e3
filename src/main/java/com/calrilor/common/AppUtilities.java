package com.calrilor.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.calrilor.activity.AbstractActivity;
import com.calrilor.co.ResponseCO;
import com.calrilor.fragment.CustomProgressDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.Map;

/**
 * Runs API calls for screens and services, and keeps the small helpers they share: preferences
 * (the "MyPrefs" file), keyboard, messages and connectivity.
 */
public class AppUtilities {
	private static final String TAG = "AppUtilities";
	private static final String PREFS = "MyPrefs";
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Sends the helper's call with the token, and hands the reply or error code to the helper on
	 * the main thread. A call not made in the background shows a progress dialog meanwhile.
	 */
	public static void processCallApi(final NetworkHelper helper, String token) {
		final CallApi api = helper.getCallApi();
		AbstractActivity activity = helper.getActivity();
		final CustomProgressDialog progress = api.processInBackground || activity == null || activity.isFinishing()
				? null : CustomProgressDialog.initializeCustomDialog(activity.getSupportFragmentManager());
		api.setListener(new CallApi.Listener() {
			@Override
			public void onSuccess(final ResponseCO responseCO) {
				mainHandler.post(() -> {
					dismiss(progress);
					helper.onApiCallSuccess(responseCO.response, api);
				});
			}

			@Override
			public void onError(final ResponseCO responseCO) {
				mainHandler.post(() -> {
					dismiss(progress);
					if (!api.isSilentCall) {
						showUserMessage("Unable to reach the server. Please try again.", Toast.LENGTH_SHORT);
					}
					helper.onApiCallError(api, responseCO.clientErrorCode);
				});
			}
		});
		api.execute(Utilities.getNotNullValue(token));
	}

	/**
	 * The portal's student APIs reply with JSON text that screens parse themselves; the common
	 * services (cmn_..., admn_...) are handed over as a Gson map.
	 */
	public static Object replyBody(String response, CallApi api) {
		return api.networkActivity.method.contains("/studentapis/") ? response : AppController.gson.fromJson(response, Map.class);
	}

	private static void dismiss(CustomProgressDialog progress) {
		if (progress != null) {
			progress.dismiss();
		}
	}

	public static void hideSoftKeyboard(Activity activity) {
		if (activity == null || activity.getCurrentFocus() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}

	public static void processException(Exception e, String where, Object data, String details) {
		Log.e(TAG, where + " : " + details, e);
	}

	public static String dumpBundle(Bundle bundle) {
		if (bundle == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			sb.append(key).append('=').append(bundle.get(key)).append(';');
		}
		return sb.toString();
	}

	public static void showUserMessage(View view, String message, int duration) {
		Snackbar.make(view, message, duration).show();
	}

	public static void showUserMessage(String message, int duration) {
		Toast.makeText(AppController.getInstance(), message, duration).show();
	}

	public static boolean isInternetConnectionAvailable() {
		ConnectivityManager cm = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when at least the given minutes passed since the time stored under key; the time is
	 * then reset to now.
	 */
	public static boolean isRefreshRequired(int minutes, String key) {
		long now = System.currentTimeMillis();
		if (now - prefs().getLong(key, 0) < minutes * 60000L) {
			return false;
		}
		writeLongToPref(key, now);
		return true;
	}

	private static SharedPreferences prefs() {
		return AppController.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String readFromPref(String key) {
		return prefs().getString(key, "");
	}

	public static void writeToPref(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public static boolean readBooleanFromPref(String key, boolean defaultValue) {
		return prefs().getBoolean(key, defaultValue);
	}

	public static void writeBooleanToPref(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public static void writeLongToPref(String key, long value) {
		prefs().edit().putLong(key, value).apply();
	}
}

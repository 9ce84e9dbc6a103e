/*
 * Static helpers for an Android app: they check network availability, convert between dp, px and
 * sp using the display metrics, read the status bar height, and return package, version and device
 * details. requireNetwork wraps isNetworkAvailable and turns an offline state into the checked
 * DTOfflineException. The dp/px converters return -1 when the context is null, and their rounded
 * variants truncate after adding 0.5.
 */
package valvavia.detu.com.libs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

import valvavia.detu.com.R;

/**
 * 处理屏幕大小相关等的计算,获取APP版本号,包名等
 */
public class DTUtils {

	/**
	 * Checked exception thrown by requireNetwork; its message is the localized text from the
	 * string resource.
	 */
	public static class DTOfflineException extends Exception {

		private static final long serialVersionUID = 657312995191631408L;

		public DTOfflineException(String detailMessage) {
			super(detailMessage);
		}

	}

	public static void requireNetwork(Context context) throws DTOfflineException {
		if (!isNetworkAvailable(context)) {
			// Calling code can stop a network flow with one call and catch this exception, instead
			// of testing a boolean.
			throw new DTOfflineException(context.getString(R.string.net_error_nonet));
		}

	}

	public static boolean isNetworkAvailable(Context context) {
		// If neither the caller nor this app holds INTERNET permission, this returns false and
		// never queries ConnectivityManager.
		if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			// A null active network, such as when no network is up, counts as offline.
			return networkInfo == null ? false : networkInfo.isConnected();
		}
		return false;
	}

	/**
	 * Convert Dp to Pixel
	 */
	public static float dpToPx(Context context, float dp) {
		// A null context gives -1 instead of throwing. Otherwise, with density 2.0, 16 dp becomes
		// 32 px.
		if (context == null) {
			return -1;
		}
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Convert Pixel to Dp
	 */
	public static float pxToDp(Context context, float px) {
		if (context == null) {
			return -1;
		}
		return px / context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Convert Dp to Pixel
	 */
	public static float dpToPxRounded(Context context, float dp) {
		float res = dpToPx(context, dp);
		// Rounds half up by adding 0.5 and truncating, so 10.4 gives 10 and 10.6 gives 11. A null
		// context's -1 becomes 0 here, since (int) -0.5 is 0.
		return (int) (res + 0.5f);
	}

	/**
	 * Convert Pixel to Dp
	 */
	public static float pxToDpRounded(Context context, float px) {
		float res = pxToDp(context, px);
		return (int) (res + 0.5f);
	}

	/**
	 * Get the status bar height
	 */
	public static int getStatusBarHeight(Context context) {
		int result = -1;
		try {
			// Looks up the platform's internal dimen id for the status bar height by reflection,
			// then resolves it to pixels through this app's resources. Any exception is printed
			// and the result stays -1.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object obj = clazz.newInstance();
			Field field = clazz.getField("status_bar_height");
			// The field holds a boxed int resource id, and toString plus parseInt unboxes it.
			int resourceId = Integer.parseInt(field.get(obj).toString());
			result = context.getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * Get App Version Name
	 */
	public static String getVersionName(Context ctx) {
		// getPackageInfo returns null when the package lookup fails, and this dereference then
		// throws NullPointerException.
		return getPackageInfo(ctx).versionName;
	}

	/**
	 * Get App Package Info
	 */
	public static PackageInfo getPackageInfo(Context context) {
		PackageInfo info = null;
		PackageManager manager = context.getPackageManager();
		try {
			// Flags 0 ask only for basic info. On NameNotFoundException, info stays null.
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Get App Package
	 */
	public static String getPackageName(Context ctx) {
		return getPackageInfo(ctx).packageName;
	}

	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	public static String getSystemVersion() {
		return "Android-" + Build.VERSION.RELEASE;
	}

	public static int spToPx(Context context, float spValue) {
		// scaledDensity includes the user's font scale, so 14 sp at scaledDensity 3.0 gives 42.5,
		// which truncates to 42.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
}

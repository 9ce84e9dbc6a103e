/*
 * Turns integer status codes into readable, localized messages taken from the SDK's string
 * resources. The codes fall into three groups: SDK-side codes in the -1000 block, device result
 * codes where zero means success and negative values mean failure, and positive codes for device
 * events. getErrorCodeMsg borrows the application context held weakly by SpTaskQueue, so the text
 * it returns depends on that context still being alive when it is called.
 */
package com.lanlevan.sp;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.evbelio.sdk.R;

/**
 * Package-private holder of static constants and one static lookup method; it keeps no state of
 * its own.
 */
class SdkErrorConstans {

	/**
	 * The -1000 block stays apart from the device range (-1 to -22 and -256), so no two constants
	 * share a value; a shared value would make the switch below fail to compile with a duplicate
	 * case label.
	 */
	public static final int CODE_NETWORK_EXCEPTION = -1000;
	public static final int CODE_PARSE_EXCEPTION = -1001;
	public static final int CODE_CMD_UNKNOW = -1003;

    /**
     * The device reports zero for success and a negative value for each kind of failure; -256
     * stands apart from the consecutive run -1 to -22.
     */
    public static final int WIFIAPP_RET_OK = 0;//success
    public static final int WIFIAPP_RET_NOFILE = -1;
    public static final int WIFIAPP_RET_EXIF_ERR = -2;

    public static final int WIFIAPP_RET_NOBUF = -3;

    public static final int WIFIAPP_RET_FILE_LOCKED = -4;

    public static final int WIFIAPP_RET_FILE_ERROR = -5;// fail
    public static final int WIFIAPP_RET_DELETE_FAILED = -6;//fail

    public static final int WIFIAPP_RET_MOVIE_FULL = -7;
    public static final int WIFIAPP_RET_MOVIE_WR_ERROR = -8;

    public static final int WIFIAPP_RET_MOVIE_SLOW = -9;
    public static final int WIFIAPP_RET_BATTERY_LOW = -10;

    public static final int WIFIAPP_RET_STORAGE_FULL = -11;
    public static final int WIFIAPP_RET_FOLDER_FULL = -12;

    public static final int WIFIAPP_RET_FAIL = -13;//general failure

    public static final int WIFIAPP_RET_FW_WRITE_CHK_ERR = -14;
    public static final int WIFIAPP_RET_FW_READ2_ERR = -15;

    public static final int WIFIAPP_RET_FW_WRITE_ERR = -16;
    public static final int WIFIAPP_RET_FW_READ_CHK_ERR = -17;

    public static final int WIFIAPP_RET_FW_READ_ERR = -18;
    public static final int WIFIAPP_RET_FW_INVALID_STG = -19;
    public static final int WIFIAPP_RET_FW_OFFSET = -20;
    public static final int WIFIAPP_RET_PAR_ERR = -21;
    public static final int WIFIAPP_RET_STATE_ERR = -22;
    public static final int WIFIAPP_RET_CMD_NOTFOUND = -256;

    /**
     * These positive values reuse the same lookup as the error codes, so a status of 4 gets its
     * own message rather than being read as a failure.
     */
    public static final int WIFIAPP_RET_RECORD_STARTED = 1;
    public static final int WIFIAPP_RET_RECORD_STOPPED = 2;
    public static final int WIFIAPP_RET_DISCONNECT = 3;
    public static final int WIFIAPP_RET_MIC_ON = 4;
    public static final int WIFIAPP_RET_MIC_OFF = 5;
    public static final int WIFIAPP_RET_POWER_OFF = 6;
    public static final int WIFIAPP_RET_REMOVE_BY_USER = 7;

	// Returns the localized message for a code, or the code itself as text when no context is available
	public static String getErrorCodeMsg(int code)
	{
		// The plain number is set first so the no-context path still has something to return, for
		// example "-13" for WIFIAPP_RET_FAIL.
		String errorString = String.valueOf(code);
		// The weak reference may already be cleared once the context is garbage-collected; get()
		// then returns null and the method returns the number as text.
		Context context = SpTaskQueue.contextWeakReference.get();
		if (context == null) {
			Log.e(SdkErrorConstans.class.getSimpleName(), "Context is " + " null");

			return errorString;
		}
		Resources res = context.getResources();

		// Each constant declared above has its own case. A new constant needs both a case here and
		// a matching R.string entry; without the case it falls through to the default text.
		switch (code)
		{
		case CODE_NETWORK_EXCEPTION:
			errorString = res.getString(R.string.CODE_NETWORK_EXCEPTION);
			break;
		case CODE_PARSE_EXCEPTION:
			errorString = res.getString(R.string.CODE_PARSE_EXCEPTION);
			break;		
		case CODE_CMD_UNKNOW:
			errorString = res.getString(R.string.CODE_CMD_UNKNOW);
			break;
		case WIFIAPP_RET_CMD_NOTFOUND:
			errorString = res.getString(R.string.WIFIAPP_RET_CMD_NOTFOUND);
			break;
		case WIFIAPP_RET_STATE_ERR:
			errorString = res.getString(R.string.WIFIAPP_RET_STATE_ERR);
			break;
		case WIFIAPP_RET_PAR_ERR:
			errorString = res.getString(R.string.WIFIAPP_RET_PAR_ERR);
			break;
		case WIFIAPP_RET_FW_OFFSET:
			errorString = res.getString(R.string.WIFIAPP_RET_FW_OFFSET);
			break;
		case WIFIAPP_RET_FW_INVALID_STG:
			errorString = res.getString(R.string.WIFIAPP_RET_FW_INVALID_STG);
			break;
		case WIFIAPP_RET_FW_READ_ERR:
			errorString = res.getString(R.string.WIFIAPP_RET_FW_READ_ERR);
			break;
		case WIFIAPP_RET_FW_READ_CHK_ERR:
			errorString = res.getString(R.string.WIFIAPP_RET_FW_READ_CHK_ERR);
			break;
		case WIFIAPP_RET_FW_WRITE_ERR:
			errorString = res.getString(R.string.WIFIAPP_RET_FW_WRITE_ERR);
			break;
		case WIFIAPP_RET_FW_READ2_ERR:
			errorString = res.getString(R.string.WIFIAPP_RET_FW_READ2_ERR);
			break;
		case WIFIAPP_RET_FW_WRITE_CHK_ERR:
			errorString = res.getString(R.string.WIFIAPP_RET_FW_WRITE_CHK_ERR);
			break;
		case WIFIAPP_RET_FAIL:
			errorString = res.getString(R.string.WIFIAPP_RET_FAIL);
			break;
		case WIFIAPP_RET_FOLDER_FULL:
			errorString = res.getString(R.string.WIFIAPP_RET_FOLDER_FULL);
			break;
		case WIFIAPP_RET_STORAGE_FULL:
			errorString = res.getString(R.string.WIFIAPP_RET_STORAGE_FULL);
			break;
		case WIFIAPP_RET_BATTERY_LOW:
			errorString = res.getString(R.string.WIFIAPP_RET_BATTERY_LOW);
			break;
		case WIFIAPP_RET_MOVIE_SLOW:
			errorString = res.getString(R.string.WIFIAPP_RET_MOVIE_SLOW);
			break;
		case WIFIAPP_RET_MOVIE_WR_ERROR:
			errorString = res.getString(R.string.WIFIAPP_RET_MOVIE_WR_ERROR);
			break;
		case WIFIAPP_RET_MOVIE_FULL:
			errorString = res.getString(R.string.WIFIAPP_RET_MOVIE_FULL);
			break;
		case WIFIAPP_RET_DELETE_FAILED:
			errorString = res.getString(R.string.WIFIAPP_RET_DELETE_FAILED);
			break;
		case WIFIAPP_RET_FILE_ERROR:
			errorString = res.getString(R.string.WIFIAPP_RET_FILE_ERROR);
			break;
		case WIFIAPP_RET_FILE_LOCKED:
			errorString = res.getString(R.string.WIFIAPP_RET_FILE_LOCKED);
			break;
		case WIFIAPP_RET_NOBUF:
			errorString = res.getString(R.string.WIFIAPP_RET_NOBUF);
			break;
		case WIFIAPP_RET_EXIF_ERR:
			errorString = res.getString(R.string.WIFIAPP_RET_EXIF_ERR);
			break;
		case WIFIAPP_RET_NOFILE:
			errorString = res.getString(R.string.WIFIAPP_RET_NOFILE);
			break;
		case WIFIAPP_RET_OK:
			errorString = res.getString(R.string.WIFIAPP_RET_OK);
			break;
		case WIFIAPP_RET_RECORD_STARTED:
			errorString = res.getString(R.string.WIFIAPP_RET_RECORD_STARTED);
			break;
		case WIFIAPP_RET_RECORD_STOPPED:
			errorString = res.getString(R.string.WIFIAPP_RET_RECORD_STOPPED);
			break;
		case WIFIAPP_RET_DISCONNECT:
			errorString = res.getString(R.string.WIFIAPP_RET_DISCONNECT);
			break;
		case WIFIAPP_RET_MIC_ON:
			errorString = res.getString(R.string.WIFIAPP_RET_MIC_ON);
			break;
		case WIFIAPP_RET_MIC_OFF:
			errorString = res.getString(R.string.WIFIAPP_RET_MIC_OFF);
			break;
		case WIFIAPP_RET_POWER_OFF:
			errorString = res.getString(R.string.WIFIAPP_RET_POWER_OFF);
			break;
		case WIFIAPP_RET_REMOVE_BY_USER:
			errorString = res.getString(R.string.WIFIAPP_RET_REMOVE_BY_USER);
			break;
		// Any code without a case, such as -1002 or 99, gets the same text as CODE_CMD_UNKNOW.
		// Callers therefore cannot tell an unlisted code from -1003 by the message alone.
		default:
			errorString = res.getString(R.string.CODE_CMD_UNKNOW);
			break;
		}
		// When a context is available, the result is always a resource string and never the
		// numeric fallback, because every branch, default included, overwrites errorString.
		return errorString;
	}


}

package com.lanlevan.sp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Camera result codes reach their text through the ids compiled into com.evbelio.sdk.R, which
 * res/values/public.xml pins; a moved id gives another string and fails here. App_ (the
 * manifest's application) hands SpSdk its context at start-up.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkErrorCodesTest {

    @Test
    public void resultCodesResolveThroughPinnedIds() {
        // No setup: the context comes from App_ at start-up, so these lookups need no camera.
        SpSdk sdk = SpSdk.getInstance();

        // first, a middle and the last of the pinned range, each inside error_camera_response
        assertEquals("Unknown command (-1003)", sdk.getErrorCodeMsg(SdkErrorConstans.CODE_CMD_UNKNOW));
        // Each text ends with the code in parentheses, e.g. WIFIAPP_RET_BATTERY_LOW gives "(-10)".
        assertEquals("Camera battery low (-10)", sdk.getErrorCodeMsg(SdkErrorConstans.WIFIAPP_RET_BATTERY_LOW));
        assertEquals("Invalid parameter (-21)", sdk.getErrorCodeMsg(SdkErrorConstans.WIFIAPP_RET_PAR_ERR));
        assertEquals("Storage full (-11)", sdk.getErrorCodeMsg(SdkErrorConstans.WIFIAPP_RET_STORAGE_FULL));
        // the delete and recording failures
        assertEquals("Delete failed (-6)", sdk.getErrorCodeMsg(SdkErrorConstans.WIFIAPP_RET_DELETE_FAILED));
        // Neighbouring codes with different texts: a shifted id would swap them and fail here.
        assertEquals("Recording stopped: storage full (-7)", sdk.getErrorCodeMsg(SdkErrorConstans.WIFIAPP_RET_MOVIE_FULL));
        assertEquals("Recording write error (-8)", sdk.getErrorCodeMsg(SdkErrorConstans.WIFIAPP_RET_MOVIE_WR_ERROR));
        // a code without a case falls back to the unknown-command text
        assertEquals("Unknown command (-1002)", sdk.getErrorCodeMsg(-1002));
    }
}

/*
 * Handles the reply to the version XML request sent by AppUpdateManager.requestVersionInfo. A body
 * that parses into AppNetInfo is saved raw in AppUpdateStore before the listener's onCheckResult
 * runs, because isNewerVersion reads the saved copy. A parse error or an HTTP failure goes to
 * onCheckFailed with a localized message. An empty body produces no callback at all.
 */
package valvavia.detu.com.application.update;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import valvavia.detu.com.R;
import valvavia.detu.com.application.App;
import valvavia.detu.com.libs.Logger;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

class VersionCheckHandler extends AsyncHttpResponseHandler {

    final AppUpdateManager manager;

    VersionCheckHandler(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        Logger.log(AppUpdateManager.TAG, "getNetAppInfo---onSuccess()");
        // Decodes the bytes with the platform default charset.
        String result = new String(responseBody);
        if (!TextUtils.isEmpty(result)) {
            Log.i(AppUpdateManager.TAG, result);
            AppNetInfo appNetInfo = null;
            Serializer serializer = new Persister();
            try {
                // Parsing throws when a required element is missing, so that case ends in the
                // catch below.
                appNetInfo = serializer.read(AppNetInfo.class, result);
                if (appNetInfo != null) {
                    // Must come before onCheckResult, since isNewerVersion reads the version from
                    // the store, not from appNetInfo.
                    AppUpdateStore.saveNetInfo(result);
                    if (manager.listener != null) {
                        manager.listener.onCheckResult(manager.isNewerVersion(), appNetInfo);
                    } else {
                        Logger.log(AppUpdateManager.TAG, new Exception("listener is  null"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (manager.listener != null) {
                    String noNetText = App.getContext().getResources().getString(R.string.net_error_nonet);
                    String updateFailedText = App.getContext().getResources().getString(R.string.file_update_failed);
                    // A statusCode of -1 picks the no-network text, anything else the
                    // update-failed text.
                    String error = statusCode == -1 ? noNetText : updateFailedText;
                    manager.listener.onCheckFailed(statusCode, error);
                } else {
                    Logger.log(AppUpdateManager.TAG, e);
                }
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Logger.log(AppUpdateManager.TAG, error);
        if (manager.listener != null) {
            String noNetText = App.getContext().getResources().getString(R.string.net_error_nonet);
            String updateFailedText = App.getContext().getResources().getString(R.string.file_update_failed);
            // A status of -1 selects the no-network text and any other the update-failed text. The
            // raw code is passed on unchanged.
            String errorMsg = statusCode == -1 ? noNetText : updateFailedText;
            manager.listener.onCheckFailed(statusCode, errorMsg);
        } else {
            Logger.log(AppUpdateManager.TAG, error);
        }
    }
}

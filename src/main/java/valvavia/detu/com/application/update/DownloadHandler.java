/*
 * Receives the apk download for AppUpdateManager and writes it to the file given at construction.
 * It keeps the manager's downloading flag in step with the transfer and turns byte counts into
 * percent for the listener. On success it checks the file's md5 against the stored version info
 * before reporting success and starting the install. Failures and md5 mismatches both reach the
 * listener as onDownloadError.
 */
package valvavia.detu.com.application.update;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import valvavia.detu.com.libs.FileHashUtils;
import valvavia.detu.com.libs.Logger;

import java.io.File;

class DownloadHandler extends FileAsyncHttpResponseHandler {

    final AppUpdateManager manager;

    DownloadHandler(AppUpdateManager manager, File destFile, boolean append) {
        super(destFile, append);
        this.manager = manager;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        // Clears the flag first, so a later downloadApk call is not blocked.
        manager.downloading = false;
        Logger.log(AppUpdateManager.TAG, "文件下载失败...code:" + statusCode + "\n" + " msg:" + error.getMessage());
        if (manager.listener != null) {
            // A failure reported with status 200 maps to CODE_HTTP_ERROR. Any other status, such
            // as 404 or 0, maps to CODE_GENERAL_ERROR and so to the no-network toast.
            int appStatusCode = statusCode == 200 ? AppUpdateManager.CODE_HTTP_ERROR : AppUpdateManager.CODE_GENERAL_ERROR;
            manager.listener.onDownloadError(appStatusCode, error.getMessage());
        } else {
            Logger.log(AppUpdateManager.TAG, new Exception("listener is  null"));
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // The downloading flag is raised on each progress event, not when the request is sent.
        manager.downloading = true;
        // Percent truncated toward zero: 512 of 2048 bytes gives 25.0 and then 25. With totalSize
        // 0, the double division gives infinity (or NaN if nothing was written), which the int
        // cast turns into Integer.MAX_VALUE (or 0).
        double progress = (bytesWritten * 1.0d / totalSize * 100);
        int apkProgress = (int) progress;
        Logger.log(AppUpdateManager.TAG, "app下载进度--->" + apkProgress);
        if (manager.listener != null) {
            manager.listener.onProgress(apkProgress);
        } else {
            Logger.log(AppUpdateManager.TAG, new Exception("listener is  null"));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        manager.downloading = false;
        AppNetInfo netInfo = AppUpdateStore.getNetInfo();
        String md5 = (file != null && file.isFile()) ? FileHashUtils.md5(file) : null;
        // The check fails if there is no stored info, no regular file or no expected md5.
        // Otherwise the hashes are compared ignoring case and ignoring surrounding whitespace in
        // the stored value.
        if (netInfo == null || md5 == null || netInfo.getMd5() == null
                || !md5.equalsIgnoreCase(netInfo.getMd5().trim())) {
            Logger.log(AppUpdateManager.TAG, "文件md5校验失败...");
            if (manager.listener != null) {
                manager.listener.onDownloadError(AppUpdateManager.CODE_HTTP_ERROR, "md5 mismatch");
            } else {
                Logger.log(AppUpdateManager.TAG, new Exception("listener is  null"));
            }
            // Returns without installing and leaves the file in place. handleNetInfo will find the
            // mismatch and download again.
            return;
        }
        Logger.log(AppUpdateManager.TAG, "文件下载成功...");
        // The install after this callback runs whether or not a listener is set.
        if (manager.listener != null) {
            manager.listener.onDownloadSuccess(file);
        } else {
            Logger.log(AppUpdateManager.TAG, new Exception("listener is  null"));
        }
        // 安装
        manager.installApk(file);
    }


}

/*
 * Runs the app self-update flow as a singleton. Setting a listener starts a version check when
 * AppUpdateStore says one is due; VersionCheckHandler then parses and stores the server XML and
 * reports to the listener, which may show the update dialog. Confirming the dialog goes through
 * handleNetInfo: it installs an existing apk whose md5 matches, downloads over wifi or after
 * confirmation, or otherwise asks the listener to confirm. DownloadHandler reports progress,
 * checks the md5 and calls installApk. Both handlers read and write the listener, downloading and
 * confirmedDownload fields.
 */
package valvavia.detu.com.application.update;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;

import valvavia.detu.com.R;
import valvavia.detu.com.application.App;
import valvavia.detu.com.application.LanguageUtils;
import valvavia.detu.com.libs.FileHashUtils;
import valvavia.detu.com.libs.FileSizeFormatter;
import valvavia.detu.com.libs.FileUtils;
import valvavia.detu.com.libs.Logger;
import valvavia.lanlevan.com.ui.widget.dialog.AppUpdateDialog;
import valvavia.lanlevan.com.ui.widget.dialog.BaseDialog;
import valvavia.lanlevan.com.ui.widget.dialog.DTTipDialog;

import java.io.File;
import java.util.Locale;

/**
 * app版本更新流程管理器
 *
 *
 * 使用流程 <br>
 * <ul>
 * <li>调用{@link #setListener(UpdateListener)}设置监听器,到了检测时间会开始版本检测
 * <li>检测完成后回调{@link UpdateListener#onCheckResult(boolean, AppNetInfo)}
 * <li>未连接wifi且未确认下载时回调{@link UpdateListener#onConfirmDownload(AppNetInfo)}
 * <li>开始下载时回调{@link UpdateListener#onStart()}
 * </ul>
 */
public class AppUpdateManager {
    static final String TAG = AppUpdateManager.class.getSimpleName();
    /** app api 版本检测地址 */
    public static final String PROD_VERSION_URL = "https://static.example/static/app/android/f4/version.xml";
    /** app api 测试环境版本检测地址 */
    public static final String TEST_VERSION_URL = "https://test.example/versions/f4/android.xml";
    /** 版本检测地址 (a setting: the start command and the tests point it at the web server stand-in) */
    public static String versionUrl = App.debug ? TEST_VERSION_URL : PROD_VERSION_URL;
    /**
     * Status codes passed to UpdateListener.onDownloadError. DownloadHandler uses CODE_HTTP_ERROR
     * for a failure reported with status 200 and for an md5 mismatch, and CODE_GENERAL_ERROR for
     * other failures.
     */
    static final int CODE_GENERAL_ERROR = -1;
    static final int CODE_HTTP_ERROR = -100;
    
    /**
     * Created together with client and notifier in getInstance. Because the constructor is
     * private, any instance implies both statics already exist.
     */
    private static AppUpdateManager instance;
    private static AsyncHttpClient client;
    private static DownloadNotifier notifier;
    /**
     * Holds one listener at a time, and setting a new one replaces the old. While it is null, both
     * handlers skip their callbacks and only log.
     */
    UpdateListener listener; // 更新监听器

    /**
     * Once set true it stays true for the singleton, so later handleNetInfo calls skip the wifi
     * check as well.
     */
    boolean confirmedDownload = false; // 是否(已)确认下载

    /**
     * Static, so a later showUpdateDialog call can dismiss the dialog left from an earlier one.
     */
    static AppUpdateDialog updateDialog; // 更新提示对话框

    static DTTipDialog tipDialog; // 流量提醒

    /**
     * Set true by DownloadHandler.onProgress and cleared by its onSuccess and onFailure.
     * downloadApk returns early while it is true.
     */
    boolean downloading = false; // app是否在下载中标志

    private AppUpdateManager() {
    }

    /**
     * 获取app检测及下载引擎
     *
     * @return
     */
    public static synchronized AppUpdateManager getInstance() {
        // Synchronized lazy creation, so concurrent first calls cannot build two clients or two
        // notifiers.
        if (instance == null) {
            client = new AsyncHttpClient();
            // Makes the client reject a redirect chain that returns to a url it already visited,
            // instead of following it.
            client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", false);
            // Every request from this shared client sends this fixed User-Agent header, the
            // version check and the apk download alike.
            client.addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; QQDownload 1.7; .NET CLR 1.1.4322; CIBA; .NET CLR 2.0.50727)");
            notifier = new DownloadNotifier();
            instance = new AppUpdateManager();

        }
        return instance;
    }

    /**
     * 设置app升级监听器,设置了监听器之后会开启更新流程
     *
     * @param listener
     * @return
     * @see #removeListener(UpdateListener)
     */
    public AppUpdateManager setListener(UpdateListener listener) {
        this.listener = listener; // 设置监听器
        // Each call runs the due check again, even with the same listener. When no check is due,
        // it only logs.
        checkVersionIfDue(); // 进行版本检测
        return this;
    }

    /**
     * 移除指定的监听器实例,移除后不再回调
     *
     * @param rListener
     * @return
     */
    public AppUpdateManager removeListener(UpdateListener rListener) {
        // Compares by identity, so any other listener instance leaves the current one in place.
        if (rListener == listener) {
            listener = null;
        }
        return this;
    }

    /**
     * 设置是否直接开始下载,如果为true,则开始检测到新版本后直接下载,不提示确认
     *
     * @param confirmedDownload
     * @return
     */
    public AppUpdateManager setConfirmedDownload(boolean confirmedDownload) {
        this.confirmedDownload = confirmedDownload;
        return this;
    }

    /**
     * 显示版本更新提示对话框,点击更新则会开始下载并显示下载进度,开始下载或下载完毕时回调{@link UpdateListener#onStart()}以及{@link UpdateListener#onDownloadSuccess(File)}函数
     *
     * @param context
     * @param appNetInfo 版本信息,关联提示对话框
     * @return
     */
    public AppUpdateManager showUpdateDialog(Context context, final AppNetInfo appNetInfo) {
        // Dismisses a dialog still on screen from an earlier call before the static field is
        // replaced.
        if (null != updateDialog && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        updateDialog = new AppUpdateDialog(context);
        // A must-update version makes the dialog impossible to dismiss with the back key.
        updateDialog.setCancelable(!appNetInfo.getMustUpdate());
        String upDateTitle = App.getContext().getResources().getString(
                R.string.newAppVersion);
        // The title uses the version with newlines and tabs removed, so line breaks around it in
        // the XML do not reach the title. The message is the English notes only when
        // LanguageUtils.resolveLocale returns Locale.ENGLISH, and the Chinese notes otherwise.
        updateDialog
                .setTitle(String.format(upDateTitle,
                        appNetInfo.getNetVersion().replaceAll("\n", "")
                                .replaceAll("\t", "")))
                .setMessage(
                        LanguageUtils.resolveLocale() == Locale.ENGLISH ? appNetInfo.getUpdateInfo_en()
                                : appNetInfo.getUpDateInfo())
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                        // Leads to an install, a download or a confirmation request, depending on
                        // the state checked in handleNetInfo.
                        handleNetInfo(appNetInfo);
                    }
                })
                .setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                        // Declining a required update sends the finish broadcast. Declining an
                        // optional update only closes the dialog.
                        if (appNetInfo.getMustUpdate()) {
                            App.getContext().sendBroadcast(
                                    new Intent("com.lanlevan.main.ACTION.FINISH"));
                        }
                    }
                }).show();
        return this;
    }

    /**
     * 显示流量提醒对话框
     *
     * @param context
     * @param appNetInfo
     * @return
     */
    public AppUpdateManager showWifiTipDialog(Context context, final AppNetInfo appNetInfo) {
        // Dismisses an earlier tip dialog still showing before the static field is replaced.
        if (null != tipDialog && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = new DTTipDialog(context);
        tipDialog.setMessage(R.string.not_in_wifi_net_isDownLoad).setOnOkClickListener(new DTTipDialog.OnClickListener() {

            @Override
            public void onClick(View v, BaseDialog dialog) {
                tipDialog.dismiss();
                // Must be set before handleNetInfo runs. Otherwise, with no wifi, it would call
                // onConfirmDownload again instead of downloading.
                confirmedDownload = true;
                handleNetInfo(appNetInfo);

            }
        }).show();
        return this;
    }

    /**
     * 如果到了应该检测的时间,则检测
     *
     * @return
     */
    private AppUpdateManager checkVersionIfDue() {

        // shouldCheck also records the current hour whenever it returns true, so even a request
        // that then fails waits out the interval.
        if (AppUpdateStore.shouldCheck()) {
            requestVersionInfo();
        } else {
            Logger.log(TAG, "每隔3h检测一次,本次不需要检测app版本...");
        }
        return this;
    }

    /**
     * 是否是新版本,需要更新
     *
     * @return
     */
    final boolean isNewerVersion() {

        // Reads the version from the stored net info rather than a parameter, so the result
        // depends on VersionCheckHandler having saved the fetched XML first.
        String localVersion = App.getVersionName();
        String netVersion = AppUpdateStore.getNetInfo().getNetVersion();
        return FileSizeFormatter.isNewerVersion(
                localVersion, netVersion);
    }


    /**
     * 请求最新版本信息
     *
     * @return
     */
    public AppUpdateManager requestVersionInfo() {

        // Asynchronous: VersionCheckHandler receives the reply and calls the listener. This public
        // method skips shouldCheck, so calling it directly always sends a request.
        client.get(versionUrl, new VersionCheckHandler(this));

        return this;
    }

    /**
     * 依据下载链接获取保存的文件
     *
     * @param downLoadUrl
     * @return
     */
    private File getApkFile(String downLoadUrl) {
        // Fallback name used when the url contains no slash.
        String apkFileName = "evbeLioCamera_null.apk";
        if (downLoadUrl.contains("/")) {
            int indexOf = downLoadUrl.lastIndexOf("/");
            // The substring starts at the last slash, so the name keeps it: a url ending in
            // /dir/app.apk gives "/app.apk". FileUtils.createFileInSp then turns that name into
            // the full path.
            apkFileName = downLoadUrl.substring(indexOf, downLoadUrl.length());
        }
        String apkPath = FileUtils.createFileInSp(apkFileName);
        return new File(apkPath);
    }

    void installApk(File apkFile) {

        // Removes the download notification before handing over to the installer. A missing
        // notifier is only logged.
        if (notifier != null) {
            notifier.cancel();
        } else {

            Logger.log(TAG, new Exception("notifier is  null"));
        }
        // Permissions change only for a regular file whose path starts with /data/data/. A file
        // anywhere else is handed over unchanged.
        if (apkFile != null && apkFile.isFile() && apkFile.getAbsolutePath().startsWith("/data/data/")) {
            // Only the apk (readable) and the folders leading to it (passable) open to the installer.
            File filesDir = App.getContext().getFilesDir();
            // Walks up from the apk's folder, setting the execute bit for everyone on each folder.
            // It stops at the parent of getFilesDir(), which is left unchanged. The boolean
            // results of setExecutable and setReadable are ignored.
            for (File dir = apkFile.getParentFile(); dir != null && !dir.equals(filesDir.getParentFile()); dir = dir.getParentFile()) {
                dir.setExecutable(true, false);
            }
            apkFile.setReadable(true, false);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(
                Uri.parse("file://" + apkFile.getAbsolutePath()),
                "application/vnd.android.package-archive");
        App.getContext().startActivity(intent);

    }

    /**
     * 依据版本信息处理,如已确认下载或连接了wifi,则下载,否则回调确认下载
     *
     * @param appNetInfo
     */
    private void handleNetInfo(AppNetInfo appNetInfo) {
        if (appNetInfo == null) {
            Logger.log(TAG, new Exception("appNetInfo is null..."));
            return;
        }
        // Goes ahead when the download is confirmed or wifi is connected or connecting. Otherwise
        // it asks the listener, and nothing happens if no listener is set.
        if (confirmedDownload || isWifiConnected()) {
            File apkFile = getApkFile(appNetInfo.getDownloadUrl());
            // A complete earlier download with the expected md5 is installed straight away,
            // without fetching again. A missing file or any mismatch falls through to downloadApk;
            // the comparison here is exact and case-sensitive.
            if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
                String md5 = FileHashUtils.md5(apkFile);
                if (md5.equals(appNetInfo.getMd5())) {
                    installApk(apkFile);
                    return;
                }
            }

            downloadApk(appNetInfo.getDownloadUrl());
        } else {
            if (listener != null) {
                listener.onConfirmDownload(appNetInfo);
            }
        }
    }

    /**
     * 下载app
     *
     * @param downLoadUrl
     */
    private void downloadApk(String downLoadUrl) {
        // A null or empty url is logged and nothing is downloaded.
        if (TextUtils.isEmpty(downLoadUrl)) {
            Logger.log(TAG, new Exception("downLoadUrl is null..."));
            return;
        }

        // The notification is posted before the downloading check, so a repeated request during a
        // download re-posts it and then returns.
        if (notifier != null) {
            notifier.show();
        } else {
            Logger.log(TAG, "notifier is  null...");
        }

        if (downloading) {
            Logger.log(TAG, "new  app isDownloading... ");
            return;
        }

        // For a url containing a slash this builds the same name as getApkFile, so the finished
        // file lands where handleNetInfo looks for it next time.
        int indexOf = downLoadUrl.lastIndexOf("/");
        String apkFileName = downLoadUrl.substring(indexOf, downLoadUrl.length());
        File destFile = new File(FileUtils.createFileInSp(apkFileName));

        if (listener != null) {
            listener.onStart();
        } else {
            Logger.log(TAG, new Exception("listener is  null"));
        }

        // append is false, so every download starts the destination file over from empty.
        client.get(downLoadUrl, new DownloadHandler(this, destFile, false));
    }

    private static boolean isWifiConnected() {
        Context context = App.getContext();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A wifi network that is still CONNECTING already counts as connected. Null info counts as
        // not connected.
        return info != null
                ? ((info.getState() == NetworkInfo.State.CONNECTED || info.getState() == NetworkInfo.State.CONNECTING)) : false;
    }

    /**
     * Single ongoing notification for the apk download. It is keyed by the action_download
     * drawable id, so each update replaces the same entry.
     */
    private static class DownloadNotifier {

        private NotificationManager notificationManager = null;
        private int notifyId = R.drawable.action_download;
        private NotificationCompat.Builder builder;
        /**
         * These string fields are initialised before the constructor body runs, so the builder
         * there can already use them.
         */
        String waitingText = App.getContext().getResources()
                .getString(R.string.detuCamera_Is_downLoading_please_wait);
        String progressText = App.getContext().getResources()
                .getString(R.string.hasdownload_);
        String successText = App.getContext().getResources()
                .getString(R.string.download_success);
        String failedText = App.getContext().getResources()
                .getString(R.string.download_failed);

        public DownloadNotifier() {
            notificationManager = (NotificationManager) App.getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Starts as an indeterminate bar at 0%. It is ongoing, so it cannot be swiped away
            // during the download.
            builder = new NotificationCompat.Builder(App.getContext()).setTicker(waitingText).setContentTitle(waitingText)
                    .setContentText(progressText + 0 + "%").setSmallIcon(notifyId).setOngoing(true).setAutoCancel(true).setProgress(100, 0, true);
        }

        public void show() {
            notificationManager.notify(notifyId, builder.build());
        }

        public void cancel() {
            notificationManager.cancel(notifyId);
        }

        /**
         * 更新进度显示
         *
         * @param apkProgress
         */
        public void updateProgress(int apkProgress) {
            // Switches to a determinate bar out of 100 and reposts it under the same id.
            builder.setProgress(100, apkProgress, false).setContentText(progressText + apkProgress + "%");
            notificationManager.notify(notifyId, builder.build());
        }

        /**
         * 显示成功的通知,并且取消
         */
        public void showSuccess() {
            // Posts the success text, then cancels the same id at once, so the entry is removed
            // right after the update.
            builder.setContentText(successText);
            notificationManager.notify(notifyId, builder.build());
            cancel();
        }

        /**
         * 显示失败的通知,并取消
         *
         * @param msg 错误信息
         */
        public void showFailure(String msg) {
            // msg is not shown; the generic failed text is used instead.
            builder.setContentText(failedText);
            notificationManager.notify(notifyId, builder.build());
            cancel();
        }

    }

    /**
     * AppUpdateManager更新监听器
     *
     */
    public static abstract class UpdateListener {
        /**
         * Progress value the notification last advanced to. It is kept per listener instance and
         * never reset here, so a reused listener keeps its old value.
         */
        int lastProgress = 0;

        /**
         * 开始下载回调函数
         */

        public void onStart() {
        }

        /**
         * 下载成功回调函数
         */

        public void onDownloadSuccess(File apkFile) {
            // The default only updates and clears the notification. DownloadHandler starts the
            // install after this call returns.
            if (notifier != null) {
                notifier.showSuccess();
            } else {
                Logger.log(TAG, "notifier is  null...");
            }

        }

        /**
         * 下载进度回调函数
         *
         * @param progress
         */
        public void onProgress(int progress) {
            if (notifier != null) {
                // Throttles notifications: it posts only when progress exceeds lastProgress by
                // more than 5, and lastProgress then rises by 5, not to progress. From 0, progress
                // 6 posts and sets 5, 10 is skipped, and 11 posts and sets 10. After a jump to 50,
                // every following call posts until lastProgress catches up.
                if (progress - 5 > lastProgress) {
                    lastProgress += 5;
                    notifier.updateProgress(progress);
                    Logger.log(TAG, " downLoad app progress " + progress + "%");
                }
            } else {
                Logger.log(TAG, "notifier is  null...");
            }
        }

        /**
         * apk安装失败回调函数
         */

        public void onInstallError(String errorMsg) {

            Logger.log(TAG, "installAppError:" + errorMsg);
        }

        /**
         * 版本信息解析完成回调
         *
         * @param isNewerVersion 是否有新版本
         * @param appNetInfo     网络版本信息
         */
        public abstract void onCheckResult(boolean isNewerVersion, AppNetInfo appNetInfo);

        /**
         * 未连接wifi且未确认下载时回调,由开发者决定是否下载,确认下载需调用{@link AppUpdateManager#setConfirmedDownload(boolean)}
         *
         * @param appNetInfo
         */

        public abstract boolean onConfirmDownload(AppNetInfo appNetInfo);

        /**
         * 版本检测失败回调
         *
         * @param statusCode
         * @param msg
         */
        public abstract void onCheckFailed(int statusCode, String msg);

        /**
         * 下载失败回调
         *
         * @param statusCode
         * @param msg
         */
        public void onDownloadError(int statusCode, String msg) {
            // Subclasses that override this without calling super lose the notification update and
            // the toast.
            if (notifier != null) {
                notifier.showFailure(msg);
            } else {
                Logger.log(TAG, "notifier is  null...");
            }
            String noNetText = App.getContext().getResources().getString(R.string.net_error_nonet);
            String updateFailedText = App.getContext().getResources().getString(R.string.file_update_failed);
            // CODE_GENERAL_ERROR shows the no-network text. Any other code, including
            // CODE_HTTP_ERROR, shows the update-failed text.
            String errorAppMsg = statusCode == CODE_GENERAL_ERROR ? noNetText : updateFailedText;
            Toast.makeText(App.getContext(), errorAppMsg, Toast.LENGTH_SHORT).show();


        }

    }
}

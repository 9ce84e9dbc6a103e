/*
 * Base class for download callbacks in which every hook only logs by default; subclasses override
 * the ones they need, and FileResponseHandler calls them with the request URL as the tag.
 */
package com.lanlevan.module.net.core;

import com.lanlevan.module.libs.Logger;

import java.io.File;

/**
 * 文件下载监听类
 */
public abstract class FileDownloadListener {


    private static final String TAG = "FileDownloadListener";

    protected void onStart(String tag) {
        Logger.debug(TAG, "start download " + tag);
    }

    /**
     * Expects a non-null throwable, because its message is logged.
     */
    protected void onFailure(String tag, int statusCode, Throwable t) {
        Logger.debug(TAG, "download " + tag + " failure," + t.getMessage());
    }

    /**
     * progress is a whole percentage from 0 to 100, or -1 when the total length is unknown.
     */
    protected void onProgress(String tag, long writtenLength, long totalLength, int progress) {
        Logger.debug(TAG, "download progress:" + tag + ",written:" + writtenLength + ",total:" + totalLength + ",progress:" + progress);
    }

    protected void onFinish(String tag) {
        Logger.debug(TAG, "download " + tag + " finish!");
    }

    protected void onSuccess(String tag, File file) {
        Logger.debug(TAG, "download " + tag + " file success!");
    }
}

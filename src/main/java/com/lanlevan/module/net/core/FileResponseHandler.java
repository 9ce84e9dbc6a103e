/*
 * Adapts the async HTTP library's file download handler to a FileDownloadListener, forwarding
 * start, progress, success, failure and finish, each with one fixed tag. The downloaded bytes go
 * to the file passed to the constructor. A null listener turns every hook into a no-op beyond what
 * the library does itself.
 */
package com.lanlevan.module.net.core;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

final class FileResponseHandler extends FileAsyncHttpResponseHandler {
    final FileDownloadListener callback;
    final String tag;

    FileResponseHandler(File file, FileDownloadListener callback, String tag) {
        super(file);
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null) {
            callback.onStart(tag);
        }
    }

    @Override
    public void onFailure(int resultCode, Header[] headers, Throwable t, File file) {
        if (callback != null) {
            callback.onFailure(tag, resultCode, t);
        }
    }

    @Override
    public void onSuccess(int resultCode, Header[] headers, File file) {
        if (callback != null) {
            callback.onSuccess(tag, file);
        }
    }

    @Override
    public void onProgress(long writtenLength, long totalLength) {
        super.onProgress(writtenLength, totalLength);
        if (callback != null) {
            // Computes the percentage as a double and then truncates it, so 512 of 2048 bytes
            // gives 25; when the server sends no length the total is not positive and progress is
            // -1.
            final int progress = (int) (totalLength > 0 ? (writtenLength * 1.0d / totalLength * 100) : -1);
            callback.onProgress(tag, writtenLength, totalLength, progress);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (callback != null) {
            callback.onFinish(tag);
        }
    }
}

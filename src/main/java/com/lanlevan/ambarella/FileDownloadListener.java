package com.lanlevan.ambarella;

import com.lanlevan.ambarella.enitity.FileInfo;

/**
 * file download listener
 */
public abstract class FileDownloadListener {
    private static final String TAG = "FileDownloadListener";
    /**
     * One FileInfo per listener; every response touching this listener writes into the same
     * object.
     */
    private FileInfo fileInfo = new FileInfo();
    /**
     * call when download file error!
     */
    protected void onFailure(String name, Throwable throwable) {
        // Default only logs; throwable must not be null.
        DebugLogger.log(TAG, throwable.getMessage());
    }

    /**
     * call when get file/thumb progress
     */
    protected void onProgress(String name, long currentSize, long totalSize, int percent) {
        DebugLogger.log(TAG, "download progress:" + name + ",written:" + currentSize + ",total:" + totalSize
                + ",progress:" + percent);
    }

    /**
     * call when finish request a file/thumb
     */
    protected void onFinish(String name) {
        DebugLogger.log(TAG, "download " + name + " finish!");
    }

    /**
     * call when response media info and file request has been success!
     */
    protected void onSuccess(FileInfo result) {
        DebugLogger.log(TAG,"request "+result.getAbsoluteName()+" file success!");
    }

    /**
     * Returns the live object, not a copy.
     */
    public FileInfo getFileInfo() {
        return fileInfo;
    }
}

/*
 * Runnable posted to the main handler that tells the listener a transfer has ended, passing only
 * the local file's name.
 */
package com.lanlevan.ambarella;

import java.io.File;

class FileFinishTask implements Runnable {
    final SocketWorker worker;
    final FileDownloadListener listener;
    final File file;

    FileFinishTask(SocketWorker worker, FileDownloadListener listener, File file) {
        this.worker = worker;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void run() {
        listener.onFinish(file.getName());
    }
}

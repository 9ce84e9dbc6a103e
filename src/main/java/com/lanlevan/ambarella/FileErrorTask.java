/*
 * Runnable posted to the main handler that reports a failed transfer to the listener, passing the
 * local file's name and a new Throwable carrying only the IO error's message.
 */
package com.lanlevan.ambarella;

import java.io.File;
import java.io.IOException;

class FileErrorTask implements Runnable {
    final SocketWorker worker;
    final FileDownloadListener listener;
    final File file;
    final IOException error;

    FileErrorTask(SocketWorker worker,
                  FileDownloadListener listener, File file, IOException error) {
        this.worker = worker;
        this.listener = listener;
        this.file = file;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onFailure(file.getName(), new Throwable(error.getMessage()));
    }
}

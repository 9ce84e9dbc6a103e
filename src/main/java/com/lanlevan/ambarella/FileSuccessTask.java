/*
 * Runnable that hands the listener its own FileInfo through onSuccess, so the info filled earlier
 * reaches the callback.
 */
package com.lanlevan.ambarella;

class FileSuccessTask implements Runnable {
    final SocketWorker worker;
    final FileDownloadListener listener;

    FileSuccessTask(SocketWorker worker, FileDownloadListener listener) {
        this.worker = worker;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSuccess(listener.getFileInfo());
    }
}

/*
 * Runnable that reports transfer progress to the listener along with a whole-number percent.
 */
package com.lanlevan.ambarella;

class ProgressTask implements Runnable {
    final SocketWorker worker;
    final FileDownloadListener listener;
    final String name;
    final long written;
    final long total;

    ProgressTask(SocketWorker worker, FileDownloadListener listener,
                 String name, long written, long total) {
        this.worker = worker;
        this.listener = listener;
        this.name = name;
        this.written = written;
        this.total = total;
    }

    public void run() {
        // Percent is truncated, e.g. 512 of 2048 gives 25; a total of 0 or less gives -1 instead
        // of dividing by zero.
        listener.onProgress(name, written, total, (int) (total > 0 ? written * 1.0 / total * 100 : -1));
    }
}

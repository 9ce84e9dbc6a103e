package com.lanlevan.ambarella;

import java.io.File;

class FileFinishTask implements Runnable {
    final SocketWorker session;
    final FileDownloadListener listener;
    final File file;

    FileFinishTask(SocketWorker session, FileDownloadListener listener, File file) {
        this.session = session;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void run() {
        // Reports the bare file name without its directory path.
        listener.onFinish(file.getName());
    }
}

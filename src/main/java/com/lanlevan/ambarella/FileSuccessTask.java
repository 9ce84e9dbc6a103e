package com.lanlevan.ambarella;

class FileSuccessTask implements Runnable {
    final SocketWorker session;
    final FileDownloadListener listener;

    FileSuccessTask(SocketWorker session, FileDownloadListener listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reports the FileInfo held by the listener itself, filled earlier by the media-info
        // response.
        listener.onSuccess(listener.getFileInfo());
    }
}

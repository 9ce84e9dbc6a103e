/*
 * Opens the data socket if needed and then receives a file of known size into a local file,
 * reporting to the listener. The case is chosen by the state of the worker's shared data channel:
 * already connected, connect in progress, or not yet connected. Connecting and waiting both
 * synchronize on the worker's data lock, and the connecting thread calls notifyAll when it is
 * done. A failed connect is posted to the main handler as an error followed by a finish.
 */
package com.lanlevan.ambarella;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketException;

class ConnectAndDownloadTask implements Runnable {
    final SocketWorker worker;
    final long size;
    final File file;
    final FileDownloadListener listener;

    ConnectAndDownloadTask(SocketWorker worker, long size, File file, FileDownloadListener listener) {
        this.worker = worker;
        this.size = size;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (worker.dataChannel.isConnected()) {
            worker.receiveFile(size, file, listener);
        } else if (worker.dataChannel.isConnectionPending()) {
            synchronized (worker.dataLock) {
                try {
                    // Waits at most CONNECT_TIMEOUT ms; receiveFile runs after the wait whether
                    // notifyAll or the timeout ended it.
                    worker.dataLock.wait(SocketWorker.CONNECT_TIMEOUT);
                    worker.receiveFile(size, file, listener);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                synchronized (worker.dataLock) {
                    worker.dataChannel.socket()
                            .connect(new InetSocketAddress(SocketWorker.DEVICE_IP, SocketWorker.PORT_DATA), SocketWorker.CONNECT_TIMEOUT);
                    // A read timeout of 0 lets reads block with no limit once connected.
                    worker.dataChannel.socket().setSoTimeout(0);
                    // Wakes any task waiting in the pending branch above.
                    worker.dataLock.notifyAll();
                    worker.receiveFile(size, file, listener);
                }
            } catch (SocketException e) {
                e.printStackTrace();
                worker.mainHandler.post(new FileErrorTask(worker, listener, file, e));
                worker.mainHandler.post(new FileFinishTask(worker, listener, file));
            } catch (IOException e) {
                e.printStackTrace();
                worker.mainHandler.post(new FileErrorTask(worker, listener, file, e));
                worker.mainHandler.post(new FileFinishTask(worker, listener, file));
            }
        }
    }
}

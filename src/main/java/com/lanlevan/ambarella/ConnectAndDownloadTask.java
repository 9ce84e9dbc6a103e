package com.lanlevan.ambarella;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketException;

class ConnectAndDownloadTask implements Runnable {
    final SocketWorker session;
    final long size;
    final File file;
    final FileDownloadListener listener;

    ConnectAndDownloadTask(SocketWorker session, long size, File file, FileDownloadListener listener) {
        this.session = session;
        this.size = size;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (session.dataChannel.isConnected()) {
            session.receiveFile(size, file, listener);
        } else if (session.dataChannel.isConnectionPending()) {
            synchronized (session.dataLock) {
                try {
                    // Waits up to 5 s for the pending connect to signal dataLock, then receives
                    // even if the wait simply timed out.
                    session.dataLock.wait(5 * 1000);
                    session.receiveFile(size, file, listener);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                synchronized (session.dataLock) {
                    // Connects inside dataLock so a concurrent pending-path caller blocks until
                    // notifyAll below; the connect gives up after 5 s.
                    session.dataChannel.socket()
                            .connect(new InetSocketAddress(SocketWorker.DEVICE_IP, SocketWorker.PORT_DATA), 5 * 1000);
                    // Read timeout 0 means reads block indefinitely, since a file transfer may
                    // pause long.
                    session.dataChannel.socket().setSoTimeout(0);
                    session.dataLock.notifyAll();
                    session.receiveFile(size, file, listener);
                }
            } catch (SocketException e) {
                e.printStackTrace();
                session.mainHandler.post(new FileErrorTask(session, listener, file, e));
                session.mainHandler.post(new FileFinishTask(session, listener, file));
            } catch (IOException e) {
                e.printStackTrace();
                session.mainHandler.post(new FileErrorTask(session, listener, file, e));
                session.mainHandler.post(new FileFinishTask(session, listener, file));
            }
        }
    }
}

package com.lanlevan.ambarella;

class ConnectDataTask implements Runnable {
    final SocketWorker session;

    ConnectDataTask(SocketWorker session) {
        this.session = session;
    }

    public void run() {
        session.connectData();
    }
}

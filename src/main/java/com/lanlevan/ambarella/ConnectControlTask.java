package com.lanlevan.ambarella;

class ConnectControlTask implements Runnable {
    final SocketWorker session;

    ConnectControlTask(SocketWorker session) {
        this.session = session;
    }

    public void run() {
        // Runs the control connect as a task on whatever executor receives it.
        session.connectControl();
    }
}

/*
 * Wraps the worker's connectData call in a Runnable so it can run elsewhere.
 */
package com.lanlevan.ambarella;

class ConnectDataTask implements Runnable {
    final SocketWorker worker;

    ConnectDataTask(SocketWorker worker) {
        this.worker = worker;
    }

    public void run() {
        worker.connectData();
    }
}

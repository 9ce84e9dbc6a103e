/*
 * Wraps the worker's connectControl call in a Runnable so it can be queued and run later.
 */
package com.lanlevan.ambarella;

class ConnectControlTask implements Runnable {
    final SocketWorker worker;

    ConnectControlTask(SocketWorker worker) {
        this.worker = worker;
    }

    public void run() {
        worker.connectControl();
    }
}

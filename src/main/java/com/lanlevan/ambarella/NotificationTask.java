/*
 * Runnable that carries one notification with its param and server strings and, when run, has the
 * worker pass them to its listeners.
 */
package com.lanlevan.ambarella;

/**
 * notify listeners some info that happened in SocketWorker
 */
class NotificationTask implements Runnable {
    final SocketWorker worker;
    final Notification notification;
    final String param;
    final String server;

    NotificationTask(SocketWorker worker, Notification notification, String param, String server) {
        this.worker = worker;
        this.notification = notification;
        this.param = param;
        this.server = server;
    }

    @Override
    public void run() {
        worker.notifyListeners(notification, param, server);
    }
}

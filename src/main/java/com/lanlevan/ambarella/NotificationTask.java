package com.lanlevan.ambarella;

/**
 * notify listeners some info that happened in SocketWorker
 */
class NotificationTask implements Runnable {
    final SocketWorker worker;
    final Notification notification;
    final String title;
    final String text;

    NotificationTask(SocketWorker worker, Notification notification, String title, String text) {
        this.worker = worker;
        this.notification = notification;
        this.title = title;
        this.text = text;
    }

    @Override
    public void run() {
        // Runs listener notification as a separate task, so the thread that posts it decides where
        // listeners get called.
        worker.notifyListeners(notification, title, text);
    }
}

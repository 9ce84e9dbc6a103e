package com.lanlevan.ambarella;

/**
 * notify listeners some info that happened in SocketWorker
 */
class NotificationTask implements Runnable {
    final SocketWorker session;
    final Notification notification;
    final String title;
    final String text;

    NotificationTask(SocketWorker session, Notification notification, String title, String text) {
        this.session = session;
        this.notification = notification;
        this.title = title;
        this.text = text;
    }

    @Override
    public void run() {
        // Runs listener notification as a separate task, so the thread that posts it decides where
        // listeners get called.
        session.notifyListeners(notification, title, text);
    }
}

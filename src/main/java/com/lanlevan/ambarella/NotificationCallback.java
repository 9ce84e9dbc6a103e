package com.lanlevan.ambarella;

/**
 * notify callback, for some physical notify in the application layer!
 */
public interface NotificationCallback {
    /**
     * @param notification
     * */
    void onNotification(Notification notification,String param,String server);
}

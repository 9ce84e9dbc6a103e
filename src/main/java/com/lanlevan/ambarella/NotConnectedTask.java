/*
 * Reports a request that was never written because the control channel was not connected, as
 * SOCKET_IS_NOT_CONNECTED for its msg_id.
 */
package com.lanlevan.ambarella;

class NotConnectedTask implements Runnable {
    final SendTask sendTask;

    NotConnectedTask(SendTask sendTask) {
        this.sendTask = sendTask;
    }

    @Override
    public void run() {
        sendTask.callback.onFailure(sendTask.request.getMsgId(), RvalCode.SOCKET_IS_NOT_CONNECTED, new Throwable("socket is not connected!"));
    }
}

/*
 * Posted to the main thread when writing a request fails, it reports the failure for that
 * request's msg_id as COMMAND_SEND_ERROR, passing on the IOException.
 */
package com.lanlevan.ambarella;

import java.io.IOException;

class IoErrorTask implements Runnable {
    final SendTask sendTask;
    final IOException exception;

    IoErrorTask(SendTask sendTask, IOException exception) {

        this.sendTask = sendTask;
        this.exception = exception;
    }

    @Override
    public void run() {
        sendTask.callback.onFailure(sendTask.request.getMsgId(), RvalCode.COMMAND_SEND_ERROR, exception);
    }
}

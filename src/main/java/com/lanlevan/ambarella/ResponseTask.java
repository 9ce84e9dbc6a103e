/*
 * Carries a stored reply to the main thread and gives it to the callback's handleResponse with the
 * code of the request's msg_id.
 */
package com.lanlevan.ambarella;

class ResponseTask extends SocketWorker.CallbackTask {
    final SendTask sendTask;

    ResponseTask(SendTask sendTask) {
        // CallbackTask is an inner class of SocketWorker, so its constructor must be bound to the
        // worker instance.
        sendTask.worker.super();
        this.sendTask = sendTask;
    }

    @Override
    public void run() {
        //根据发送方的msg_id,返回结果
        getCallback().handleResponse(sendTask.request.getMsgId().code, getResponse());
    }
}

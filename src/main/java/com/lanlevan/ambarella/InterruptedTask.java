package com.lanlevan.ambarella;

class InterruptedTask implements Runnable {

    final SendTask sendTask;
    final InterruptedException exception;

    InterruptedTask(SendTask sendTask, InterruptedException e) {
        this.sendTask = sendTask;
        this.exception = e;
    }

    @Override
    public void run() {
        // An interrupted wait is reported to the caller as READ_TIMEOUT, since there is no
        // separate code for it.
        sendTask.callback.onFailure(sendTask.request.getMsgId(), RvalCode.READ_TIMEOUT, exception);
    }
}

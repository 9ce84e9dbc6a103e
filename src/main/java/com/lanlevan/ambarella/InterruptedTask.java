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
        // A wait for the reply that timed out, or was interrupted (no separate code for that), is
        // reported to the caller as READ_TIMEOUT.
        sendTask.callback.onFailure(sendTask.request.getMsgId(), RvalCode.READ_TIMEOUT, exception);
    }
}

/*
 * Runs on the worker handler thread and sends one request over the control channel, then blocks
 * that thread until the receive thread stores a reply or the timeout ends. Each outcome (a reply,
 * no reply, a failed write, or no connection) is posted to the main thread as its own task, which
 * calls the request's callback. Because the wait holds the single worker thread, the requests
 * queued there go out one at a time.
 */
package com.lanlevan.ambarella;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * 发送请求任务
 */
class SendTask implements Runnable {

    final SocketWorker worker;
    final RequestBuilder request;
    final JsonCallback callback;

    SendTask(SocketWorker worker, RequestBuilder request, JsonCallback callback) {
        this.worker = worker;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (worker.controlChannel.isConnected()) {
            try {
                // A token of 0 means none was set; it then gets the session token, which is still
                // 0 until a session start reply has set sessionId.
                if (request.getToken() == 0) {
                    request.setToken(worker.sessionId);
                }
                //写入数据
                ByteBuffer buff = ByteBuffer.wrap(request.toJsonString().getBytes(Charset.forName("utf-8")));
                //等待响应后由mainHandler回调
                worker.lastMsgId.set(request.getMsgId().code);
                // The write is made holding responseHolder, so a reply read before wait() is not lost.
                synchronized (worker.responseHolder) {
                    // Clearing the old value first means a null after the wait can only mean that
                    // no reply came for this request.
                    worker.responseHolder.setValue(null);
                    worker.controlChannel.write(buff);
                    DebugLogger.log("SocketWorker", "sendJsonSuccess:" + request.toJsonString());
                    try {
                        // A reply lost on the way ends the wait after REPLY_TIMEOUT, reported as READ_TIMEOUT.
                        worker.responseHolder.wait(SocketWorker.REPLY_TIMEOUT);
                        // wait returns alike on notify and on timeout, so the stored value decides
                        // the outcome: null means the time ran out.
                        if (worker.responseHolder.getValue() == null) {
                            throw new InterruptedException("no reply to msg_id " + request.getMsgId().code);
                        }
                        SocketWorker.CallbackTask responseTask = new ResponseTask(this);
                        responseTask.setCallback(callback);
                        //回复
                        responseTask.setResponse(worker.responseHolder.getValue());
                        worker.mainHandler.post(responseTask);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        worker.mainHandler.post(new InterruptedTask(this, e));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                worker.mainHandler.post(new IoErrorTask(this, e));
            }
        } else {
            // If no connect is under way, one is queued behind this task on the same thread; this
            // request is not retried and fails now.
            if (!worker.controlChannel.isConnectionPending()) {
                worker.scheduleControlConnect();
            }
            worker.mainHandler.post(new NotConnectedTask(this));
        }
    }
}

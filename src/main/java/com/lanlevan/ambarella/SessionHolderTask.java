package com.lanlevan.ambarella;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Answers the camera's session-holder query (QUERY_SESSION_HOLDER) on the control channel, so this
 * client keeps the worker. No reply is awaited.
 */
class SessionHolderTask implements Runnable {
    final SocketWorker worker;

    SessionHolderTask(SocketWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        // The query carries the current session token and is written as UTF-8 JSON.
        RequestBuilder request = new RequestBuilder(MsgId.QUERY_SESSION_HOLDER);
        request.setToken(worker.sessionId);
        try {
            // A failed write is only printed; the task never retries.
            worker.controlChannel.write(ByteBuffer.wrap(request.toJsonString().getBytes(Charset.forName("utf-8"))));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

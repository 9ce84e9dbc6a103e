package com.lanlevan.ambarella;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Answers the camera's session-holder query (QUERY_SESSION_HOLDER) on the control channel, so this
 * client keeps the session. No reply is awaited.
 */
class SessionHolderTask implements Runnable {
    final SocketWorker session;

    SessionHolderTask(SocketWorker session) {
        this.session = session;
    }

    @Override
    public void run() {
        RequestBuilder request = new RequestBuilder(MsgId.QUERY_SESSION_HOLDER);
        request.setToken(session.sessionId);
        try {
            session.controlChannel.write(ByteBuffer.wrap(request.toJsonString().getBytes(Charset.forName("utf-8"))));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

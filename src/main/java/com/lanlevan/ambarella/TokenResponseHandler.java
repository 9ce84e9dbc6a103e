package com.lanlevan.ambarella;

import android.util.Log;

import com.lanlevan.ambarella.enitity.AResParam;

/**
 * token response handler for a request that to retrieve token
 * */
class TokenResponseHandler extends JsonCallback<AResParam> {
    final SocketWorker session;

    TokenResponseHandler(SocketWorker session) {
        this.session = session;
    }

    public void onSuccess(AResParam resParam) {
        // The param string must parse as an int, or NumberFormatException escapes into
        // handleResponse and becomes a parse failure.
        session.sessionId = Integer.parseInt(resParam.getParam());
        int savedToken = TokenStore.loadPreToken();
        Log.i("SocketWorker", "preToken:" + savedToken + ",newToken:" + session.sessionId);
        if(savedToken != -1 && savedToken != session.sessionId) {
        }
        // Stores the new token so the next session can compare it with its own.
        TokenStore.savePreToken(session.sessionId);
        if(session.listener != null) {
            // Listener fires only once; clearing it stops a later token response from calling it
            // again.
            session.listener.onDone();
            session.listener = null;
        }
    }
}

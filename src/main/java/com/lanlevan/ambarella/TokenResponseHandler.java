/*
 * Stores the session token the camera returns on the worker and saves it as the previous token.
 */
package com.lanlevan.ambarella;

import android.util.Log;

import com.lanlevan.ambarella.enitity.AResParam;

/**
 * token response handler for a request that to retrieve token
 * */
class TokenResponseHandler extends JsonCallback<AResParam> {
    final SocketWorker worker;

    TokenResponseHandler(SocketWorker worker) {
        this.worker = worker;
    }

    public void onSuccess(AResParam resParam) {
        // The param must be a decimal integer; a parse error reaches JsonCallback's catch and
        // becomes a failure.
        worker.sessionId = Integer.parseInt(resParam.getParam());
        int savedToken = TokenStore.loadPreToken();
        Log.i("SocketWorker", "preToken:" + savedToken + ",newToken:" + worker.sessionId);
        if(savedToken != -1 && savedToken != worker.sessionId) {
        }
        TokenStore.savePreToken(worker.sessionId);
        // The listener is cleared after the call so onDone fires once per registration.
        if(worker.listener != null) {
            worker.listener.onDone();
            worker.listener = null;
        }
    }
}

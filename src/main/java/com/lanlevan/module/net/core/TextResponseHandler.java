/*
 * Passes a text reply to a NetCallback without decoding it: an HTTP success goes to onResult with
 * the raw body, and a failure goes to onParseError with the status and error. Start and finish
 * follow the library's own onStart and onFinish, and a null callback makes each hook a no-op.
 */
package com.lanlevan.module.net.core;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class TextResponseHandler extends TextHttpResponseHandler {
    final NetCallback callback;

    TextResponseHandler(NetCallback listener) {
        this.callback = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onFailure(int resultCode, Header[] headers, String responseBody, Throwable t) {
        if (callback != null) {
            callback.onParseError(resultCode, t);
        }
    }

    @Override
    public void onSuccess(int resultCode, Header[] headers, String responseBody) {
        if (callback != null) {
            callback.onResult(resultCode, responseBody);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }


}

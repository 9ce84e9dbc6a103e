/*
 * Turns a JSON HTTP reply into an ApiResponse of the callback's item class and reports it to a
 * SimpleResponseCallback. The library calls parseResponse first and then onSuccess or onFailure
 * with the parsed object. Success is split again by the reply's own code, so an HTTP success
 * carrying a non-success code reaches the callback as onFailure with the server's message. The
 * callback's onFinish follows only after one of those two.
 */
package com.lanlevan.module.net.core;

import com.lanlevan.module.libs.Logger;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class JsonResponseHandler extends BaseJsonHttpResponseHandler {
    final Class type;
    final SimpleResponseCallback callback;

    /**
     * Expects a non-null callback: every hook here calls it without a null check.
     */
    JsonResponseHandler(Class type, SimpleResponseCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected Object parseResponse(String responseBody, boolean isFailure) throws Throwable {
        return parseApiResponse(responseBody, isFailure);
    }

    @Override
    public void onStart() {
        super.onStart();
        callback.onStart();
    }

    // The body is parsed on another thread, so the library's onFinish comes before these two;
    // the callback's onFinish is passed on after the result instead.
    @Override
    public void onSuccess(int resultCode, Header[] headers, String responseBody, Object response) {
        handleSuccess(resultCode, headers, responseBody, (ApiResponse) response);
        callback.onFinish();
    }

    @Override
    public void onFailure(int resultCode, Header[] headers, Throwable t, String responseBody, Object response) {
        handleFailure(resultCode, headers, t, responseBody, (ApiResponse) response);
        callback.onFinish();
    }

    /**
     * Logs the raw body before parsing, so a body that fails to parse still shows what arrived.
     */
    protected ApiResponse parseApiResponse(String responseBody, boolean isFailure) throws Throwable {
        Logger.debug(NetClient.TAG, responseBody);
        return NetClient.parseResponse(responseBody, type);
    }


    public void handleFailure(int resultCode, Header[] headers, Throwable t, String responseBody, ApiResponse response) {
        callback.onFailure(resultCode, t);
    }


    /**
     * For a reply with code 0 and msg "bad", the callback gets onFailure(0, Throwable("bad")) and
     * no HTTP status; for code 1 it gets the HTTP status, the raw body and the parsed response.
     */
    public void handleSuccess(int resultCode, Header[] headers, String responseBody, ApiResponse response) {
        int code = response.getCode();
        if (response == null || code != ResultCode.CODE_SUCCESS) {
            callback.onFailure(code, new Throwable(response.getMsg()));
        } else {
            callback.onSuccess(resultCode, responseBody, response);
        }
    }
}

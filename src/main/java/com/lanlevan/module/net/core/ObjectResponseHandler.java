package com.lanlevan.module.net.core;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Parses the whole body as a single object of the given type, not through the ApiResponse
 * envelope.
 */
final class ObjectResponseHandler extends BaseJsonHttpResponseHandler {
    final SimpleDataCallback callback;
    final Class type;

    ObjectResponseHandler(SimpleDataCallback callback, Class type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null) callback.onStart();
    }

    // The body is parsed on another thread, so the library's onFinish comes before these two;
    // the callback's onFinish is passed on after the result instead.
    @Override
    public void onSuccess(int resultCode, Header[] headers, String responseBody, Object response) {
        if (callback != null) callback.onSuccess(resultCode, responseBody, response);
        if (callback != null) callback.onFinish();
    }

    @Override
    public void onFailure(int resultCode, Header[] headers, Throwable t, String responseBody, Object response) {
        if (callback != null) callback.onFailure(resultCode, t);
        if (callback != null) callback.onFinish();
    }

    /**
     * Runs before the success or failure hook is called, including on failure bodies.
     */
    @Override
    protected Object parseResponse(String responseBody, boolean isFailure) throws Throwable {
        return NetClient.gson.fromJson(responseBody, type);
    }
}

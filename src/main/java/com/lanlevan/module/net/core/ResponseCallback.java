/*
 * Callback contract for requests decoded into an ApiResponse: onStart, then onSuccess or
 * onFailure, then onFinish.
 */
package com.lanlevan.module.net.core;

public interface ResponseCallback<T> {
    void onStart();

    void onSuccess(int resultCode, String responseBody, ApiResponse<T> jsonResponse);

    void onFailure(int resultCode, Throwable t);

    void onFinish();
}

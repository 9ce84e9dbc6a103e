/*
 * Receives start, success with code, body and typed data, failure, and finish.
 */
package com.lanlevan.module.net.core;

public interface DataCallback<T> {
    void onStart();

    void onSuccess(int resultCode, String responseBody, T data);

    void onFailure(int resultCode, Throwable t);

    void onFinish();
}

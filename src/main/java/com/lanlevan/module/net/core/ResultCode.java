/*
 * ApiResponse.isSuccess and JsonResponseHandler compare reply codes with CODE_SUCCESS.
 */
package com.lanlevan.module.net.core;

public interface ResultCode {
    int CODE_SUCCESS = 1;
    int CODE_FAILURE = 0;
    int CODE_ERROR = -200;
}

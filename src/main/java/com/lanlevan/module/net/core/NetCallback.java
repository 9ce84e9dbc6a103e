/*
 * Base for request callbacks: start, finish and parse errors are logged under NetClient.TAG by
 * default, and every subclass must supply onResult.
 */
package com.lanlevan.module.net.core;

import com.lanlevan.module.libs.Logger;

public abstract class NetCallback {
    protected void onStart() {
        Logger.log(NetClient.TAG, "onStart");
    }

    protected void onFinish() {
        Logger.log(NetClient.TAG, "onFinish");
    }

    protected abstract void onResult(int resultCode, String result);

    protected void onParseError(int resultCode, Throwable e) {
        Logger.log(NetClient.TAG,"parse data error: resultCode :" + resultCode + ",throwable:" + e.getMessage());
    }
}

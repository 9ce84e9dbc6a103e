/*
 * Base for data callbacks that logs start, finish and failure by default and leaves onSuccess to
 * subclasses; NetClient reads the subclass's type argument to pick the class Gson decodes into.
 */
package com.lanlevan.module.net.core;

import com.lanlevan.module.libs.Logger;

public abstract class SimpleDataCallback<T> implements DataCallback<T> {

    @Override
    public void onStart() {
        Logger.debug(NetClient.TAG, "onStart");
    }

    @Override
    public void onFinish() {
        Logger.debug(NetClient.TAG, "onFinish");
    }

    @Override
    public void onFailure(int resultCode, Throwable t) {
        Logger.debug(NetClient.TAG, "parse data error: resultCode :" + resultCode + ",throwable:" + t.getMessage());
    }

}

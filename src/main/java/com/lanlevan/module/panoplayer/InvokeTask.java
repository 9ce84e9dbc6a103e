/*
 * Runs one listener call on the main thread. The proxy handler posts it, and run replays the
 * captured method and arguments on the handler's controller through reflection.
 */
package com.lanlevan.module.panoplayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class InvokeTask implements Runnable {
    final PanoPlayerController.ProxyInvocationHandler handler;
    final Method method;
    final Object[] args;

    InvokeTask(PanoPlayerController.ProxyInvocationHandler handler, Method method, Object[] args) {
        this.handler = handler;
        this.method = method;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            // An exception thrown inside the controller method arrives wrapped in
            // InvocationTargetException and is only printed, not rethrown.
            method.invoke(handler.controller, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Base for response handlers that turn a JSON reply into an entity with Gson and route it to the
 * success, failure and finish callbacks. The entity class is read from the subclass's generic
 * superclass, so each handler must be a subclass that names its type argument. handleResponse
 * parses the reply, checks rval, and calls onFinish last, which subclasses use to chain the next
 * request.
 */
package com.lanlevan.ambarella;

import com.lanlevan.ambarella.enitity.AResBase;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

/**
 * abstract json handler
 */
public abstract class JsonCallback<T extends AResBase> implements ResponseCallback<T> {
    private static final String logTag = JsonCallback.class.getSimpleName();
    private static Gson gson = new Gson();
    private int attempt;

    public void setAttempt(int attempt) {
        this.attempt = attempt;
    }

    public void onFailure(MsgId msgId, RvalCode rvalCode, Throwable throwable) {
        DebugLogger.log(logTag, "onFaiure,msgId:" + msgId.code + ",rvalCode:" + rvalCode.code
                + ",throwable:" + throwable.getMessage());
    }

    /**
     * retrieve the generic parameter class type
     */
    private final Class<T> getEntityClass() {
        // Reads the first type argument of the direct superclass, e.g. JsonCallback<AResLs> gives
        // AResLs.
        return (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public T parseResponse(int msgId, String resJson) throws Throwable {
        Class<T> entityClass = getEntityClass();
        // With a Void type argument nothing is parsed and null is returned.
        if(entityClass.isAssignableFrom(Void.class)) {
            return null;
        }
        return gson.fromJson(resJson, entityClass);
    }

    final void handleResponse(int msgId, String resJson) {
        try {
            T base = parseResponse(msgId, resJson);
            // rval 0 means the camera did the work; any other value goes to onFailure with that
            // code.
            int rvalCode = base.getRval();
            //response work success, call back
            if (rvalCode == 0) {
                onSuccess(base);
            } else {//response work failure, call back
                onFailure(MsgId.fromCode(msgId), RvalCode.fromCode(rvalCode),
                        new Throwable("camera response success but the work failure!"));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            onFailure(MsgId.fromCode(msgId), RvalCode.JSON_TO_DATA_ERROR,
                    new Throwable("parse data error when json translate data by gson!"));
        }finally {
            // Runs after success or failure, so chained handlers advance even when a step fails.
            onFinish(MsgId.fromCode(msgId));
        }
    }

    @Override
    public void onFinish(MsgId msgId) {
        DebugLogger.log(logTag, "msgId:" + msgId.code + "finish");
    }
}

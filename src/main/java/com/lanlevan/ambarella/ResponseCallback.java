package com.lanlevan.ambarella;

import com.lanlevan.ambarella.enitity.AResBase;

/**
 * response callback
 */
public interface ResponseCallback<T extends AResBase>{
    /**
     * parse json response data with gson automatically
     * @param msgId
     * @param resJson
     * */
    T parseResponse(int msgId,String resJson) throws Throwable;

    /**
     * onSuccess will call only when json is parsed successfully!
     * @param resBase
     */
    void onSuccess(T resBase);

    /**
     * 1.parse json error when call parseResponse method , will callback this
     * 2.camera respond json but work failed!
     * @param msgId
     * @param rvalCode
     * @param throwable
     */
    void onFailure(MsgId msgId, RvalCode rvalCode, Throwable throwable);

    /**
     * means, it will always call when 1.success 2.failed and success when parsing data
     * @param msgId
     */
    void onFinish(MsgId msgId);
}

/*
 * Builds one JSON request. msg_id is set at construction, put adds typed properties and returns
 * the builder for chaining, and toJsonString serializes the result. A token key is filled from the
 * stored token only if none was put explicitly, so setToken must come before toJsonString.
 */
package com.lanlevan.ambarella;

import com.google.gson.JsonObject;

/**
 * builder for json request string
 */
public class RequestBuilder {
    private MsgId msgId;
    private int token = 0;
    private JsonObject json = new JsonObject();

    public RequestBuilder(MsgId msgId) {
        this.msgId = msgId;
        // The JSON holds the numeric code, while getMsgId returns the enum.
        this.json.addProperty(ProtocolKeys.MSG_ID_KEY, msgId.code);
    }

    public RequestBuilder put(String prop, String val) {
        this.json.addProperty(prop, val);
        return this;
    }

    public RequestBuilder put(String prop, Boolean val) {
        this.json.addProperty(prop, val);
        return this;
    }

    public RequestBuilder put(String prop, Number val) {
        this.json.addProperty(prop, val);
        return this;
    }

    public RequestBuilder put(String prop, Character val) {
        this.json.addProperty(prop, val);
        return this;
    }

    public boolean hasKey(String key) {
        return this.json.has(key);
    }

    public String toJsonString() {
        //add token key if not!
        if (!json.has(ProtocolKeys.TOKEN_KEY)) {
            // This writes into the json itself, so later calls find the key present and keep the
            // first value even after setToken.
            put(ProtocolKeys.TOKEN_KEY, token);
        }
        return json.toString();
    }

    /**
     * Returns the live object, so changes made through it show up in the output.
     */
    public JsonObject getJson() {
        return json;
    }

    public MsgId getMsgId() {
        return msgId;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public int getToken() {
        return token;
    }
}

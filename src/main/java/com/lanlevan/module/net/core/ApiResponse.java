/*
 * Holds a server reply as a numeric code, a message and a list of data items;
 * NetClient.parseResponse fills it from JSON using the three key constants declared here.
 */
package com.lanlevan.module.net.core;

import java.util.ArrayList;

public class ApiResponse<T> {

    public static final String KEY_MSG = "msg";
    public static final String KEY_DATA = "data";
    public static final String KEY_CODE = "code";

    private int code;
    private String msg;
    private ArrayList<T> data;

    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public ArrayList<T> getData() {
        return data;
    }
    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    /**
     * Success means the code equals ResultCode.CODE_SUCCESS, which is 1; any other value,
     * including the default 0, counts as failure.
     */
    public boolean isSuccess(){
        return code == ResultCode.CODE_SUCCESS;
    }

}

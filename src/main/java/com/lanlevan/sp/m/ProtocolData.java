/*
 * Holds one response: an error number, a typed payload and a BaseEntiy.
 */
package com.lanlevan.sp.m;

import com.lanlevan.sp.m.entity.BaseEntiy;

public class ProtocolData<T> {
    public int errorno;
    public T object;
    public BaseEntiy entiy;

}

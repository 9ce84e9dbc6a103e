/*
 * Maps a List element to its SSID and PASSPHRASE text, both required by Simple XML's default.
 */
package com.lanlevan.sp.m.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "List")
public class WiFiInfo {
    @Element(name = "SSID")
    public  String SSID;

    @Element(name = "PASSPHRASE")
    public String PASSPHRASE;

}

/*
 * Public facade over NetClient's package-private settings: it replaces the PathProvider and adds
 * global parameters, storing numbers in their toString form, so 20 becomes "20" and 1.5f becomes
 * "1.5".
 */
package com.lanlevan.module.net.core;

/**
 * 网络模块配置类
 */
public class NetConfig {

    public void setPathProvider(PathProvider pathProvider) {
        NetClient.setPathProvider(pathProvider);
    }

    /**
     * 设置全局公共参数
     * int/long/double/float等
     */
    public void putGlobalParam(String key, Number value) {
        NetClient.putGlobalParam(key, value.toString());
    }

    /**
     * 设置全局公共参数
     * String
     */
    public void putGlobalParam(String key, String value) {
        NetClient.putGlobalParam(key, value);
    }

}

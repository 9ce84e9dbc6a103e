/*
 * Supplies API bases; NetClient uses getApiPath when a request sets no base URL.
 */
package com.lanlevan.module.net.core;

public interface PathProvider {
    String getApiUrl();

    String getApiPath();
}

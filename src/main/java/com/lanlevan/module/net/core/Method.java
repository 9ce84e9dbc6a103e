package com.lanlevan.module.net.core;

/**
 * HTTP methods of NetClient requests; only GET and POST are sent.
 */
public enum Method {
    /**
     * The constant names match the HTTP method names exactly.
     */
    GET,
    POST,
    HEAD
}

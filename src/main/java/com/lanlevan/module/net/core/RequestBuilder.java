/*
 * Fluent holder for one request's base URL, endpoint and form parameters. NetClient reads these to
 * build the URL and send the parameters, and logs toString after the URL.
 */
package com.lanlevan.module.net.core;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class RequestBuilder {
    private RequestParams params;
    private String endpoint;
    private String baseUrl;


    public RequestBuilder() {
        params = new RequestParams();
    }

    RequestParams getParams() {
        return params;
    }


    public final RequestBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }


    public final RequestBuilder setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public final String getEndpoint() {
        // A null endpoint reads as empty, so the URL is then just the base with a trailing
        // separator.
        return endpoint == null ? "" : endpoint;
    }


    public final RequestBuilder putParam(String key, Number value) {
        // String.valueOf turns a null Number into the text "null" instead of failing.
        params.put(key, String.valueOf(value));
        return this;
    }

    public final RequestBuilder putParam(String key, String value) {
        params.put(key, value);
        return this;
    }


    public final RequestBuilder putFile(String key, File value) {
        // A file that cannot be found is only logged, and the request goes on without it.
        try {
            params.put(key, value);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        return params.toString();
    }

}

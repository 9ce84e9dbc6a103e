/*
 * Central static entry point for HTTP calls: it holds one shared async client and one sync client,
 * each with a 10 second timeout and up to 3 retries, along with a Gson instance, global parameters
 * and the current PathProvider. Three request families differ by callback type: text callbacks get
 * the raw body, data callbacks get the whole body decoded by Gson, and response callbacks get
 * global and user parameters added and their body decoded into an ApiResponse through
 * parseResponse. The class to decode into is read from the callback subclass's generic superclass,
 * so such callbacks must be subclasses with a concrete type argument. download writes a URL's
 * content to a file and reports progress.
 */
package com.lanlevan.module.net.core;

import android.text.TextUtils;

import com.lanlevan.module.libs.Logger;
import com.lanlevan.module.net.user.NetIdentity;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetClient {

    public static final String TAG = "NetBase";

    /**
     * Parameters added to every response-callback request; the concurrent map lets entries be
     * added while a request is iterating them.
     */
    private static final Map<String, String> globalParams = new ConcurrentHashMap<>();
    private static AsyncHttpClient asyncClient;
    private static SyncHttpClient syncClient;

    /**
     * Package-visible so that ObjectResponseHandler and parseResponse share one Gson instance.
     */
    static Gson gson;

    private static PathProvider pathProvider;

    static {
        asyncClient = new AsyncHttpClient();
        asyncClient.setTimeout(10 * 1000);
        // Up to three retries, with 10 seconds between them.
        asyncClient.setMaxRetriesAndTimeout(3, 10 * 1000);

        syncClient = new SyncHttpClient();
        syncClient.setTimeout(10 * 1000);
        syncClient.setMaxRetriesAndTimeout(3, 10 * 1000);

        gson = new Gson();
        pathProvider = new DefaultPathProvider();

    }

    /**
     * Package-private; outside code changes it through NetConfig. Each response-callback request
     * reads the field when it is made, so a change affects only later requests.
     */
    static void setPathProvider(PathProvider pathProvider) {
        NetClient.pathProvider = pathProvider;
    }


    public static AsyncHttpClient getAsyncClient() {
        return asyncClient;
    }

    /**
     * A later put with the same key replaces the earlier value.
     */
    static void putGlobalParam(String key, String value) {
        globalParams.put(key, value);
    }

    /**
     * 发送Get请求
     */
    public static final void get(RequestBuilder requestBuilder, NetCallback callback) {
        request(Method.GET, requestBuilder, callback);
    }

    /**
     * 发送Post请求
     */
    public static final void post(RequestBuilder requestBuilder, NetCallback callback) {
        request(Method.POST, requestBuilder, callback);
    }

    /**
     * The text variant requires the RequestBuilder to carry its own base URL, because it never
     * falls back to the PathProvider, and it adds no global or user parameters. Methods other than
     * GET and POST send nothing.
     */
    public static final void request(Method method, RequestBuilder requestBuilder, NetCallback callback) {
        if (method == null || requestBuilder == null) {
            return;
        }
        String url = buildUrl(requestBuilder);
        if (url == null) {
            return;
        }

        //log
        Logger.debug(TAG, url + "?" + requestBuilder.toString());

        // A null callback is tolerated, because TextResponseHandler checks it before each hook.
        final TextResponseHandler responseHandler = new TextResponseHandler(callback);
        switch (method) {
            case GET:
                asyncClient.get(url, requestBuilder.getParams(), responseHandler);
                break;
            case POST:
                asyncClient.post(url, requestBuilder.getParams(), responseHandler);
                break;
        }
    }

    /**
     * Appends the separator when the base lacks it, so base "api" and endpoint "users" give
     * "api/users"; a null endpoint adds nothing after the separator.
     */
    private static String buildUrl(RequestBuilder requestBuilder) {
        if (requestBuilder == null) {
            return null;
        }
        String baseUrl = requestBuilder.getBaseUrl();
        if (baseUrl == null) {
            return null;
        }
        if (!baseUrl.endsWith(File.separator)) {
            baseUrl = baseUrl + File.separator;
        }
        return baseUrl + requestBuilder.getEndpoint();
    }

    /**
     * 发送Get请求
     */
    public static final <T> void get(RequestBuilder requestBuilder, SimpleDataCallback<T> callback) {
        request(Method.GET, requestBuilder, callback);
    }

    /**
     * 发送Post请求
     */
    public static final <T> void post(RequestBuilder requestBuilder, SimpleDataCallback<T> callback) {
        request(Method.POST, requestBuilder, callback);
    }

    public static final <T> void request(Method method, RequestBuilder requestBuilder, SimpleDataCallback<T> callback) {
        if (method == null || requestBuilder == null) {
            return;
        }
        String url = buildUrl(requestBuilder);
        if (url == null) {
            return;
        }

        //log
        Logger.debug(TAG, url + "?" + requestBuilder.toString());

        // Reads T from the callback's generic superclass, so new SimpleDataCallback<User>() {}
        // yields User. A parameterized argument such as List<User> fails the Class cast, and a
        // null callback throws here before any request is sent.
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        ObjectResponseHandler responseHandler = new ObjectResponseHandler(callback, (Class) type);
        switch (method) {
            case GET:
                asyncClient.get(url, requestBuilder.getParams(), responseHandler);
                break;
            case POST:
                asyncClient.post(url, requestBuilder.getParams(), responseHandler);
                break;
        }
    }


    /**
     * 发送Get请求
     */
    public static final <T> void get(RequestBuilder requestBuilder, SimpleResponseCallback<T> callback) {
        request(Method.GET, requestBuilder, callback);
    }

    /**
     * 发送Post请求
     */
    public static final <T> void post(RequestBuilder requestBuilder, SimpleResponseCallback<T> callback) {
        request(Method.POST, requestBuilder, callback);
    }

    public static final <T> void head(RequestBuilder requestBuilder, SimpleResponseCallback<T> callback) {
        request(Method.HEAD, requestBuilder, callback);
    }

    public static final <T> void request(Method method, RequestBuilder requestBuilder, SimpleResponseCallback<T> callback) {
        request(method, requestBuilder, callback, pathProvider);
    }

    /**
     * The checks run in order: a null callback or provider is logged and the call dropped, then a
     * null method or builder is dropped silently; the callback hears nothing in any of these
     * cases.
     */
    private static final <T> void request(Method method, RequestBuilder requestBuilder, SimpleResponseCallback<T> callback, PathProvider apiPathProvider) {
        //参数检查
        if (callback == null) {
            Logger.error(TAG, "JsonToDataListener  is null !!!");
            return;
        }

        if (apiPathProvider == null) {
            Logger.error(TAG, "PathInitialization  is null !!!");
            return;
        }

        if (method == null || requestBuilder == null) {
            return;
        }

        //添加自定义参数
        if (globalParams.size() > 0) {
            Set<String> set = globalParams.keySet();
            for (String key : set) {
                requestBuilder.putParam(key, globalParams.get(key));
            }
        }

        //添加默认参数
        String userCode = NetIdentity.getUserCode();
        if (!TextUtils.isEmpty(userCode)) requestBuilder.putParam(NetConstants.KEY_USER_CODE, userCode);

        String baseUrl = requestBuilder.getBaseUrl();
        // Falls back to the provider's API path only when the builder has no base URL; an empty
        // base is kept, and the URL then starts with the separator.
        if (baseUrl == null) baseUrl = apiPathProvider.getApiPath();
        if (!baseUrl.endsWith(File.separator)) baseUrl = baseUrl + File.separator;
        String url = baseUrl + requestBuilder.getEndpoint();

        //log
        Logger.debug(TAG, url + "?" + requestBuilder.toString());

        // Same type lookup as the data variant: the callback must be a subclass with a concrete,
        // non-parameterized type argument.
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        JsonResponseHandler responseHandler = new JsonResponseHandler((Class) type, callback);

        switch (method) {
            case GET:
                asyncClient.get(url, requestBuilder.getParams(), responseHandler);
                break;
            case POST:
                asyncClient.post(url, requestBuilder.getParams(), responseHandler);
                break;
            default:
                break;
        }
    }


    /**
     * Missing msg or code keys throw JSONException. data may be an array, decoded item by item so
     * that two objects give a two-item list, or a single object, which becomes a one-item list; a
     * missing data value, or one that is neither, throws from the fallback.
     */
    static <T> ApiResponse<T> parseResponse(String responseBody, Class<T> clazz) throws Throwable {
        JSONObject obj = new JSONObject(responseBody);

        String msg = obj.getString(ApiResponse.KEY_MSG);
        int code = obj.getInt(ApiResponse.KEY_CODE);
        ApiResponse<T> jsonResponse = new ApiResponse<T>();
        jsonResponse.setCode(code);
        jsonResponse.setMsg(msg);

        ArrayList<T> list = new ArrayList<T>();
        try {
            JSONArray array = obj.getJSONArray(ApiResponse.KEY_DATA);

            for (int i = 0, size = array.length(); i < size; i++) {
                T vo = gson.fromJson(array.getJSONObject(i).toString(), clazz);
                list.add(vo);
            }
            jsonResponse.setData(list);
        } catch (JSONException e) {

            final JSONObject object = obj.getJSONObject(ApiResponse.KEY_DATA);
            final T vo = gson.fromJson(object.toString(), clazz);
            list.add(vo);
            jsonResponse.setData(list);
        }

        return jsonResponse;
    }

    /**
     * Uses the URL both as the request target and as the tag reported to the listener; the file at
     * filePath receives the body.
     */
    public static void download(String url, String filePath, FileDownloadListener listener) {
        asyncClient.get(url, new FileResponseHandler(new File(filePath), listener, url));
    }


}

/*
 * Wraps one shared blocking and one shared asynchronous loopj HTTP client, both with 10-second
 * timeouts and up to 3 retries. A request picks the release or test base URL from ServerUrls and
 * appends the action held in NetParam. It reads the Callback's type argument by reflection, so the
 * handler can map JSON data into that class. SyncResponseHandler or ResponseHandler then builds a
 * Result and calls the Callback's onSuccess or onError. NetParam.setAction must be called before
 * sending, since it also adds the app and device parameters.
 */
package valvavia.detu.com.application.network;

import android.widget.Toast;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

import valvavia.detu.com.R;
import valvavia.detu.com.application.App;
import valvavia.detu.com.application.AppHelper;
import valvavia.detu.com.libs.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public class NetBase
{
    public  static final String TEST_API_URL   = "https://www.test.vendor.example/api/mobile2/";
    public static final String OSS_VERSION_URL =   "https://oss-static.vendor.example/static/app/android/camera-f4/version.xml";
    public static final String TEST_VERSION_URL =   "https://www.test.vendor.example/versions/camera-f4/android.xml";

    public static final String PARAM_IDENTIFIER     = "identifier";
    public static final String PARAM_APP_VERSION    = "appversion";
    public static final String PARAM_MOBILE_DEVICE  = "mobiledevice";
    public static final String PARAM_MOBILE_SYSTEM  = "mobilesystem";
    public static final String PARAM_USER_CODE      = "usercode";
    public static final String PARAM_LAST_ID        = "lastid";
    public static final String PARAM_PAGE_SIZE      = "pagesize";


    /**
     * Not final, but API_BASE_URL is built from it once when the class loads, so assigning HOST
     * later does not change API_BASE_URL or the default ServerUrls.
     */
    public static String HOST =  "https://www.vendor.example";
    public static final String API_BASE_URL = HOST + "/api/mobile2/";

    /**
     * Both clients are static and shared by every request, so the settings in the static block
     * apply to all callers.
     */
    private static SyncHttpClient syncClient = new SyncHttpClient();
    private static AsyncHttpClient asyncClient;



    static
    {
        syncClient.setTimeout(10*1000);
        syncClient.setMaxRetriesAndTimeout(3,10*1000);

        asyncClient = new AsyncHttpClient();
        asyncClient.setTimeout(10*1000);
        asyncClient.setMaxRetriesAndTimeout(3,10*1000);
    }

    protected static SyncHttpClient getClient()
    {
        return syncClient;
    }

    /**
     * Blocks the calling thread until the request ends, because it uses the SyncHttpClient;
     * results arrive only through the callback. A null serverUrls or callback returns silently
     * with no callback, while a null params throws when it is logged.
     */
    public static final <T> void requestSync(Method method, NetParam params,
                                             Callback<T> callback,ServerUrls serverUrls)
    {
        if (serverUrls == null || callback == null)
        {
            return;
        }

        String basePath = "";
        if (AppHelper.isRelease())
        {
            basePath = serverUrls.getApiUrl();
        }
        else
        {
            basePath = serverUrls.getTestApiUrl();
        }

        Logger.log(getTag(), new StringBuilder("basePath:")
                .append(basePath)
                .append("params:")
                .append(params.toString()).toString());

        // The callback's class must directly extend Callback with a concrete type: new
        // Callback<Foo>(){} gives Foo.class. A class with no type argument fails the
        // ParameterizedType cast, and a generic type argument fails the Class cast.
        ParameterizedType pt = (ParameterizedType) callback.getClass().getGenericSuperclass();
        Class clazz = (Class) pt.getActualTypeArguments()[0];

        SyncResponseHandler handler = new SyncResponseHandler(callback, clazz);
        // HEAD falls through to default without sending anything, so the callback is never called.
        switch (method)
        {
            case GET:
                // The action is appended right after the base path with no separator, so the base
                // must end in '/'; action "list" gives the base plus "list".
                syncClient.get(new StringBuilder(basePath).append(params.getAction()).toString(),
                        params, handler);
                break;
            case POST:
                syncClient.post(new StringBuilder(basePath).append(params.getAction()).toString(),
                        params, handler);
                break;
            default:
                break;
        }
    }

    /**
     * Same flow as requestSync but on the async client, and returns the handle that can cancel the
     * call. The handle is null when serverUrls or callback is null or when the method is HEAD,
     * since no case sets it.
     */
    public static final <T> RequestHandle requestAsync(Method method, NetParam params,
                                            Callback<T> callback,ServerUrls serverUrls)
    {
        RequestHandle handle = null;
        if (serverUrls == null || callback == null)
        {
            return handle;
        }

        String basePath = "";
        if (AppHelper.isRelease())
        {
            basePath = serverUrls.getApiUrl();
        }
        else
        {
            basePath = serverUrls.getTestApiUrl();
        }

        Logger.log(getTag(), new StringBuilder("basePath:")
                .append(basePath)
                .append("params:")
                .append(params.toString()).toString());

        ParameterizedType pt = (ParameterizedType) callback.getClass().getGenericSuperclass();
        Class clazz = (Class) pt.getActualTypeArguments()[0];

        // ResponseHandler takes the class first and the callback second, the reverse of
        // SyncResponseHandler.
        ResponseHandler handler = new ResponseHandler(clazz, callback);
        switch (method)
        {
            case GET:
                handle = asyncClient.get(new StringBuilder(basePath).append(params.getAction()).toString(), params, handler);
                break;
            case POST:
                handle = asyncClient.post(new StringBuilder(basePath).append(params.getAction()).toString(), params, handler);
                break;
        }
        return handle;
    }

    public enum Method
    {
        GET,
        POST,
        HEAD
    }

    public static String getTag()
    {
        return NetBase.class.getSimpleName();
    }

    public static class ServerUrls
    {
        public String getApiUrl()
        {
            return API_BASE_URL;
        }

        public String getTestApiUrl()
        {
            return TEST_API_URL;
        }
    }

    public static class NetParam extends RequestParams
    {
        /**
         * Puts app version, package name, device model and system version; setAction calls it, so
         * every NetParam with an action carries them.
         */
        protected NetParam addCommonParams()
        {
            super.put(PARAM_APP_VERSION,App.getVersionName());
            super.put(PARAM_IDENTIFIER,App.getAppPackageName());
            super.put(PARAM_MOBILE_DEVICE,App.getDeviceModel());
            super.put(PARAM_MOBILE_SYSTEM,App.getSystemVersion());
            return this;
        }

        private String action = "";

        public final NetParam setAction(String action)
        {
            this.action = action;

            return addCommonParams();
        }

        public final String getAction()
        {
            return (action == null)? "":action;
        }

        /**
         * String.valueOf turns a null Number into the text "null", which is then sent as the
         * value.
         */
        public final NetParam putNumber(final String key, Number value)
        {
            super.put(key, String.valueOf(value));
            return this;
        }

        public final NetParam putString(final String key, String value)
        {
            super.put(key, value);
            return this;
        }

        /**
         * If the file cannot be found the exception is printed and swallowed, so the key is simply
         * absent and the chain continues.
         */
        public final NetParam putFile(final String key, final File file)
        {
            try
            {
                super.put(key, file);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            return this;
        }

        public final NetParam putStream(final String key, final InputStream stream)
        {
            super.put(key, stream);
            return this;
        }

        @Override
        public String toString()
        {
            StringBuilder builder = new StringBuilder();
            builder.append("action:").append(getAction()).append(",").append(super.toString());
            return builder.toString();
        }
    }

    public static abstract class Callback<T> implements ResponseListener<T>
    {
        /**
         * Returning null, the default, makes SyncResponseHandler fall back to its own
         * code/msg/data parse; override it to build the Result from a differently shaped body.
         * ResponseHandler does not call it.
         */
        protected Result<T> parseResponse(String response, boolean isFailure) throws Throwable
        {
            return null;
        };


        @Override
        public void onProgress(long bytesWritten, long totalSize, int percent)
        {

        }

        @Override
        public void onStart()
        {

        }

        /**
         * Code 0 shows the throwable's message, any other code the no-network text. The sync
         * handler maps failure status 0 to 502, so there only a server reply with code 0 shows its
         * message. The throwable must be non-null, as its message is logged.
         */
        @Override
        public void onError(int resultCode, Throwable throwable)
        {
            Logger.log(getTag(), new StringBuilder("NetBase parse data error: resultCode :")
                    .append(resultCode).append(" --throwable :").append(throwable.getMessage()).toString());

            if(resultCode == 0){
                Toast.makeText(App.getContext(), throwable.getMessage(),Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(App.getContext(), R.string.net_error_nonet, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private interface ResponseListener<T>
    {
        void onStart();

        void onSuccess(int statusCode, Result<T> result);

        void onError(int resultCode, Throwable throwable);


        void onProgress(long bytesWritten, long totalSize, int percent);
    }

    /**
     * The handlers' own parse stores data as a list even when the body holds one object, which
     * becomes a one-element list.
     */
    public static class Result<T>
    {
        public final static String  KEY_MSG     = "msg";
        public final static String  KEY_DATA     = "data";
        public final static String  KEY_CODE     = "code";

        private int code;
        private String msg;
        private List<T> data;

        public int getCode()
        {
            return code;
        }

        public void setCode(int code)
        {
            this.code = code;
        }

        public String getMsg()
        {
            return msg;
        }

        public void setMsg(String msg)
        {
            this.msg = msg;
        }

        public List<T> getData()
        {
            return data;
        }

        public void setData(List<T> data)
        {
            this.data = data;
        }
    }
}

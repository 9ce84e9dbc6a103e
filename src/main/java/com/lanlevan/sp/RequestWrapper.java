/*
 * Sends one camera command as an HTTP GET, parses the XML reply with Simple XML into the type the
 * listener was declared with, and hands the result or an error code to that listener.
 * executeInRequestWrapper posts parseData to the task looper. parseData calls getXml, which
 * requests CmdsCamera.URL_WIFI plus the request's parameter string and reads the whole body. Each
 * reported outcome is a Message whose what selects success or failure, with the status in arg1 and
 * the command number in arg2. UIHandler on the UI looper turns it into onSuccess or onError.
 */
package com.lanlevan.sp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.entity.BaseEntiy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

class RequestWrapper<T> {
    private static final int WHAT_SUCCESS = 0;
    private static final int WHAT_FAILURE = 1;
    private SpTaskQueue.RequestParams params;
    private SpResponseListener<T> listener;
    private RequestWrapper<T>.UIHandler uiHandler;
    private Looper taskLooper;

    /**
     * taskLooper runs the HTTP request and the parsing; uiLooper is where listener callbacks run.
     */
    public RequestWrapper(Looper taskLooper, Looper uiLooper, SpTaskQueue.RequestParams params, SpResponseListener<T> listener) {
        this.params = params;
        this.listener = listener;
        this.taskLooper = taskLooper;
        uiHandler = new UIHandler(uiLooper);
    }

    public void executeInRequestWrapper() {
        // Each call makes a new Handler on the shared task looper, so requests using the same
        // looper run one at a time in posting order.
        new Handler(taskLooper).post(new Runnable() {
            @Override
            public void run() {
                Log.i("executeInRequestWrapper", "executeInRequestWrapper");
                parseData();
            }
        });
    }

    public SpTaskQueue.RequestParams getParams() {
        return params;
    }

    public SpResponseListener<T> getListener() {
        return listener;
    }

    final void parseData() {
        String xml = getXml();
        // A null body: getXml has already posted the failure (-1000).
        if (xml != null) {
            Log.i("SpSdk", xml);
            Serializer persister = new Persister();
            if (listener != null) {
                // 取监听器泛型参数作为解析目标类型
                Type type = ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                Class clazz = (Class) type;
                Message msg = Message.obtain();
                try {
                    Object result = persister.read(clazz, xml);
                    // A null parse result sends no message, so the listener is not called.
                    if (result != null) {
                        // A BaseEntiy reply succeeds only with AppStatus 0: for example, AppStatus
                        // 3 becomes onError(cmd, 3). Results of other types succeed with status 0.
                        if (result instanceof BaseEntiy) {
                            BaseEntiy be = (BaseEntiy) result;
                            if (be == null || be.AppStatus != 0) {
                                msg.what = WHAT_FAILURE;
                            } else {
                                msg.what = WHAT_SUCCESS;
                            }
                            msg.arg1 = be.AppStatus;
                        } else {
                            msg.what = WHAT_SUCCESS;
                            msg.arg1 = 0;
                        }
                        msg.arg2 = params.getCmd();
                        msg.obj = result;
                        uiHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // When the reply does not fit the listener's type, it is read again as a
                        // bare BaseEntiy to report the camera's own status and command. So arg2
                        // here comes from the reply rather than from params.
                        BaseEntiy info = persister.read(BaseEntiy.class, xml);
                        msg.what = WHAT_FAILURE;
                        msg.arg1 = info.AppStatus;
                        msg.arg2 = info.AppCmd;
                        uiHandler.sendMessage(msg);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        msg.what = WHAT_FAILURE;
                        // -1000 marks a body that parses as neither type.
                        msg.arg1 = -1000;
                        msg.arg2 = params.getCmd();
                        uiHandler.sendMessage(msg);
                    }
                }
            }
        }

    }

    private String getXml() {
        InputStream is = null;
        String url = CmdsCamera.URL_WIFI;
        ByteArrayOutputStream baos = null;
        try {
            if (params != null) {
                // The parameter string is appended directly to CmdsCamera.URL_WIFI; with null
                // params, the base URL alone is requested.
                url += params.getParamString();
                Log.i("SpSdk", "send data-->" + params.getParamString());
            }
            URL purl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) purl.openConnection();
            // A camera that accepts the connection but stays silent fails the request after the
            // read timeout, so the task looper goes on with later requests.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            conn.connect();
            is = conn.getInputStream();
            baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = is.read(buf)) > 0) {
                baos.write(buf, 0, len);
            }
            // The finally block still closes both streams before this value is returned.
            return baos.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = WHAT_FAILURE;
            // Network failures are reported here with CODE_NETWORK_EXCEPTION. Null is then
            // returned, so parseData sends nothing more.
            msg.arg1 = SdkErrorConstans.CODE_NETWORK_EXCEPTION;
            msg.arg2 = params.getCmd();
            uiHandler.sendMessage(msg);
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }

                if (is != null) {
                    is.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                Message msg = Message.obtain();
                msg.what = WHAT_FAILURE;
                msg.arg1 = SdkErrorConstans.CODE_NETWORK_EXCEPTION;
                msg.arg2 = params.getCmd();
                uiHandler.sendMessage(msg);
            }
        }
        // Reached only after an exception in the try block.
        return null;
    }

    private class UIHandler extends Handler {

        public UIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int status = msg.arg1;
            int cmd = msg.arg2;
            switch (msg.what) {
                case WHAT_SUCCESS:
                    // The unchecked cast holds because msg.obj was parsed into the class taken
                    // from the listener's type argument.
                    T result = (T) msg.obj;
                    if (listener != null) {
                        listener.onSuccess(cmd, status, result);
                    }
                    break;
                case WHAT_FAILURE:
                    if (listener != null) {
                        listener.onError(cmd, status);
                    }
                    break;
            }
        }
    }
}

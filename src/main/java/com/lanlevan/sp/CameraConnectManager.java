/*
 * Checks whether a camera answers over Wi‑Fi by sending an HTTP GET to CmdsCamera.URL_WIFI with a
 * cmd query, and reports the outcome to one registered listener. checkConnectOnce or
 * checkConnectAll stores the camera and listener in the shared singleton, then runs checkOnce
 * either at once or every ten seconds from a Timer. The request runs on a background HandlerThread
 * looper. Its success or failure is posted as a Message to UIHandler on the main looper, which
 * calls the listener if one is still set. stopCheck ends the repeating timer, and destorySelf also
 * releases the camera and clears the singleton.
 */
package com.lanlevan.sp;

import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lanlevan.sp.hardware.ICamera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

class CameraConnectManager {
    /**
     * Shared by every caller. destorySelf sets it to null, so the next getInstance builds a new
     * manager with a new HandlerThread.
     */
    private static CameraConnectManager instance;
    private ICheckCameraConnectStateListener checkCameraConnectListener;
    /**
     * The listener and camera are replaced by each checkConnectOnce or checkConnectAll call, so
     * only the latest caller hears results.
     */
    private ICamera mCamera;

    private Timer timerScanner;
    private TimerTask taskScanner;
    /**
     * Used as both the first delay and the period of the repeating check: 10 000 ms.
     */
    private static final int SCANNER_TIME = 10 * 1000;
    private static final int WHAT_SUCCESS = 0;
    private static final int WHAT_FAILURE = 1;

    private Looper taskLooper;
    UIHandler uiHandler;
    static final String TAG = CameraConnectManager.class.getSimpleName();

    private CameraConnectManager() {
        HandlerThread thread = new HandlerThread("CheckCameraConnect");
        thread.start();
        taskLooper = thread.getLooper();
        // Requests run on the started HandlerThread's looper, while results are handled on the
        // main looper, so the listener is called on the main thread.
        uiHandler=new UIHandler(Looper.getMainLooper());
    }

    public static CameraConnectManager getInstance() {
        if (instance == null) {
            synchronized (CameraConnectManager.class) {
                if (instance == null) {
                    instance = new CameraConnectManager();
                }
            }
        }
        return instance;
    }

    public CameraConnectManager checkConnectOnce(ICamera mCamera, ICheckCameraConnectStateListener listener) {
        this.checkCameraConnectListener = listener;
        this.mCamera = mCamera;
        checkOnce();
        return this;
    }

    /**
     * Unlike checkConnectOnce, the first check here runs only after SCANNER_TIME, which is 10 s.
     */
    public CameraConnectManager checkConnectAll(ICamera mCamera, ICheckCameraConnectStateListener listener) {
        this.checkCameraConnectListener = listener;
        this.mCamera = mCamera;
        checkAll();
        return this;
    }

    /**
     * Later results are dropped by the null checks below, but a running repeat check keeps sending
     * requests until stopCheck.
     */
    public void unRegesterListener() {
        this.checkCameraConnectListener = null;
    }

    private void sendSuccessResponseToAll(String wifiSSID) {
        if (checkCameraConnectListener != null) {
            checkCameraConnectListener.connectCameraSuccess(mCamera, wifiSSID);
        }
    }

    private void sendFailureResponsetoAll() {
        if (checkCameraConnectListener != null) {
            checkCameraConnectListener.connectCameraFailure();
        }
    }

    /**
     * 仅检索一次
     */
    final void checkOnce() {
        // A camera that this SpSdk check rejects gets a failure at once, with no network request.
        if(SpSdk.getInstance().usedNovatekProtocol(mCamera)){
            getXml(CmdsCamera.URL_WIFI + "&cmd=3019");
        }else {
            sendFailureResponsetoAll();
        }
    }

    /**
     * 停止搜索
     */
    public void stopCheck() {
        stopScannerRecordTime();
    }

    /**
     * 循环搜索
     */
    private void checkAll() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so the old pair is cancelled
        // and fresh ones are made before scheduling.
        stopScannerRecordTime();
        if (timerScanner == null) {
            timerScanner = new Timer();
        }
        if (taskScanner == null) {
            taskScanner = new TimerTask() {
                @Override
                public void run() {
                    checkOnce();
                }
            };
        }
        // The task runs on the Timer's own thread. checkOnce only posts the request, so the HTTP
        // work still happens on the task looper.
        timerScanner.schedule(taskScanner, SCANNER_TIME, SCANNER_TIME);
    }

    private void stopScannerRecordTime() {
        if (timerScanner != null) {
            timerScanner.cancel();
            timerScanner = null;
        }

        if (taskScanner != null) {
            taskScanner.cancel();
            taskScanner = null;
        }
    }

    public void destorySelf() {
        stopCheck();
        if (mCamera != null) {
            mCamera.release();
        }
        if (instance != null) {
            instance = null;
        }
    }

    private void getXml(final String url) {
        // Each call makes a new Handler on the same looper, so queued checks run one after another
        // in the order they were posted.
        new Handler(taskLooper).post(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                ByteArrayOutputStream baos = null;
                Message msg;
                try {
                    Log.d(TAG, "url:" + url);
                    URL purl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) purl.openConnection();
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("GET");
                    Log.i(TAG, "Check Connect!!!!");
                    conn.connect();
                    is = conn.getInputStream();
                    baos = new ByteArrayOutputStream();
                    int len = -1;
                    byte[] buf = new byte[1024];
                    // Reads until read returns -1 at end of stream, collecting the whole body
                    // before it is turned into a String with the platform charset.
                    while ((len = is.read(buf)) > 0) {
                        baos.write(buf, 0, len);
                    }
                    msg = Message.obtain();
                    msg.what = WHAT_SUCCESS;
                    // The full response body travels as msg.obj and reaches the listener as its
                    // ssid argument.
                    msg.obj = baos.toString();
                    uiHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = Message.obtain();
                    msg.what = WHAT_FAILURE;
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
                        msg = Message.obtain();
                        msg.what = WHAT_FAILURE;
                        uiHandler.sendMessage(msg);
                    }
                }

            }

        });

    }

    class UIHandler extends Handler {

        public UIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case WHAT_SUCCESS:
                    String wifiSSID = (String) msg.obj;
                    sendSuccessResponseToAll(wifiSSID);
                    break;
                case WHAT_FAILURE:
                    sendFailureResponsetoAll();
                    break;
            }


        }
    }
}

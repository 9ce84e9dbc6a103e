/*
 * Keeps the camera link: it opens the control and data channels, sends JSON requests, reads
 * replies and notifications, and receives file bytes. A request goes from send to a SendTask on
 * the worker thread, which writes it, records its msg_id in lastMsgId and waits on responseHolder.
 * ReceiveLoop splits the control stream into messages with MessageFramer and passes each to
 * handleMessage, which stores the reply and wakes the waiter when the msg_id matches.
 * handleMessage also updates sessionId, posts notifications and calls reauthenticate on an invalid
 * token. init must run before sending or downloading, since it creates the channels and
 * mainHandler.
 */
package com.lanlevan.ambarella;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.lanlevan.ambarella.enitity.AResBase;
import com.lanlevan.ambarella.enitity.AResParam;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * socket通信
 */
public class SocketWorker {
    /**
     * Talks to the camera over two TCP sockets: a control channel carrying JSON messages one after
     * another and a data channel carrying raw file bytes. Sending and connecting run on the
     * "ambarella" handler thread, reading control replies runs on a separate thread, and every
     * callback is posted to the main thread.
     */
    private static final String TAG = "SocketWorker";
    /**
     * These public static values are read at each connect, so a change affects only later
     * connects.
     */
    public static int PORT_CONTROL = 7878;
    public static int PORT_DATA = 8787;
    public static String DEVICE_IP = "192.168.42.1";
    /**
     * Both are in milliseconds: 5000 ms for a socket connect, and 5000 ms that SendTask waits for
     * a reply.
     */
    static final int CONNECT_TIMEOUT = 1000 * 5;
    static final int REPLY_TIMEOUT = 1000 * 5;
    /**
     * Marks no token in sessionId and no request sent yet in lastMsgId.
     */
    private static final int NONE = 0;
    SocketChannel controlChannel;
    SocketChannel dataChannel;
    VoidCallback listener;

    /**
     * Set only by close; ReceiveLoop checks it before reading each message.
     */
    private AtomicBoolean closed = new AtomicBoolean(false);
    int sessionId = NONE; //会话token，起始session时由服务器返回
    private Handler workerHandler; //socket通道的连接和发送委托给workerHandler来完成
    private Looper looper;
    private MessageFramer messageFramer; // 判断socket返回内容是否完整
    //控制通道连接锁，未连接时读取线程在此等待
    private Object controlLock = new Object();
    /**
     * connectData holds it while connecting and wakes every waiter on it after a successful
     * connect.
     */
    Object dataLock = new Object();
    private Thread receiveThread;
    Handler mainHandler;
    /**
     * Hands a reply from the receive thread to the waiting SendTask; both sides hold its monitor
     * while they read or write the value.
     */
    ResponseHolder responseHolder = new ResponseHolder();
    /**
     * Only a message whose msg_id equals this value is stored as a reply; SendTask sets it just
     * before writing.
     */
    AtomicInteger lastMsgId = new AtomicInteger(NONE); //控制流程最后一次请求的msg_id
    /* 与相机的交互成功后以下开放给其他订阅者的回调接口 */
    private Set<NotificationCallback> listeners = Collections.synchronizedSet(new HashSet<NotificationCallback>());
    /**
     * Passed to every session start made by reauthenticate.
     */
    private JsonCallback<AResParam> sessionCallback = new TokenResponseHandler(this);

    private Application application;

    /**
     * Starts the single worker thread that runs, in the order they are posted, all connect, send,
     * download and session-holder tasks queued on workerHandler.
     */
    public SocketWorker() {
        HandlerThread hThread = new HandlerThread("ambarella");
        hThread.start();
        looper = hThread.getLooper();
        workerHandler = new Handler(looper);
        messageFramer = new MessageFramer();
    }

    //添加外部订阅者,后续SocketWorker响应其发送的消息类型，通过下列接口向外部订阅者发布
    public synchronized void addListener(NotificationCallback listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(NotificationCallback listener) {
        listeners.remove(listener);
    }

    /**
     * Must run once before send or downloadFile: it creates mainHandler, which every posted
     * callback uses, and opens both channels. The connects are only queued here and finish later
     * on the worker thread, the data channel first.
     */
    void init(Application application, VoidCallback listener) {
        this.application = application;
        TokenStore.init(this.application);
        mainHandler = new Handler(this.application.getMainLooper());
        this.listener = listener;
        try {
            controlChannel = SocketChannel.open();
            controlChannel.socket().setTcpNoDelay(true);//置Nagle(批处理小消息)为无效
            controlChannel.socket().setKeepAlive(true);//表示客户端打开keepAlive，服务器是否选择keepAlive机制，需要根据server端是否打开了keepAlive
            controlChannel.socket().setSoTimeout(0); //表示永不超时
            dataChannel = SocketChannel.open();
            dataChannel.socket().setSoTimeout(0);
            scheduleDataConnect();
            scheduleControlConnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The receive thread waits on controlLock until connectControl succeeds, so it can start
        // before the queued connect has run.
        receiveThread = new Thread(new ReceiveLoop());
        receiveThread.start();
    }

    /**
     * 发送请求
     */
    public <T extends AResBase> void send(RequestBuilder request, JsonCallback<T> callback) {
        sendRequest(request, callback);
    }

    /**
     * 向workerHandler线程队列添加Runnable
     */
    private <T extends AResBase> void sendRequest(RequestBuilder request, JsonCallback<T> callback) {
        // The request is only queued: it goes out after every connect or send task queued before
        // it.
        workerHandler.post(new SendTask(this, request, callback));
    }

    /**
     * 向workerHandler线程队列添加Runnable: 下载文件,通过FileDownloadListener发布下载进度
     */
    public void downloadFile(final long fileSize, final File saveTo, final FileDownloadListener listener) {
        // Without a listener nothing is queued, since success, progress and errors are reported
        // only through it.
        if (listener == null) {
            return;
        }
        workerHandler.post(new ConnectAndDownloadTask(this, fileSize, saveTo, listener));
    }

    /**
     * socket端口读取文件
     */
    final void receiveFile(final long totalSize, final File saveTo, final FileDownloadListener fileDownloadListener) {
        // Reads from the data channel until totalSize bytes have been written to saveTo,
        // overwriting any old file. Each chunk is copied out of the direct buffer, written at
        // once, and followed by a ProgressTask carrying the running total. FileSuccessTask or
        // FileErrorTask is posted first, then the finally block posts FileFinishTask.
        FileOutputStream out = null;
        try {
            File dir = saveTo.getParentFile();
            //父目录如果不存在
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final String fileName = saveTo.getName();
            out = new FileOutputStream(saveTo, false);
            //在jvm内部创建一个堆外内存，优势是减少了IO读写时从native内存拷贝到java内存的过程
            ByteBuffer bb = ByteBuffer.allocateDirect(5076);
            //已经读取的长度. 相当于tcp序号.
            long offSet = 0L;
            DebugLogger.log(TAG, "size:" + totalSize);
            //判断当前读取的长度，是不是达到文件总大小. 如果达到了就认为下载完毕.
            while (offSet < totalSize) {
                int count = dataChannel.read(bb);
                if(count <= 0) break;
                DebugLogger.log(TAG, "读取:" + count);
                ((Buffer) bb).flip();
                offSet = offSet + count;
                byte[] buff = new byte[bb.remaining()];
                DebugLogger.log(TAG, "offSet:" + offSet);
                bb.get(buff, 0, buff.length);
                out.write(buff);
                ((Buffer) bb).clear();
                //进度通过主线程中的FileDownloadListener来进行监听
                mainHandler.post(new ProgressTask(this, fileDownloadListener, fileName, offSet, totalSize));
            }
            out.flush();
            // The data connection ended before the whole file arrived.
            if (offSet < totalSize) throw new EOFException("received " + offSet + " of " + totalSize + " bytes");
            mainHandler.post(new FileSuccessTask(this, fileDownloadListener));
        } catch (IOException e) {
            e.printStackTrace();
            mainHandler.post(new FileErrorTask(this, fileDownloadListener, saveTo, e));
        } finally {
            mainHandler.post(new FileFinishTask(this, fileDownloadListener, saveTo));
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only queues the attempt; connectControl skips the connect when the channel is already
     * connected, so an extra queued attempt does nothing.
     */
    final void scheduleControlConnect() {
        workerHandler.post(new ConnectControlTask(this));
    }

    /**
     * 建立控制指令通道,与相机进行交互
     */
    final void connectControl() {
        // Holding controlLock during the blocking connect makes ReceiveLoop, which checks the
        // connection under the same lock, wait until the connect is done; notifyAll then wakes it.
        // Every new control connection starts a new session at once through reauthenticate.
        synchronized (controlLock) {
            try {
                if (!controlChannel.isConnected() && !controlChannel.isConnectionPending()) {
                    DebugLogger.log(TAG, "开始连接socket:" + PORT_CONTROL);
                    //socket尝试连接远程ip和端口
                    controlChannel.socket().connect(new InetSocketAddress(DEVICE_IP, PORT_CONTROL), CONNECT_TIMEOUT);
                    DebugLogger.log(TAG, "socket" + PORT_CONTROL + "连接成功!");
                    controlLock.notifyAll();
                    reauthenticate();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接文件传输通道
     */
    private void scheduleDataConnect() {
        workerHandler.post(new ConnectDataTask(this));
    }

    /**
     * 连接数据传输通道
     */
    final void connectData() {
        // Follows connectControl, but without the pending check and without starting a session.
        synchronized (dataLock) {
            try {
                if (!dataChannel.isConnected()) {
                    DebugLogger.log(TAG, "开始连接socket:" + PORT_DATA);
                    dataChannel.socket().connect(new InetSocketAddress(DEVICE_IP, PORT_DATA), CONNECT_TIMEOUT);
                    dataLock.notifyAll();
                    DebugLogger.log(TAG, "连接成功socket:" + PORT_DATA);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isDataConnected() {
        return dataChannel.isConnected();
    }

    /**
     * 处理socket控制流回复和sdk主动通信
     */
    private void handleMessage(String jsonStr) {
        // Runs on the receive thread for each complete message and does three independent steps in
        // order: it acts on known msg_id types, reacts to an INVALID_TOKEN rval, and hands the
        // message to the waiting SendTask when its msg_id is the last one sent. A message without
        // msg_id throws JSONException and is dropped whole.
        try {
            JSONObject resJson = new JSONObject(jsonStr);
            int rval;
            int msgId = resJson.getInt("msg_id");
            // An unknown msg_id skips this switch but can still match lastMsgId below.
            if (MsgId.fromCode(msgId) != null) switch (MsgId.fromCode(msgId)) {
                //如果是起始session,param返回会话token
                case SESSION_START_SESSION:
                    if (resJson.has("param")) { //可能为空
                        // The new token is used only by later requests whose own token is 0.
                        sessionId = resJson.getInt("param");
                    }
                    break;
                //system/notification
                case SYSTEM_NOTIFICATION:
                    String type = resJson.getString("type");
                    String param = null;
                    String server = null;
                    if (resJson.has("param")) {
                        param = resJson.getString("param");
                    }
                    if (resJson.has("server")) {
                        server = resJson.getString("server");
                    }
                    Notification notify = Notification.fromName(type);
                    // Every known notification type is posted to the main thread; an unknown one is
                    // dropped.
                    if (notify != null) switch (notify) {
                        default:
                            mainHandler.post(new NotificationTask(this, notify, param, server));
                    }
                    break;
                //请求sessionHolder
                case QUERY_SESSION_HOLDER:
                    // The query is answered by a task on the worker thread, so this receive thread
                    // goes straight back to reading.
                    workerHandler.post(new SessionHolderTask(this));
                    break;
                default:
            }
            /**
             * 如果返回值为invalid token则需重新获取session
             */
            if (resJson.has("rval")) {
                // rval is checked on every message that carries it, replies and notifications
                // alike; INVALID_TOKEN starts a new session from this thread, and a reply still
                // goes to its waiter below.
                rval = resJson.getInt("rval");
                if (RvalCode.fromCode(rval) == null) {
                    Log.d(TAG, "Unknow invalid taken");
                } else {
                    switch (RvalCode.fromCode(rval)) {
                        case INVALID_TOKEN:
                            //重连一下试试
                            reauthenticate();
                            break;
                        default:
                    }
                }
            }
            // 判断是不是发送请求的返回
            if (msgId == lastMsgId.get()) {
                synchronized (responseHolder) {
                    responseHolder.setValue(jsonStr);
                    responseHolder.notify();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知外部订阅者
     */
    synchronized void notifyListeners(Notification notification, String param, String server) {
        // Holds this object's lock, the same one addListener and removeListener use, so the set
        // cannot change during the loop; listeners are called on the calling thread.
        for (NotificationCallback listener : listeners) {
            listener.onNotification(notification, param, server);
        }
    }

    /**
     * Starts a new session through the FileClient singleton; called after each control connect and
     * on INVALID_TOKEN.
     */
    private void reauthenticate() {
        FileClient.getInstance().startSession(sessionCallback);
    }

    /**
     * socket端口数据读取线程
     */
    private class ReceiveLoop implements Runnable {

        /**
         * A single read takes at most 10240 bytes; a longer message is gathered over several reads
         * in os.
         */
        private ByteBuffer buff = ByteBuffer.allocate(1024 * 10);
        // Bytes read past the end of the last message handled: the start of the next one.
        private byte[] rest = new byte[0];

        @Override
        public void run() {
            int count;
            // Each pass handles at most one message: it starts from the leftover bytes in rest,
            // reads until MessageFramer sees a complete message, handles the first one and keeps
            // the bytes after it in rest for the next pass.
            while (!closed.get()) {
                synchronized (controlLock) {
                    // connectControl's notifyAll ends this wait once the channel is connected.
                    if (!controlChannel.isConnected()) {
                        try {
                            controlLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                try {
                    os.write(rest);
                    String jsonStr = new String(rest);
                    count = 0;
                    //一次数据读取包含多个json对tcp拆解后还原
                    //内容完整时停止读取
                    while (!messageFramer.isComplete(jsonStr) && (count = controlChannel.read(buff)) != -1) {
                        ((Buffer) buff).flip();
                        byte[] tmp = new byte[buff.remaining()];
                        // Passing count as the length relies on the buffer having been cleared before
                        // every read, so that remaining() equals count.
                        buff.get(tmp, 0, count);
                        os.write(tmp);
                        ((Buffer) buff).clear();
                        jsonStr = new String(os.toByteArray());
                    }
                    /**
                     * 正常情况是一次处理1段json
                     * 出现2段粘在一起的信息时，先处理第一段，其余留给下一次
                     */
                    if (messageFramer.isComplete(jsonStr)) {
                        // end, as used here, closes the first message: for ASCII text, if jsonStr
                        // holds 60 characters and end is 42, those 42 are handled and the other 18
                        // bytes become rest.
                        String message = jsonStr.substring(0, messageFramer.end);
                        byte[] all = os.toByteArray();
                        rest = Arrays.copyOfRange(all, message.getBytes().length, all.length);
                        DebugLogger.log(TAG, "receive:" + message);
                        handleMessage(message);
                    }
                    // The camera ended the connection: the closed channel no longer reports
                    // connected, and this thread ends.
                    if (count == -1) {
                        controlChannel.close();
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    ((Buffer) buff).clear();
                }
            }
        }
    }

    /**
     * The slot shared by SendTask and handleMessage; callers lock the holder itself, since its
     * methods are not synchronized.
     */
    class ResponseHolder {
        String value;

        private ResponseHolder() {}

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * 在主线程回调请求结果的任务
     */
    abstract class CallbackTask implements Runnable {
        /**
         * Set by SendTask before the task is posted, and read when it runs on the main thread.
         */
        String response;
        JsonCallback<?> callback;

        public JsonCallback<?> getCallback() {
            return callback;
        }

        public void setCallback(JsonCallback<?> callback) {
            this.callback = callback;
        }

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }
    }

    /**
     * Saves -1 as the previous token and then nulls both channels. A SendTask that runs after this
     * would throw a NullPointerException on controlChannel. closed is set first, so the receive
     * loop, whose read the close ends, stops before it touches the nulled channel.
     */
    public void close() {
        closed.set(true);
        TokenStore.savePreToken(-1);
        try {
            if (controlChannel != null && controlChannel.isConnected()) {
                controlChannel.close();
            }
            if (dataChannel != null && dataChannel.isConnected()) {
                dataChannel.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            controlChannel = null;
            dataChannel = null;
        }
        // Quitting the looper drops any tasks still queued on the worker thread without running
        // them.
        looper.quit();
    }
}

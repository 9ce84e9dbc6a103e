package com.lanlevan.ambarella;

import android.app.Application;

import com.lanlevan.ambarella.enitity.AResAllSetting;
import com.lanlevan.ambarella.enitity.AResBase;
import com.lanlevan.ambarella.enitity.AResBatteryLevel;
import com.lanlevan.ambarella.enitity.AResCd;
import com.lanlevan.ambarella.enitity.AResDeviceInfo;
import com.lanlevan.ambarella.enitity.AResGetFile;
import com.lanlevan.ambarella.enitity.AResLs;
import com.lanlevan.ambarella.enitity.AResLsFile;
import com.lanlevan.ambarella.enitity.AResMediaInfo;
import com.lanlevan.ambarella.enitity.AResParam;
import com.lanlevan.ambarella.enitity.AResSetSetting;
import com.lanlevan.ambarella.enitity.AResSetting;
import com.lanlevan.ambarella.type.EnumSetting;
import com.lanlevan.ambarella.type.EnumSpace;
import com.lanlevan.ambarella.type.EnumThumb;

import java.io.File;
import java.util.Locale;

/**
 * Process-wide client. Every request goes through the single SocketWorker: each method builds a
 * request for one MsgId, adds optional keys, and sends it with the caller's callback.
 */
public class FileClient {
    SocketWorker transport = new SocketWorker();
    private Application application;
    private NotificationCallback listener;

    private FileClient() {
    }

    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully
     * constructed instance.
     */
    private static volatile FileClient sInstance;

    public static FileClient getInstance() {
        if (sInstance == null) {
            synchronized (FileClient.class) {
                if (sInstance == null) {
                    sInstance = new FileClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sets the application used by later connections.
     */
    public void setApplication(Application application) {
        // Only stores the application. connect() uses it later, so calling connect() before this
        // or initialize() passes null to the transport.
        this.application = application;
    }


    public void initialize(Application application, VoidCallback callback) {
        this.application = application;
        transport.init(application, callback);
    }
    /**
     * Reinitializes the transport with the last stored application.
     */
    public void connect(VoidCallback callback) {
        transport.init(application, callback);
    }

    public void disconnect() {
        transport.close();
    }


    public void startSession(JsonCallback<AResParam> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.SESSION_START_SESSION);
        transport.send(request, callback);
    }

    /**
     * Sends the client info of this session over TCP.
     */
    public void setClientInfo(String param, JsonCallback<AResBase> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.SESSION_SET_CLNT_INFO);
        request.put("param", param);
        // The type is always sent as "TCP".
        request.put("type", "TCP");
        transport.send(request, callback);
    }

    /**
     * stop session
     */
    public void stopSession(int token, JsonCallback<AResBase> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.SESSION_STOP_SESSION);
        request.put("token", token);
        transport.send(request, callback);
    }

    /**
     * Reset viewfinder stream
     */
    public void resetVf(JsonCallback<AResBase> callback) {
        // The param is always the fixed value "none_force".
        RequestBuilder request = new RequestBuilder(MsgId.SESSION_RESET_VF).put("param", "none_force");
        transport.send(request, callback);
    }

    /**
     * Stop viewfinder stream
     */
    public void stopVf(JsonCallback<AResBase> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.SESSION_STOP_VF);
        transport.send(request, callback);
    }

    /**
     * Retrieve specified type of setting.
     */
    public void getSetting(EnumSetting setting, JsonCallback<AResSetting> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.SYSTEM_GET_SETTING);
        request.put("type", EnumSetting.toKey(setting));
        transport.send(request, callback);
    }

    /**
     * Changes a single setting to the value passed as parameter.
     *
     * @param setting 设置
     * @param value        值
     * @param callback     回调
     */
    public void setSetting(EnumSetting setting, String value, JsonCallback<AResSetSetting> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.SYSTEM_SET_SETTING);
        // The key sent is the setting's constant name in lower case, whereas getSetting sends
        // EnumSetting.toKey.
        request.put("type", setting.name().toLowerCase(Locale.US));
        request.put("param", value);
        transport.send(request, callback);
    }

    /**
     * Get all cur settings
     */
    public void getAllSettings(JsonCallback<AResAllSetting> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.SYSTEM_GET_ALL_CURRENT_SETTINGS);
        transport.send(request, callback);
    }

    /**
     * Get space
     *
     * @param type type
     */
    public void getSpace(EnumSpace type, JsonCallback<AResParam> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.SYSTEM_GET_SPACE);
        // The key sent is the constant name in lower case.
        request.put("type", type.name().toLowerCase());
        transport.send(request, callback);
    }

    public void getDeviceInfo(JsonCallback<AResDeviceInfo> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.SYSTEM_GET_DEVICE_INFO);
        transport.send(request, callback);
    }

    public void getBatteryLevel(JsonCallback<AResBatteryLevel> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.SYSTEM_GET_BATTERY_LEVEL);
        transport.send(request, callback);
    }

    /**
     * Video recording start
     *
     * @param callback callback
     */
    public void startRecord(JsonCallback<AResBase> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.VIDEO_START_RECORD);
        transport.send(request, callback);
    }

    /**
     * Video recording stop
     *
     * @param callback callback
     */
    public void stopRecord(JsonCallback<AResParam> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.VIDEO_STOP_RECORD);
        transport.send(request, callback);
    }

    /**
     * Retrieve recorded time
     *
     * @param callback callback
     */
    public void getRecordTime(JsonCallback<AResParam> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.VIDEO_GET_RECORD_TIME);
        transport.send(request, callback);
    }

    public void reset() {
    }


    /**
     * Forces the current recording to be split into a new file.
     */
    public void forceSplit(JsonCallback<AResParam> callback){
        RequestBuilder request = new RequestBuilder(MsgId.VIDEO_FORCE_SPLIT);
        transport.send(request, callback);
    }


    /**
     * take photo service
     * @param callback callback
     */
    public void takePhoto(JsonCallback<AResParam> callback){
        RequestBuilder request = new RequestBuilder(MsgId.PHOTO_TAKE_PHOTO);
        transport.send(request, callback);
    }

    /**
     * Deletes the given file on the device.
     * @param path full path of the file on the device
     */
    public void deleteFile(String path, JsonCallback<AResBase> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.FILE_DEL_FILE).put("param", path);
        transport.send(request, callback);
    }
    /**
     * Lists the files of the given directory.
     */
    public void listFiles(String path, JsonCallback<AResLs> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.FILE_LS);
        // The path is optional; without it the current working directory is listed.
        if (path != null) {
            request.put("param", path);
        }
        transport.send(request, callback);
    }

    public void listRootFiles(final JsonCallback<AResLsFile> callback) {
        final AResLsFile res = new AResLsFile();
        // A fresh AResLsFile is created for each call and handed to DirectoryListHandler with the
        // caller's callback. The path given is relative.
        listFiles("tmp/SD0/DCIM/", new DirectoryListHandler(this, res, callback));
    }

    /**
     * Changes the current working directory on the device.
     * @param path full path of the target directory
     */
    public void changeDirectory(String path, JsonCallback<AResCd> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.FILE_CD).put("param", path);
        transport.send(request, callback);
    }

    /**
     * Returns the current working directory on the device.
     */
    public void printWorkingDirectory(JsonCallback<AResCd> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.FILE_PWD);
        transport.send(request, callback);
    }

    /**
     * Requests the given remote file from offset 0.
     *
     * @param path          远程文件路径
     * @param callback callback
     * @param fetchSize     取大小
     */
    public void getFile(final String path, final long fetchSize, final JsonCallback<AResGetFile> callback) {
        // Always requests from offset 0, and fetchSize is sent as fetch_size.
        RequestBuilder request = new RequestBuilder(MsgId.FILE_GET_FILE)
                .put("param", path)
                .put("offset", 0)
                .put("fetch_size", fetchSize);
        transport.send(request, callback);
    }

    /**
     * Requests the media info of the remote file and lets the handler continue the download.
     */
    public void downloadFile(String remotePath, File localFile, FileDownloadListener listener) {
        // The download runs in two steps: media info is requested first, and MediaInfoHandler
        // carries on from its reply.
        getMediaInfo(remotePath, new MediaInfoHandler(this, listener, remotePath, localFile));
    }

    /**
     * restart WIFi service
     */
    public void restartWifi(JsonCallback<AResBase> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.WIFI_RESTART);
        transport.send(request, callback);
    }

    /**
     * - set new wifi setting
     */
    public void setWifiSetting(String param, JsonCallback<AResBase> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.WIFI_SET_WIFI_SETTING);
        request.put("param", param);
        transport.send(request, callback);
    }

    /**
     * Retrieve the current wifi configuration
     */
    public void getWifiSetting(JsonCallback<AResParam> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.WIFI_GET_WIFI_SETTING);
        transport.send(request, callback);
    }

    /**
     * Stop wifi service
     */
    public void stopWifi(JsonCallback<AResBase> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.WIFI_STOP);
        transport.send(request, callback);
    }

    /**
     * start wifi service
     */
    public void startWifi(JsonCallback<AResBase> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.WIFI_START);
        transport.send(request, callback);
    }

    /**
     * Retrieve current wifi status
     */
    public void getWifiStatus(JsonCallback<AResParam> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.WIFI_GET_WIFI_STATUS);
        transport.send(request, callback);
    }



    /**
     * Get thumbnail of video or jpeg files.
     *
     * @param remotePath remote file path
     * @param localFile local file
     * @param listener listener
     */
    public void getThumbnail(String remotePath, File localFile, FileDownloadListener listener) {
        RequestBuilder request = new RequestBuilder(MsgId.MEDIA_GET_THUMB).put("param", remotePath);
        String fileName = PathUtils.getFileName(remotePath);
        // The extension check ignores case, so "a.MP4" sends IDR and "b.JPG" sends thumb. Any
        // other extension sends no type key at all.
        if (fileName.toLowerCase().endsWith(".mp4")) {
            request.put("type", EnumThumb.nameOf(EnumThumb.IDR));
        } else if (fileName.toLowerCase().endsWith(".jpg")) {
            request.put("type", EnumThumb.nameOf(EnumThumb.thumb));
        }

        // Records the local path on the listener before sending, so the value is already set when
        // ThumbHandler runs.
        listener.getFileInfo().setAbsoluteName(localFile.getAbsolutePath());
        transport.send(request, new ThumbHandler(this, localFile, listener, fileName));
    }


    /**
     * Retrieves the media info of a photo or video.
     */
    public void getMediaInfo(String param, JsonCallback<AResMediaInfo> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.MEDIA_GET_MEDIA_INFO).put("param", param);
        transport.send(request, callback);
    }

    /**
     * Sends a lens parameter request.
     */
    public void getLensParam(String param, JsonCallback<AResParam> callback) {
        RequestBuilder request = new RequestBuilder(MsgId.LENS_PARAM).put("param", param);
        transport.send(request, callback);
    }


    /**
     * Registers a notification callback.
     */
    public void addListener(NotificationCallback callback) {
        // Listeners are held by the transport, not by this client.
        transport.addListener(callback);
    }

    public void removeListener(NotificationCallback callback) {
        transport.removeListener(callback);
    }

    /**
     * 检查摄像机是否已成功连接
     */
    public boolean isConnected() {
        // Reports the transport's data connection state only.
        return transport.isDataConnected();
    }

}

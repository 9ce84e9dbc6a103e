package com.lanlevan.sp;

import com.lanlevan.sp.hardware.ICamera;

/**
 * 相机连接状态监听
 */
public interface ICheckCameraConnectStateListener {
    /**
     * 连接成功
     */
    void connectCameraSuccess(ICamera camera, String ssid);

    /**
     * 连接失败
     */
    void connectCameraFailure();
}

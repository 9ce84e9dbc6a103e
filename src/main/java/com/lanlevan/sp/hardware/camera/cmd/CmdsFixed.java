/*
 * Supplies fixed camera command codes to CmdsCamera. The no-argument constructor passes each code
 * constant to its matching superclass setter. Parceling adds nothing of its own: the superclass
 * writes and restores all state, and CmdsFixedCreator rebuilds instances through the protected
 * Parcel constructor.
 */
package com.lanlevan.sp.hardware.camera.cmd;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdsFixed extends CmdsCamera {

    /**
     * Each setter receives the constant with the same name. These are compile-time constants, so
     * their values are already fixed when the constructor runs.
     */
    public CmdsFixed() {
        setCmd_capture_quality(CMD_CAPTURE_QUALITY);
        setCmd_capture_iso(CMD_CAPTURE_ISO);
        setCmd_capture_wb(CMD_CAPTURE_WB);
        setCmd_set_def_mode(CMD_SET_DEF_MODE);
        setCmd_set_warning(CMD_SET_WARNING);
        setCmd_get_config(CMD_GET_CONFIG);
        setCmd_set_usb_power(CMD_SET_USB_POWER);
        setCmd_set_syetem_freq(CMD_SET_SYETEM_FREQ);
    }

    //图片质量
    public static final int CMD_CAPTURE_QUALITY = 1005;

    public static final int CMD_CAPTURE_ISO = 1009;

    //白平衡
    public static final int CMD_CAPTURE_WB = 1007;

    //设置默认模式
    public static final int CMD_SET_DEF_MODE = 8002;

    public static final int CMD_SET_WARNING = 8003;

    //获取配置信息
    public static final int CMD_GET_CONFIG = 8004;

    //设置USB 模式
    public static final int CMD_SET_USB_POWER = 8006;

    //设置频率
    public static final int CMD_SET_SYETEM_FREQ = 8007;

    public static final Parcelable.Creator<CmdsFixed> CREATOR = new CmdsFixedCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * The setter calls in the no-argument constructor do not run here, so every value comes from
     * super(in) and must match what super.writeToParcel wrote.
     */
    protected CmdsFixed(Parcel in) {
        super(in);
    }
}

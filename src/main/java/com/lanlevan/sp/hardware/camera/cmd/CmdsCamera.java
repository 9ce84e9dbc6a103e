/*
 * Keeps the integer codes a client sends to a camera, plus the camera's fixed network host, HTTP
 * and RTSP addresses and a firmware path. Most codes are mutable fields, each with a getter and
 * setter, so callers can remap a code at run time. Some fields are static and so shared by every
 * instance; the rest belong to one object. The Parcelable methods write and read a fixed sequence
 * of the int codes, static ones included, so the codes can be passed between Android components.
 * The String fields and the static final constants never go into a parcel.
 */
package com.lanlevan.sp.hardware.camera.cmd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An instance carries only its int code fields. Static fields act as class-wide settings even
 * though they travel in each parcel next to the instance fields.
 */
public class CmdsCamera  implements Parcelable {

	   /**
	    * 设置相机工作的网络
	    */
	   public static final String HOSTNAME = "192.168.1.254";
	    
	   /**
	    * Not final, so it can be reassigned at run time, and httpRoot reads whatever value it
	    * holds at call time. The host is written out again here rather than built from HOSTNAME,
	    * so changing one does not change the other.
	    */
	   public static String URL_WIFI = "http://192.168.1.254/?custom=1";

	   /**
	    * URL_WIFI without its query: the root the camera serves its files from.
	    */
	   public static String httpRoot() {
		   return URL_WIFI.replace("/?custom=1", "");
	   }
	
	   /**
	    * Final, and it spells out its own host instead of using HOSTNAME.
	    */
	   public static final String URL_RTSP = "rtsp://192.168.1.254/XXX.mov";

	   
	   //固件路径
	   public static String PATH_CAMERA_FW =  "A:\\FW96658A.bin";

		
	/**************************************************
	 * 连拍模式\单拍模式 CMD: 1001
	 **************************************************/
	int cmd_capture = 1001;
	
	
	
	/**************************************************
	 * 静态拍照的分辨率设置  CMD: 1002
	 **************************************************/
	static int cmd_capturesize =  1002;
	
	
	/**************************************************
	 * 获取当前可以拍照的图片张数 CMD: 1003
	 **************************************************/
	 int cmd_free_pic_num =  1003;
	
	/**
	 * Burst
	 * 1004
	 */
	 int cmd_burst_capture =  1004;

	
	/**************************************************
	 * 静态拍照质量设置 CMD: 1005
	 **************************************************/
	public static final int CMD_CAPTURE_QUALITY = 1005;

	/**************************************************
	 * 静态拍照质量设置
	 **************************************************/
	int cmd_capture_quality = 2021;
	
	
	/**************************************************
	 * 静态拍照白平衡设置  CMD: 1007
	 **************************************************/
	public static final int CMD_CAPTURE_WB = 1007;

	/**************************************************
	 * 静态拍照白平衡设置
	 **************************************************/
	 static int cmd_capture_wb =  2019;

	/**************************************************
	 * 静态拍照iso操作  CMD:   1009
	 **************************************************/
	public static final int CMD_CAPTURE_ISO = 1009;

	/**************************************************
	 * 静态拍照iso操作
	 **************************************************/
	 static int cmd_capture_iso =  2020;
	 
	 
	 
	 
	 /**************************************************
	  * 进入录像模式 CMD: 2001
	  **************************************************/
	 int  cmd_record =   2001;
	 
	 
	 /**
	  * 截屏操作
	  */
	 int cmd_screenShot =  2017;
	 
	 /**************************************************
	  * 视频分辨率设置   CMD:    2002
	  **************************************************/
	 static int  cmd_movie_rec_size =  2002;
	 
	 
	 /**************************************************
	  * 视频循环录像设置  CMD:  2003
	  **************************************************/
	 int cmd_cyclic_rec =  2003;
	 
	 
	 /**************************************************
	  * 视频HDR设置  CMD:   2004
	  **************************************************/
	 static int  cmd_movie_hdr = 2004;
	 
	 
	 /**************************************************
	  * 视频的曝光设置 CMD: 2005
	  **************************************************/
	 static int cmd_movie_ev = 2005;
	 
	 
	 /**************************************************
	  * 运动检测设置  CMD:   2006
	  **************************************************/
	 int cmd_motion_det =  2006;
	 
	 
	 /**************************************************
	  * 视频音频录入设置 CMD:    2007
	  **************************************************/
	 static int cmd_movie_audio = 2007;
	 
	 /**************************************************
	  * 视频日期标记 		 CMD:  2008
	  **************************************************/
	 int cmd_dateimprint = 2008;
	 
	 /**************************************************
	  * 视频循环录像最大时间设置 CMD:    2009
	  **************************************************/
	 int cmd_max_record_time =  2009;
	 
	 /**************************************************
	  * 视频预览显示的图像尺寸 CMD:  2010
	  **************************************************/
	 int cmd_movie_liveview_size = 2010;
	 
	 /**************************************************
	  * G-sensor灵敏度设置 CMD:     2011
	  **************************************************/
	 int cmd_movie_gsensor_sens = 2011;
	 
	 /**************************************************
	  * 自动开始录制设置 CMD:   2012
	  **************************************************/
	 int cmd_set_auto_recording = 2012;
	 
	 /**************************************************
	  * BITRATE调节 CMD:    2013
	  **************************************************/
	 static int cmd_movie_rec_bitrate = 2013;
	 
	 /**************************************************
	  * 视频预览的BITRATE   CMD:    2014
	  **************************************************/
	 int cmd_movie_liveview_bitrate = 2014;
	 
	 /**************************************************
	  * 视频预览开关操作 CMD:   2015
	  **************************************************/
	 int cmd_movie_liveview_start = 2015;
	 
	 /**************************************************
	  * 视频预览时查询当前录制时间 CMD:       2016
	  **************************************************/
	 int cmd_movie_recording_time = 2016;
	 
	 
	 /**************************************************
	  *  模式切换
	  *  CMD:   3001
	  **************************************************/
	 int  cmd_modechange =  3001;
	 
	 
	 /**************************************************
	  * 获取设置信息 CMD:  3002
	  **************************************************/
	  int  cmd_query =  3002;
	 
	 /**************************************************
	  * 设置WiFi名称   CMD:   3003
	  **************************************************/
	  int cmd_set_ssid = 3003;
	 
	 
	 /**************************************************
	  * 设置WIFI密码 CMD:  3004
	  **************************************************/
     int  cmd_set_passphrase =  3004;
	 
	 
     /**************************************************
	  * 设置日期  CMD:  3005
	  **************************************************/
	  int cmd_set_date = 3005;
	 
	 /**************************************************
	  * 设置时间  CMD:3006
	  **************************************************/
	  int cmd_set_time = 3006;
	 
	 /**************************************************
	  * 相机关机 CMD:  3007
	  **************************************************/
	 static int cmd_poweroff =  3007;
	 
	 
	 /**************************************************
	  * 设置UI显示语言 CMD:  3008
	  **************************************************/
	  int cmd_language= 3008;
	 
	 /**************************************************
	  * TV OUT 设置 CMD: 3009
	  **************************************************/
	 int cmd_tvformat =  3009;
	 
	 /**************************************************
	  * 格式化 CMD:  3010
	  **************************************************/
	 static int cmd_format  =   3010;
	 
	 
	 
	 /**************************************************
	  * 恢复系统默认值 CMD:  3011
	  **************************************************/
	 static int cmd_sysreset = 3011;
	 
	 
	 /**************************************************
	  * 获取CAMERA中当前固件的版本 CMD:  3012  
	  **************************************************/
	 static int cmd_fw_version =   3012;
	 
	 
	 /**************************************************
	  * 对FW进行升级  CMD:    3013
	  **************************************************/
	 int cmd_fwupdate =  3013;
	 
	 
	 /**************************************************
	  * 查询当前状态 CMD: 3014
	  **************************************************/
	 int cmd_query_cur_status =  3014;
	 
	 
	 /**************************************************
	  * 查询SD卡中的文件列表 CMD:  3015
	  **************************************************/
	 int cmd_filelist = 3015;
	 
	 /**************************************************
	  * 发送心跳信息 CMD:  3016
	  **************************************************/
	  int cmd_heartbeat = 3016;
	 
	 
	 /**************************************************
	  * 获取SDCARD剩余空间  CMD:  3017
	  **************************************************/
	 static int cmd_disk_free_space =  3017;
	 
	 
	 /**************************************************
      * 重启WIFI   CMD: 3018
	  **************************************************/
	 int cmd_reconnect_wifi = 3018;
	 
	 
     /**************************************************
      * 获取电池信息 CMD: 3019
	  **************************************************/
	 int cmd_get_battery =  3019;

	 
	
	 /**************************************************
	  * 请求状态变更通知 CMD:  3020
	  **************************************************/
	 int cmd_notify_status = 3020;
	 
	 
	 /**************************************************
	  * 保存菜单信息  CMD:   3021
	  **************************************************/
	 int cmd_save_menuinfo = 3021;
	 
	/**************************************************
     * 检测SD卡状态 CMD:  3024
	 **************************************************/
	static int cmd_sdcard_state =  	 3024;
	 
	 
	 /**************************************************
	  * 更换固件的路径  CMD: 3026
	  * PARAM: 固件路径
	  **************************************************/
	 int cmd_updatefwpath = 3026;
	 
	 
	 /**************************************************
	  * 获取wifi信息  CMD:3029
	  **************************************************/
	 int cmd_get_wifiinfo = 3029;


	 /**************************************************
	  * 设置默认录制MODE参数 CMD: 3030
	  **************************************************/
	 int cmd_set_def_mode = 3030;


	 /**************************************************
	  * 设置警告模式 CMD: 3031
	  **************************************************/
	 int cmd_set_warning = 3031;


	 /**************************************************
	  * 获取CONFIG CMD: 3032
	  **************************************************/
	 int cmd_get_config = 3032;


	 /**************************************************
	  * 模式切换 CMD: 3033
	  **************************************************/
	 int cmd_mode_light_change = 3033;


	 /**************************************************
	  * USB管理操作 CMD: 3034
	  **************************************************/
	 int cmd_set_usb_power = 3034;


	 /**************************************************
	  * 设置系统频率 CMD: 3035
	  **************************************************/
	 int cmd_set_syetem_freq = 3035;


	 /**************************************************
	  * 获取缩略图 CMD: 4001
	  **************************************************/
	 int cmd_thumb = 4001;


	 /**************************************************
	  * 获取预览图 CMD: 4002
	  **************************************************/
	 int cmd_screen = 4002;


	 /**************************************************
	  * 删除单个文件 CMD: 4003
	  **************************************************/
	 int cmd_delete_one = 4003;


	 /**************************************************
	  * 删除全部文件 CMD: 4004
	  **************************************************/
	 int cmd_delete_all = 4004;
	 
	 
	 /**
	  * The codes from CMD_SET_DEF_MODE (8002) up to LENS_SETTING_MODE (8022) continue one by one
	  * above this value. They mix final constants, instance fields and one public static field.
	  */
	 public static final int WIFIAPP_CMD_USER_START = 8001;
	 
	 /**************************************************
	  * 设置默认录制MODE参数 CMD: 8002
	  **************************************************/
	 public static final int CMD_SET_DEF_MODE = 8002;
	 
	 
	 /**************************************************
	  * 设置警告模式 CMD: 8003
	  **************************************************/
	 public static final int CMD_SET_WARNING = 8003;
	
	 
	 /**************************************************
	  * 获取CONFIG  CMD:8004
	  **************************************************/
	 public static final int CMD_GET_CONFIG = 8004;
	 
	 /**************************************************
	  *模式切换 CMD:8005
	  **************************************************/
	 public static final int CMD_MODE_LIGHT_CHANGE = 8005;
	 
	 
	 /**************************************************
	  *  USB管理操作 CMD:  8006
	  **************************************************/
	 public static final int CMD_SET_USB_POWER = 8006;
	 
	 /**************************************************
	  *  设置系统频率 CMD: 8007
	  **************************************************/
	 public static final int CMD_SET_SYETEM_FREQ = 	8007;
	 

	 /**
	  * This instance code and cmd_read_calibration are part of the parcel sequence, near its end,
	  * like the other 80xx instance codes.
	  */
	 int cmd_write_calibration =  8008;
	 
	 
	 /**
	  * This is the 59th of the 64 ints written and read by the Parcelable methods.
	  */
	 int cmd_read_calibration  =  8009;
	 
	 
	 
	 
	 /**************************************************
	  * 设置系统模式  CMD: 8010
	  **************************************************/
	 int cmd_mode_car = 8010;
	 
	 
	 
	 /**************************************************
	  * 重力感应灵敏度设置   CMD : 8011
	  **************************************************/
	 int cmd_gravity_sensor_sensitivity = 8011;
	 
	 
	 
	 /**************************************************
	  * 车载录像中的日期标记 CMD: 8012
	  **************************************************/
	 int cmd_date_watermark = 8012;
	 

	 
	 /**************************************************
	  * 录制过程中，是否开启声音提示 CMD:8013
	  **************************************************/
	 int cmd_recording_sound = 8013;
	 
	 
	 /**
	  * 驾驶视频的预览
	  */
	 int cmd_driing_preview = 8014;
	 
	 /**********************************************************************************
	  * CMD:8015
	  * 获取当前相机正在进行的MODE
	  */
	 public static final int CMD_GET_CAMERA_MODE = 8015;
	 
	 
	 /**
	  * CMD:8016
	  * 查看4个F4的状态
	  */
	 public static int cmd_getSensorStatus = 8016;
	 
	 /**
	  * Static access to the public static cmd_getSensorStatus, which can also be assigned directly
	  * without this setter. The value is not in the parcel sequence, so it never crosses a parcel.
	  */
	 public static int getCmd_F4_4Sensor_Statuse() {
		return cmd_getSensorStatus;
	   }


	 /**
	  * The CmdsCamera. prefix is needed because the parameter shadows the static field and a
	  * static method has no this. The change is class-wide.
	  */
	 public static void setCmd_F4_4Sensor_Statuse(int cmd_getSensorStatus) {
		CmdsCamera.cmd_getSensorStatus = cmd_getSensorStatus;
	 }
	 
	 /**
	  * f4的电池电量
	  * 8017
	  */
	 public  static final int WIFIAPP_CMD_GET_F4_BATPERCENT  = 8017;

	 /**
	  * Returns the final constant 8017 and reads no instance state, so every object gives the same
	  * answer.
	  */
	 public int getCmd_F4_battery() {
			return WIFIAPP_CMD_GET_F4_BATPERCENT;
   	}

	 /**
	  * Returns the final constant CMD_GET_CAMERA_MODE (8015), whatever the object's field values.
	  */
	 public int getCMD_comera_mode() {
			return CMD_GET_CAMERA_MODE;
	 }
	 
	 /**
	  * 获取存储总量
	  * 8018
	  */  
	 public static final int GET_STORAGE_TOTAL = 8018;
	 
	 
	 /**
	  * 缩时摄像
	  * 8019
	  */
	 public static final int TIME_LAPES = 8019;
	 
	 /**
	  * 获取图片数量
	  * 8020
	  */
	 public static final int GET_PICURE_COUNT = 8020;
	 
	 
	 /**
	  * 将相机瞬间下电
	  * 8021
	  */
	 public static final int POWER_OFF_IMMEDIATELY = 8021;
	 
	 /**
	  * 镜头设置模式
	  * 8022
	  */
	 public static final int LENS_SETTING_MODE = 8022;

	/**
	 * Field initializers give each instance field its default code. Static fields keep their
	 * current class-wide values, including any set earlier by a setter or a parcel read.
	 */
	public CmdsCamera() {
		super();
	}

	/**
	 * Reads exactly 64 ints, in the same order writeToParcel writes them. A field added, removed
	 * or moved in one method must be changed the same way in the other, or every later value lands
	 * in the wrong field. The 14 static fields in this sequence are assigned here too, so
	 * unparcelling a copy changes the value every other instance and every static getter sees.
	 */
	protected CmdsCamera(Parcel in) {
		// First slot, matching the first writeInt in writeToParcel.
		cmd_capture = in.readInt();
		// cmd_capturesize is static, so this read replaces the class-wide value, not a per-object
		// copy.
		cmd_capturesize = in.readInt();
		cmd_free_pic_num = in.readInt();
		cmd_burst_capture = in.readInt();
		cmd_record = in.readInt();
		cmd_movie_rec_size = in.readInt();
		cmd_cyclic_rec = in.readInt();
		cmd_movie_hdr = in.readInt();
		cmd_movie_ev = in.readInt();
		cmd_motion_det = in.readInt();
		cmd_movie_audio = in.readInt();
		cmd_dateimprint = in.readInt();
		cmd_max_record_time = in.readInt();
		cmd_movie_liveview_size = in.readInt();
		cmd_movie_gsensor_sens = in.readInt();
		cmd_set_auto_recording = in.readInt();
		cmd_movie_rec_bitrate = in.readInt();
		cmd_movie_liveview_bitrate = in.readInt();
		cmd_movie_liveview_start = in.readInt();
		cmd_movie_recording_time = in.readInt();
		// White balance, ISO and quality are read here, after the recording-time code rather than
		// where they are declared. This matches the write order, and the sequence position is what
		// counts, not the declaration order.
		cmd_capture_wb = in.readInt();
		cmd_capture_iso = in.readInt();
		cmd_capture_quality = in.readInt();
		cmd_modechange = in.readInt();
		cmd_query = in.readInt();
		cmd_set_ssid = in.readInt();
		cmd_set_passphrase = in.readInt();
		cmd_set_date = in.readInt();
		cmd_set_time = in.readInt();
		// Static field: the power-off code seen by the whole class becomes whatever the parcel
		// carried.
		cmd_poweroff = in.readInt();
		cmd_language = in.readInt();
		cmd_tvformat = in.readInt();
		cmd_format = in.readInt();
		cmd_sysreset = in.readInt();
		cmd_fw_version = in.readInt();
		cmd_fwupdate = in.readInt();
		cmd_query_cur_status = in.readInt();
		cmd_filelist = in.readInt();
		cmd_heartbeat = in.readInt();
		cmd_disk_free_space = in.readInt();
		cmd_reconnect_wifi = in.readInt();
		cmd_get_battery = in.readInt();
		cmd_notify_status = in.readInt();
		cmd_save_menuinfo = in.readInt();
		// Static field, assigned from the 45th int of the sequence.
		cmd_sdcard_state = in.readInt();
		cmd_updatefwpath = in.readInt();
		cmd_get_wifiinfo = in.readInt();
		cmd_set_def_mode = in.readInt();
		cmd_set_warning = in.readInt();
		cmd_get_config = in.readInt();
		cmd_mode_light_change = in.readInt();
		cmd_set_usb_power = in.readInt();
		cmd_set_syetem_freq = in.readInt();
		cmd_thumb = in.readInt();
		cmd_screen = in.readInt();
		cmd_delete_one = in.readInt();
		cmd_delete_all = in.readInt();
		cmd_write_calibration = in.readInt();
		cmd_read_calibration = in.readInt();
		cmd_mode_car = in.readInt();
		cmd_gravity_sensor_sensitivity = in.readInt();
		cmd_date_watermark = in.readInt();
		cmd_recording_sound = in.readInt();
		// Last of the 64 reads. cmd_screenShot is not in the sequence, so an object built here
		// keeps its initializer value of 2017.
		cmd_driing_preview = in.readInt();
	}


	

	/**
	 * Static accessor. It returns the class-wide value last set by the setter or by a parcel read.
	 */
	public static int getCmd_movie_audio() {
		return cmd_movie_audio;
	}


	/**
	 * Static setter. The CmdsCamera. prefix reaches the static field that the parameter shadows.
	 */
	public static void setCmd_movie_audio(int cmd_movie_audio) {
		CmdsCamera.cmd_movie_audio = cmd_movie_audio;
	}


	/**
	 * Per-object accessor. Default 1001 unless changed by the setter or restored from a parcel.
	 */
	public int getCmd_capture() {
		return cmd_capture;
	}



	public void setCmd_capture(int cmd_capture) {
		this.cmd_capture = cmd_capture;
	}



	/**
	 * Static, so any instance's parcel read can change what this returns.
	 */
	public static int getCmd_capturesize() {
		return cmd_capturesize;
	}



	/**
	 * Changes the code for every instance, and it is written into every later parcel.
	 */
	public static void setCmd_capturesize(int cmd_capturesize) {
		CmdsCamera.cmd_capturesize = cmd_capturesize;
	}



	public int getCmd_free_pic_num() {
		return cmd_free_pic_num;
	}



	public void setCmd_free_pic_num(int cmd_free_pic_num) {
		this.cmd_free_pic_num = cmd_free_pic_num;
	}



	public int getCmd_burst_capture() {
		return cmd_burst_capture;
	}



	public void setCmd_burst_capture(int cmd_burst_capture) {
		this.cmd_burst_capture = cmd_burst_capture;
	}



	
	/**
	 * Per-object; defaults to 2001.
	 */
	public int getCmd_record() {
		return cmd_record;
	}

	
	/**
	 * This code is not part of the parcel sequence, so a value set here is lost when the object is
	 * passed through a parcel.
	 */
	public int getCmd_screenShot() {
		return cmd_screenShot;
	}



	/**
	 * Only affects this object in memory; writeToParcel does not write it.
	 */
	public void setCmd_screenShot(int cmd_screenShot) {
		this.cmd_screenShot = cmd_screenShot;
	}



	public void setCmd_record(int cmd_record) {
		this.cmd_record = cmd_record;
	}
	
	
	/**
	 * Static; the value is shared and travels in every parcel.
	 */
	public static int getCmd_movie_rec_size() {
		return cmd_movie_rec_size;
	}



	public static void setCmd_movie_rec_size(int cmd_movie_rec_size) {
		CmdsCamera.cmd_movie_rec_size = cmd_movie_rec_size;
	}



	public int getCmd_cyclic_rec() {
		return cmd_cyclic_rec;
	}



	public void setCmd_cyclic_rec(int cmd_cyclic_rec) {
		this.cmd_cyclic_rec = cmd_cyclic_rec;
	}



	
	/**
	 * Static; shared across instances.
	 */
	public static int getCmd_movie_hdr() {
		return cmd_movie_hdr;
	}


	public static void setCmd_movie_hdr(int cmd_movie_hdr) {
		CmdsCamera.cmd_movie_hdr = cmd_movie_hdr;
	}




	/**
	 * Static; shared across instances.
	 */
	public static int getCmd_movie_ev() {
		return cmd_movie_ev;
	}



	public static void setCmd_movie_ev(int cmd_movie_ev) {
		CmdsCamera.cmd_movie_ev = cmd_movie_ev;
	}



	public int getCmd_motion_det() {
		return cmd_motion_det;
	}



	public void setCmd_motion_det(int cmd_motion_det) {
		this.cmd_motion_det = cmd_motion_det;
	}



	public int getCmd_dateimprint() {
		return cmd_dateimprint;
	}



	public void setCmd_dateimprint(int cmd_dateimprint) {
		this.cmd_dateimprint = cmd_dateimprint;
	}



	public int getCmd_max_record_time() {
		return cmd_max_record_time;
	}



	public void setCmd_max_record_time(int cmd_max_record_time) {
		this.cmd_max_record_time = cmd_max_record_time;
	}



	public int getCmd_movie_liveview_size() {
		return cmd_movie_liveview_size;
	}



	public void setCmd_movie_liveview_size(int cmd_movie_liveview_size) {
		this.cmd_movie_liveview_size = cmd_movie_liveview_size;
	}



	public int getCmd_movie_gsensor_sens() {
		return cmd_movie_gsensor_sens;
	}



	public void setCmd_movie_gsensor_sens(int cmd_movie_gsensor_sens) {
		this.cmd_movie_gsensor_sens = cmd_movie_gsensor_sens;
	}



	public int getCmd_set_auto_recording() {
		return cmd_set_auto_recording;
	}



	public void setCmd_set_auto_recording(int cmd_set_auto_recording) {
		this.cmd_set_auto_recording = cmd_set_auto_recording;
	}



	
	/**
	 * Static; parcel reads overwrite it class-wide.
	 */
	public static int getCmd_movie_rec_bitrate() {
		return cmd_movie_rec_bitrate;
	}



	public static void setCmd_movie_rec_bitrate(int cmd_movie_rec_bitrate) {
		CmdsCamera.cmd_movie_rec_bitrate = cmd_movie_rec_bitrate;
	}



	public int getCmd_movie_liveview_bitrate() {
		return cmd_movie_liveview_bitrate;
	}



	public void setCmd_movie_liveview_bitrate(int cmd_movie_liveview_bitrate) {
		this.cmd_movie_liveview_bitrate = cmd_movie_liveview_bitrate;
	}



	public int getCmd_movie_liveview_start() {
		return cmd_movie_liveview_start;
	}



	public void setCmd_movie_liveview_start(int cmd_movie_liveview_start) {
		this.cmd_movie_liveview_start = cmd_movie_liveview_start;
	}



	public int getCmd_movie_recording_time() {
		return cmd_movie_recording_time;
	}



	public void setCmd_movie_recording_time(int cmd_movie_recording_time) {
		this.cmd_movie_recording_time = cmd_movie_recording_time;
	}



	/**
	 * Defaults to 2019, not the CMD_CAPTURE_WB constant of 1007. This field is what the parcel
	 * carries and what the setter changes, while the constant stays fixed.
	 */
	public static int getCmd_capture_wb() {
		return cmd_capture_wb;
	}



	/**
	 * Class-wide; CMD_CAPTURE_WB is unaffected.
	 */
	public static void setCmd_capture_wb(int cmd_capture_wb) {
		CmdsCamera.cmd_capture_wb = cmd_capture_wb;
	}



	/**
	 * Defaults to 2020, separate from the CMD_CAPTURE_ISO constant of 1009.
	 */
	public static int getCmd_capture_iso() {
		return cmd_capture_iso;
	}



	public static void setCmd_capture_iso(int cmd_capture_iso) {
		CmdsCamera.cmd_capture_iso = cmd_capture_iso;
	}



	/**
	 * Defaults to 2021, separate from the CMD_CAPTURE_QUALITY constant of 1005. Only this field is
	 * parcelled.
	 */
	public int getCmd_capture_quality() {
		return cmd_capture_quality;
	}



	public void setCmd_capture_quality(int cmd_capture_quality) {
		this.cmd_capture_quality = cmd_capture_quality;
	}



	public int getCmd_modechange() {
		return cmd_modechange;
	}



	public void setCmd_modechange(int cmd_modechange) {
		this.cmd_modechange = cmd_modechange;
	}



	public int getCmd_query() {
		return cmd_query;
	}



	public void setCmd_query(int cmd_query) {
		this.cmd_query = cmd_query;
	}



	public int getCmd_set_ssid() {
		return cmd_set_ssid;
	}



	public void setCmd_set_ssid(int cmd_set_ssid) {
		this.cmd_set_ssid = cmd_set_ssid;
	}



	public int getCmd_set_passphrase() {
		return cmd_set_passphrase;
	}



	public void setCmd_set_passphrase(int cmd_set_passphrase) {
		this.cmd_set_passphrase = cmd_set_passphrase;
	}



	public int getCmd_set_date() {
		return cmd_set_date;
	}



	public void setCmd_set_date(int cmd_set_date) {
		this.cmd_set_date = cmd_set_date;
	}



	public int getCmd_set_time() {
		return cmd_set_time;
	}



	public void setCmd_set_time(int cmd_set_time) {
		this.cmd_set_time = cmd_set_time;
	}



	/**
	 * Static; shared across instances and restored from parcels.
	 */
	public static int getCmd_poweroff() {
		return cmd_poweroff;
	}



	public static void setCmd_poweroff(int cmd_poweroff) {
		CmdsCamera.cmd_poweroff = cmd_poweroff;
	}



	public int getCmd_language() {
		return cmd_language;
	}



	public void setCmd_language(int cmd_language) {
		this.cmd_language = cmd_language;
	}



	public int getCmd_tvformat() {
		return cmd_tvformat;
	}



	public void setCmd_tvformat(int cmd_tvformat) {
		this.cmd_tvformat = cmd_tvformat;
	}



	/**
	 * Static; shared across instances and restored from parcels.
	 */
	public static int getCmd_format() {
		return cmd_format;
	}



	public static void setCmd_format(int cmd_format) {
		CmdsCamera.cmd_format = cmd_format;
	}



	/**
	 * Static; shared across instances and restored from parcels.
	 */
	public static int getCmd_sysreset() {
		return cmd_sysreset;
	}



	public static void setCmd_sysreset(int cmd_sysreset) {
		CmdsCamera.cmd_sysreset = cmd_sysreset;
	}



	/**
	 * Static; shared across instances and restored from parcels.
	 */
	public static int getCmd_fw_version() {
		return cmd_fw_version;
	}



	public static void setCmd_fw_version(int cmd_fw_version) {
		CmdsCamera.cmd_fw_version = cmd_fw_version;
	}



	public int getCmd_fwupdate() {
		return cmd_fwupdate;
	}



	public void setCmd_fwupdate(int cmd_fwupdate) {
		this.cmd_fwupdate = cmd_fwupdate;
	}



	public int getCmd_query_cur_status() {
		return cmd_query_cur_status;
	}



	public void setCmd_query_cur_status(int cmd_query_cur_status) {
		this.cmd_query_cur_status = cmd_query_cur_status;
	}



	public int getCmd_filelist() {
		return cmd_filelist;
	}



	public void setCmd_filelist(int cmd_filelist) {
		this.cmd_filelist = cmd_filelist;
	}



	public int getCmd_heartbeat() {
		return cmd_heartbeat;
	}



	public void setCmd_heartbeat(int cmd_heartbeat) {
		this.cmd_heartbeat = cmd_heartbeat;
	}



	/**
	 * Static; shared across instances and restored from parcels.
	 */
	public static int getCmd_disk_free_space() {
		return cmd_disk_free_space;
	}



	public static void setCmd_disk_free_space(int cmd_disk_free_space) {
		CmdsCamera.cmd_disk_free_space = cmd_disk_free_space;
	}



	public int getCmd_reconnect_wifi() {
		return cmd_reconnect_wifi;
	}



	public void setCmd_reconnect_wifi(int cmd_reconnect_wifi) {
		this.cmd_reconnect_wifi = cmd_reconnect_wifi;
	}



	public int getCmd_get_battery() {
		return cmd_get_battery;
	}



	public void setCmd_get_battery(int cmd_get_battery) {
		this.cmd_get_battery = cmd_get_battery;
	}



	public int getCmd_notify_status() {
		return cmd_notify_status;
	}



	public void setCmd_notify_status(int cmd_notify_status) {
		this.cmd_notify_status = cmd_notify_status;
	}



	public int getCmd_save_menuinfo() {
		return cmd_save_menuinfo;
	}



	public void setCmd_save_menuinfo(int cmd_save_menuinfo) {
		this.cmd_save_menuinfo = cmd_save_menuinfo;
	}



	/**
	 * Static accessor for a class-wide field.
	 */
	public static int getCmd_sdcard_state() {
		return cmd_sdcard_state;
	}


	/**
	 * An instance method, yet it assigns the static field through the class name. Calling it on
	 * any object changes the value for all objects and for getCmd_sdcard_state.
	 */
	public void setCmd_sdcard_state(int cmd_sdcard_state) {
		CmdsCamera.cmd_sdcard_state = cmd_sdcard_state;
	}



	public int getCmd_updatefwpath() {
		return cmd_updatefwpath;
	}



	public void setCmd_updatefwpath(int cmd_updatefwpath) {
		this.cmd_updatefwpath = cmd_updatefwpath;
	}



	public int getCmd_get_wifiinfo() {
		return cmd_get_wifiinfo;
	}



	public void setCmd_get_wifiinfo(int cmd_get_wifiinfo) {
		this.cmd_get_wifiinfo = cmd_get_wifiinfo;
	}



	/**
	 * Defaults to 3030. The final CMD_SET_DEF_MODE holds 8002, and this setter changes only the
	 * field. The same split applies to the warning, config, light-change, USB-power and frequency
	 * codes (3031–3035 against 8003–8007).
	 */
	public int getCmd_set_def_mode() {
		return cmd_set_def_mode;
	}



	public void setCmd_set_def_mode(int cmd_set_def_mode) {
		this.cmd_set_def_mode = cmd_set_def_mode;
	}



	public int getCmd_set_warning() {
		return cmd_set_warning;
	}



	public void setCmd_set_warning(int cmd_set_warning) {
		this.cmd_set_warning = cmd_set_warning;
	}



	public int getCmd_get_config() {
		return cmd_get_config;
	}



	public void setCmd_get_config(int cmd_get_config) {
		this.cmd_get_config = cmd_get_config;
	}



	public int getCmd_mode_light_change() {
		return cmd_mode_light_change;
	}



	public void setCmd_mode_light_change(int cmd_mode_light_change) {
		this.cmd_mode_light_change = cmd_mode_light_change;
	}



	public int getCmd_set_usb_power() {
		return cmd_set_usb_power;
	}



	public void setCmd_set_usb_power(int cmd_set_usb_power) {
		this.cmd_set_usb_power = cmd_set_usb_power;
	}



	public int getCmd_set_syetem_freq() {
		return cmd_set_syetem_freq;
	}



	public void setCmd_set_syetem_freq(int cmd_set_syetem_freq) {
		this.cmd_set_syetem_freq = cmd_set_syetem_freq;
	}



	public int getCmd_thumb() {
		return cmd_thumb;
	}



	public void setCmd_thumb(int cmd_thumb) {
		this.cmd_thumb = cmd_thumb;
	}



	public int getCmd_screen() {
		return cmd_screen;
	}



	public void setCmd_screen(int cmd_screen) {
		this.cmd_screen = cmd_screen;
	}



	public int getCmd_delete_one() {
		return cmd_delete_one;
	}



	public void setCmd_delete_one(int cmd_delete_one) {
		this.cmd_delete_one = cmd_delete_one;
	}



	public int getCmd_delete_all() {
		return cmd_delete_all;
	}



	public void setCmd_delete_all(int cmd_delete_all) {
		this.cmd_delete_all = cmd_delete_all;
	}



	/**
	 * Default 8008; parcelled as the 59th int.
	 */
	public int getCmd_write_calibration() {
		return cmd_write_calibration;
	}



	public void setCmd_write_calibration(int cmd_write_calibration) {
		this.cmd_write_calibration = cmd_write_calibration;
	}



	public int getCmd_read_calibration() {
		return cmd_read_calibration;
	}



	public void setCmd_read_calibration(int cmd_read_calibration) {
		this.cmd_read_calibration = cmd_read_calibration;
	}



	public int getCmd_mode_car() {
		return cmd_mode_car;
	}



	public void setCmd_mode_car(int cmd_mode_car) {
		this.cmd_mode_car = cmd_mode_car;
	}



	public int getCmd_gravity_sensor_sensitivity() {
		return cmd_gravity_sensor_sensitivity;
	}



	public void setCmd_gravity_sensor_sensitivity(int cmd_gravity_sensor_sensitivity) {
		this.cmd_gravity_sensor_sensitivity = cmd_gravity_sensor_sensitivity;
	}



	public int getCmd_date_watermark() {
		return cmd_date_watermark;
	}



	public void setCmd_date_watermark(int cmd_date_watermark) {
		this.cmd_date_watermark = cmd_date_watermark;
	}



	public int getCmd_recording_sound() {
		return cmd_recording_sound;
	}



	public void setCmd_recording_sound(int cmd_recording_sound) {
		this.cmd_recording_sound = cmd_recording_sound;
	}



	/**
	 * Last accessor. Default 8014; its field is also the last int in the parcel sequence.
	 */
	public int getCmd_driing_preview() {
		return cmd_driing_preview;
	}



	public void setCmd_driing_preview(int cmd_driing_preview) {
		this.cmd_driing_preview = cmd_driing_preview;
	}



	/**
	 * Returning 0 tells the Parcelable contract that no file descriptors or other special objects
	 * are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 64 ints, 4 bytes each, so 256 bytes of payload. Static and instance fields go in the
	 * same stream. The flags argument is not used. The order here defines the format that the
	 * Parcel constructor reads back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Slot 1; the constructor reads cmd_capture first.
		dest.writeInt(cmd_capture);
		dest.writeInt(cmd_capturesize);
		dest.writeInt(cmd_free_pic_num);
		dest.writeInt(cmd_burst_capture);
		dest.writeInt(cmd_record);
		dest.writeInt(cmd_movie_rec_size);
		dest.writeInt(cmd_cyclic_rec);
		dest.writeInt(cmd_movie_hdr);
		dest.writeInt(cmd_movie_ev);
		dest.writeInt(cmd_motion_det);
		// cmd_movie_audio is static, so this writes the current class-wide value, not one owned by
		// this object.
		dest.writeInt(cmd_movie_audio);
		dest.writeInt(cmd_dateimprint);
		dest.writeInt(cmd_max_record_time);
		dest.writeInt(cmd_movie_liveview_size);
		dest.writeInt(cmd_movie_gsensor_sens);
		dest.writeInt(cmd_set_auto_recording);
		dest.writeInt(cmd_movie_rec_bitrate);
		dest.writeInt(cmd_movie_liveview_bitrate);
		dest.writeInt(cmd_movie_liveview_start);
		dest.writeInt(cmd_movie_recording_time);
		// Slots 21–23 are white balance, ISO and quality, the same positions the constructor reads
		// them from.
		dest.writeInt(cmd_capture_wb);
		dest.writeInt(cmd_capture_iso);
		dest.writeInt(cmd_capture_quality);
		dest.writeInt(cmd_modechange);
		dest.writeInt(cmd_query);
		dest.writeInt(cmd_set_ssid);
		dest.writeInt(cmd_set_passphrase);
		dest.writeInt(cmd_set_date);
		dest.writeInt(cmd_set_time);
		dest.writeInt(cmd_poweroff);
		dest.writeInt(cmd_language);
		dest.writeInt(cmd_tvformat);
		dest.writeInt(cmd_format);
		dest.writeInt(cmd_sysreset);
		dest.writeInt(cmd_fw_version);
		dest.writeInt(cmd_fwupdate);
		dest.writeInt(cmd_query_cur_status);
		dest.writeInt(cmd_filelist);
		dest.writeInt(cmd_heartbeat);
		dest.writeInt(cmd_disk_free_space);
		dest.writeInt(cmd_reconnect_wifi);
		dest.writeInt(cmd_get_battery);
		dest.writeInt(cmd_notify_status);
		dest.writeInt(cmd_save_menuinfo);
		dest.writeInt(cmd_sdcard_state);
		dest.writeInt(cmd_updatefwpath);
		dest.writeInt(cmd_get_wifiinfo);
		dest.writeInt(cmd_set_def_mode);
		dest.writeInt(cmd_set_warning);
		dest.writeInt(cmd_get_config);
		dest.writeInt(cmd_mode_light_change);
		dest.writeInt(cmd_set_usb_power);
		dest.writeInt(cmd_set_syetem_freq);
		dest.writeInt(cmd_thumb);
		dest.writeInt(cmd_screen);
		dest.writeInt(cmd_delete_one);
		dest.writeInt(cmd_delete_all);
		dest.writeInt(cmd_write_calibration);
		dest.writeInt(cmd_read_calibration);
		dest.writeInt(cmd_mode_car);
		dest.writeInt(cmd_gravity_sensor_sensitivity);
		dest.writeInt(cmd_date_watermark);
		dest.writeInt(cmd_recording_sound);
		// Slot 64, the final int; the constructor stops after reading it.
		dest.writeInt(cmd_driing_preview);
	}

	/**
	 * Android finds this factory by the exact public static field name CREATOR when rebuilding
	 * objects from a parcel.
	 */
	public static final Parcelable.Creator<CmdsCamera> CREATOR = new Parcelable.Creator<CmdsCamera>() {
		@Override
		public CmdsCamera createFromParcel(Parcel in) {
			// Hands the parcel to the protected constructor, which must read in the same order
			// writeToParcel wrote.
			return new CmdsCamera(in);
		}


		@Override
		public CmdsCamera[] newArray(int size) {
			// Returns an array of the requested length with every element null. The framework
			// fills the elements.
			return new CmdsCamera[size];
		}
	};

}

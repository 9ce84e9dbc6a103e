/*
 * Asks the server, with one POST, for a signature to upload a video by file name, and returns the
 * result to the callback as a VideoSign holding an upload URL and a signature.
 */
package valvavia.detu.com.application.network;

import com.lanlevan.module.net.core.Method;
import com.lanlevan.module.net.core.NetClient;
import com.lanlevan.module.net.core.RequestBuilder;
import com.lanlevan.module.net.core.SimpleResponseCallback;

import valvavia.detu.com.libs.Logger;

/**
 * 	获取视频上传签名的接口
 */
public class VideoSignApi extends NetClient
{
	private static final String ACTION_GET_SIGN = "get_video_sign";
	/**
	 * @desc 上传视频文件名称的key
	 */
	private static final String KEY_FILENAME = "filename";
	
	public static void getSign(String videoName, SimpleResponseCallback<VideoSign> callback)
	{
		// Logged under the NetBase tag, though this class does not use NetBase.
		Logger.debug("NetBase", "开始获取签名!!!"); 
		RequestBuilder request = new RequestBuilder().setEndpoint(ACTION_GET_SIGN)
				.putParam(KEY_FILENAME, videoName);
		
		request(Method.POST, request, callback);
	}
	
	/**
	 * 签名信息
	 */
	public static class VideoSign
	{
		/**
		 * Both fields start null and stay so until set.
		 */
		String uploadUrl;
		String signature;

		public void setUploadUrl(String uploadUrl){
			this.uploadUrl = uploadUrl;
		}

		public void setSignature(String signature){
			this.signature = signature;
		}
		/**
		 * 获取上传地址
		 */
		public String getUploadUrl(){
			return uploadUrl;
		}
		/**
		 * 获取签名
		 */
		public String getSignature(){
			return signature;
		}
	}
}

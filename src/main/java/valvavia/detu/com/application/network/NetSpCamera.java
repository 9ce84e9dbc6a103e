/*
 * Fetches the camera firmware configuration with one POST and parses a reply whose data is an
 * object keyed by firmware name. getFirmwares wraps the caller's callback: on success it ignores
 * the library's parsed response and passes parseFirmwares' result instead, while failures are
 * forwarded unchanged. parseFirmwares maps each entry to an SpCameraFw with Gson and stores the
 * map in one SpCameraFws.
 */
package valvavia.detu.com.application.network;

import com.lanlevan.module.net.core.ApiResponse;
import com.lanlevan.module.net.core.Method;
import com.lanlevan.module.net.core.NetClient;
import com.lanlevan.module.net.core.RequestBuilder;
import com.lanlevan.module.net.core.SimpleResponseCallback;
import com.google.gson.Gson;

import valvavia.detu.com.libs.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Desc:相机固件升级配置
 */

public class NetSpCamera extends NetClient
{
	private static final String ACTION_GET_FIRMWARE = "get_firmware_by_appversion";
	private static final String TAG = NetSpCamera.class.getSimpleName();
	
	public static class SpCameraFw implements Serializable
	{
		private static final long serialVersionUID = 1L;
		
		protected String version;
		protected String path;
		protected String info;
		protected String time;
		
		public String getInfo()
		{
			return info;
		}
		
		public void setInfo(String info)
		{
			this.info = info;
		}
		
		public String getTime()
		{
			return time;
		}
		
		public void setTime(String time)
		{
			this.time = time;
		}
		
		public String getVersion()
		{
			return version;
		}
		
		public void setVersion(String version)
		{
			this.version = version;
		}
		
		public String getPath()
		{
			return path;
		}
		
		public void setPath(String path)
		{
			this.path = path;
		}
	}
	
	public static class SpCameraFws implements Serializable
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Keyed by the entry names found under data, each mapped to that entry's parsed details.
		 */
		protected HashMap<String, SpCameraFw> spCamerafws;
		
		public HashMap<String, SpCameraFw> getSpCamerafws()
		{
			return spCamerafws;
		}
		
		public void setSpCamerafws(HashMap<String, SpCameraFw> spCamerafws)
		{
			this.spCamerafws = spCamerafws;
		}
	}
	
	/**
	 * @desc 获取新版本的相机升级固件信息
	 */
	public static void getFirmwares(final SimpleResponseCallback<SpCameraFws> callback){
		RequestBuilder requestBuilder = new RequestBuilder()
				.setEndpoint(ACTION_GET_FIRMWARE);

		// data holds one object per firmware name, which the generic parse cannot map: the body is read by parseFirmwares
		request(Method.POST, requestBuilder, new SimpleResponseCallback<SpCameraFws>() {
			@Override
			public void onSuccess(int resultCode, String responseBody, ApiResponse<SpCameraFws> jsonResponse) {
				callback.onSuccess(resultCode, responseBody, parseFirmwares(responseBody));
			}

			@Override
			public void onFailure(int resultCode, Throwable t) {
				callback.onFailure(resultCode, t);
			}
		});
	}
	
	/**
	 * Never throws: malformed JSON, a missing code or msg, or an entry that is not an object is
	 * logged and the result built so far is returned, so code and msg may be set while data stays
	 * null. For a body of {"code":1,"msg":"ok","data":{"a":{"version":"2"}}} the data becomes a
	 * one-element list whose map holds key "a" with version "2".
	 */
	public static ApiResponse<SpCameraFws> parseFirmwares(String responseString)
	{
		ApiResponse<SpCameraFws> result = new ApiResponse<SpCameraFws>();
		/*
		 * data数据为对象,里面是键值对信息, 每个key对应一个固件信息对象
		 */
		HashMap<String,SpCameraFw> hashMap = new HashMap<>();
		
		SpCameraFws fws = null;
		ArrayList<SpCameraFws> results = new ArrayList<SpCameraFws>();
		JSONObject response;
		try{
			fws = new SpCameraFws();			
			response = new JSONObject(responseString);
			int code = response.getInt("code");
			String statusText = response.getString("msg");
			result.setCode(code);
			result.setMsg(statusText);
			
			// optJSONObject gives null when data is absent or is not an object, such as an array,
			// which leads to the logged empty case.
			JSONObject jsonObject = response.optJSONObject("data");
			if(jsonObject != null){
				Iterator<String> iterator = jsonObject.keys();
				//获取节点个数(key), 循环取值设置到hashmap中
				while(iterator.hasNext()) {
					String key = iterator.next().toString();//固件对象名称
					//固件对象, 转换成java bean
					JSONObject spCameraFwJson = jsonObject.getJSONObject(key);
					// Gson leaves fields missing from the entry null and ignores extra ones.
					hashMap.put(key, new Gson().fromJson(spCameraFwJson.toString(), SpCameraFw.class));
				}
				
				fws.setSpCamerafws(hashMap);
				
				//上面的数据json节点对jsonbean的转换不是标准的,这里手动构建
				results.add(fws);
				// Set only here, after every entry parsed; an exception in the loop leaves data
				// unset.
				result.setData(results);
			}
			//没有找到对应的固件信息, 空处理
			else{
				Logger.log(TAG, new Exception("获取相机固件版本配置信息出错--->服务器端'data'节点数据为空 "));
			}
		}
		catch(Exception e)
		{
			Logger.log(TAG, e);
			e.printStackTrace();
		}
		
		return result;
	}
	
}

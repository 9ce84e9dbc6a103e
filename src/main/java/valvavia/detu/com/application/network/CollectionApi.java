/*
 * Issues POST requests about a single collection by its id: one asks whether it exists and the
 * other deletes it. Each sends its outcome to the caller's callback through the inherited request
 * method. CollectionCheckResult is a plain holder for an integer existence flag.
 */
package valvavia.detu.com.application.network;

import com.lanlevan.module.net.core.Method;
import com.lanlevan.module.net.core.NetClient;
import com.lanlevan.module.net.core.RequestBuilder;
import com.lanlevan.module.net.core.SimpleResponseCallback;

/**
 * description: 收藏的检查与删除接口
 * 
 */
public class CollectionApi extends NetClient
{
	private static final String ACTION_CHECK_EXISTS = "check_collection_exsits";
	private static final String KEY_ID = "id";
	private static final String ACTION_DELETE = "delete_collection";
	
	/**
	 * @desc 检查该收藏是否存在
	 * 
	 * @param id 收藏的id
	 * @param callback 响应结果的回调操作
	 */
	public static void checkExists(long id, SimpleResponseCallback<Void> callback)
	{
		// The id goes out as a boxed Long, whereas CollectionNameApi sends the same key as a
		// string.
		RequestBuilder requestBuilder = new RequestBuilder()
				.setEndpoint(ACTION_CHECK_EXISTS)
				.putParam(KEY_ID, Long.valueOf(id));
		
		request(Method.POST, requestBuilder, callback);
	}
	
	/**
	 * @desc 删除收藏
	 * 
	 * @param id 收藏的id
	 * @param callback 响应结果的回调操作
	 */
	public static void deleteCollection(long id, SimpleResponseCallback<Void> callback)
	{
		RequestBuilder requestBuilder =new RequestBuilder()
				.setEndpoint(ACTION_DELETE)
				.putParam(KEY_ID, Long.valueOf(id));
		
		request(Method.POST, requestBuilder, callback);
	}
	
	/*
	 * 收藏检查的结果
	*/
	public static class CollectionCheckResult
	{
		/**
		 * Public, so it can be set directly as well as read through getExists.
		 */
		public int exists;
		
		public int getExists()
		{
			return exists;
		}
	}
}

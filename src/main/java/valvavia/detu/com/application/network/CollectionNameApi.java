/*
 * Sends one POST that renames a collection, carrying its id and the new name, and reports the
 * outcome to the callback with no data type.
 */
package valvavia.detu.com.application.network;

import com.lanlevan.module.net.core.Method;
import com.lanlevan.module.net.core.NetClient;
import com.lanlevan.module.net.core.RequestBuilder;
import com.lanlevan.module.net.core.SimpleResponseCallback;

/**
 * @desc 设置收藏名称的接口
 * 
 * 通过{@link #setName(long, String, SimpleResponseCallback)}设置名称
 * 
 *
 */
public class CollectionNameApi extends NetClient
{
	private static final String ACTION_SET_NAME = "set_collection_name";
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	
	/**
	 * @desc 设置收藏的名称
	 * @param id 收藏的id
	 * @param name 最新的名称
	 * 
	 * @param callback 对执行结果的处理
	 */
	public static void setName(long id, String name, SimpleResponseCallback<Void> callback){
		// The id is sent as its decimal text, so 42 becomes "42"; CollectionApi sends the same key
		// as a Long.
		RequestBuilder requestBuilder = new RequestBuilder()
				.setEndpoint(ACTION_SET_NAME)
				.putParam(KEY_ID, String.valueOf(id))
				.putParam(KEY_NAME, name);
		
		request(Method.POST, requestBuilder, callback);
	}
}

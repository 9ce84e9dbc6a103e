/*
 * Handles responses for the blocking client like ResponseHandler, with three differences. It logs
 * each raw body, lets the callback's own parseResponse supply the Result first, and reports a
 * failure status of 0 as 502. A Result whose code is not 1 goes to onError with the server's code
 * and message; any other Result, including null, goes to onSuccess.
 */
package valvavia.detu.com.application.network;

import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import valvavia.detu.com.libs.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SyncResponseHandler extends BaseJsonHttpResponseHandler
{
    final Class responseClass;
    final NetBase.Callback callback;

    /**
     * Takes the callback first and the class second, the reverse of ResponseHandler.
     */
    SyncResponseHandler(NetBase.Callback callback, Class responseClass) {
        super();
        this.callback = callback;
        this.responseClass = responseClass;
    }

    @Override
    protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable
    {
        return parseResult(rawJsonData,isFailure);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response)
    {
        handleSuccess(statusCode,headers,rawJsonResponse,(NetBase.Result) response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse)
    {
        handleFailure(statusCode,headers,throwable,rawJsonData,(NetBase.Result)errorResponse);
    }

    protected NetBase.Result parseResult(String rawJsonData, boolean isFailure) throws Throwable
    {
        Logger.log(NetBase.getTag(), rawJsonData);

        NetBase.Result result = null;

        if(!isFailure && rawJsonData != null)
        {
            //自定义解析方法，返回解析后的数据
            if(callback != null){
                // A non-null custom Result is returned as it is, skipping the code, msg and data
                // parse, yet handleSuccess still checks its code against 1. The default Callback
                // returns null and so falls through to the generic parse.
                result = callback.parseResponse(rawJsonData, isFailure);
                if(result != null)
                {
                    return result;
                }
            }

            JSONObject response = new JSONObject(rawJsonData);
            String statusText = response.getString(NetBase.Result.KEY_MSG);
            int status = response.getInt(NetBase.Result.KEY_CODE);
            result = new NetBase.Result();
            result.setCode(status);
            result.setMsg(statusText);

            // Object or Void type arguments skip the data parse, since both pass
            // isAssignableFrom(Void.class).
            if(status == 1 && !responseClass.isAssignableFrom(Void.class))
            {
                JSONObject data = null;
                ArrayList<Object> results = new ArrayList<>();
                Gson gson = new Gson();

                try{
                    // A data object instead of an array makes this throw, and the catch wraps that
                    // object in a one-element list.
                    JSONArray array = response.getJSONArray(NetBase.Result.KEY_DATA);

                    int length = array.length();

                    for(int i = 0 ; i < length; i++){
                        data = array.getJSONObject(i);
                        String jsonStr = data.toString();
                        Object t = gson.fromJson(jsonStr,responseClass);
                        results.add(t);
                    }

                    result.setData(results);
                }catch (JSONException exception){
                    data = response.getJSONObject(NetBase.Result.KEY_DATA);
                    String jsonStr = data.toString();
                    Object t = gson.fromJson(jsonStr,responseClass);
                    results.add(t);
                    result.setData(results);
                }
            }
        }
        return result;
    }

    public void handleSuccess(int statusCode, Header[] headers, String response, NetBase.Result result)
    {
        if(result != null && result.getCode() != 1){
            if(callback != null){
                callback.onError(result.getCode(),new Throwable(result.getMsg()));
            }
        }else {
            if(callback != null){
                callback.onSuccess(statusCode,result);
            }
        }
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String response, NetBase.Result result)
    {
        // The throwable's message is read before any check, so throwable must be non-null.
        Logger.log(NetBase.getTag(), new Exception("NetBase onFailure: resultCode :"
                + statusCode + " --throwable :" + throwable.getMessage()));

        if(callback != null){
            // Example: a connection that fails with status 0 is reported as 502, so the default
            // NetBase.Callback.onError shows its no-network text; a 404 stays 404.
            statusCode = (statusCode == 0) ? ErrorCodes.BAD_GATEWAY : statusCode;
            callback.onError(statusCode,throwable);
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize)
    {
        if(callback != null){
            // 1 of 3 bytes gives 33 after truncation; totalSize 0 or less gives -1.
            int percentage = (int) ((totalSize > 0) ? (bytesWritten * 1.0 / totalSize) * 100 : -1);
            callback.onProgress(bytesWritten,totalSize,percentage);
        }
    }

    @Override
    public void onStart()
    {
        if(callback != null){
            callback.onStart();
        }
    }
}

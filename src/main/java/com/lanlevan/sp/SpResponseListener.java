package com.lanlevan.sp;

/**
 * detu camera response listener
 */
public abstract class SpResponseListener<T> {

	/**
	 * msgId is passed alongside cmd so a reply can be matched to the request that caused it.
	 */
	public abstract void onSuccess(int cmd, int msgId, T result);
	/**
	 * errorCode takes the values defined in SdkErrorConstans.
	 */
	public abstract void onError(int errorCode, int cmd);
}

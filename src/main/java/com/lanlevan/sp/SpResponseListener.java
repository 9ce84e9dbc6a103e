package com.lanlevan.sp;

/**
 * detu camera response listener
 */
public abstract class SpResponseListener<T> {

	/**
	 * cmd is the command of the request that caused the reply; status is the camera's status for it.
	 */
	public abstract void onSuccess(int cmd, int status, T result);
	/**
	 * status takes the values defined in SdkErrorConstans.
	 */
	public abstract void onError(int cmd, int status);
}

/*
 * Numeric error codes shared by the network handlers.
 */
package valvavia.detu.com.application.network;

public interface ErrorCodes
{
	/**
	 * SyncResponseHandler reports a failure with status 0 as this code.
	 */
	int BAD_GATEWAY = 502;
}

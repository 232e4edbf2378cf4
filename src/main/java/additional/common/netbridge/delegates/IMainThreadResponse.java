package additional.common.netbridge.delegates;

// interface to synchronize mainthread response 
public interface IMainThreadResponse extends INetCallbackBase {
	void onResponse();
	/**
	 * Receives a NET_* code or the HTTP status that failed.
	 */
	void onException(int a_iErrorCode);
}

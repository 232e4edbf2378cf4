/*
 * Callback that receives either the raw response bytes or a numeric error code.
 */
package additional.common.netbridge.delegates;

public interface IBlobResponse extends INetCallbackBase {
	boolean onSucceded(byte[] responceBuffer);
	boolean onFailed(int a_iErrorCode);
}

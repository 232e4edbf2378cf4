/*
 * Base for network requests: holds the target address and defines error codes, then splits work
 * into request, which fetches using a buffer size, and respond, which delivers the stored result.
 */
package additional.common.netbridge.delegates;

// abstract class for implementing network request in separate thread 
public abstract class NetConnection {
	public static final int NET_ERROR_NONE = 0;
	public static final int NET_ERROR_UNKNOWN = 1;
	public static final int NET_ERROR_WRONG_ADDRESS = 2;
	public static final int NET_UNKNOWN_HOST_EXCEPTION = 3;
	public static final int NET_SOCKET_EXCEPTION = 4;
	protected String address;
	protected NetConnection(String a_sStrAddress) { address = a_sStrAddress; };
	
	public abstract boolean request(int a_iBufferSize);
	public abstract void respond();
}

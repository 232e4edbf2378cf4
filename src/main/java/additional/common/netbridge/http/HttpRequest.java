/*
 * Runs a blocking HTTP exchange and routes its outcome to a callback. request asks the subclass
 * for a response stream, reads it in fixed-size chunks, joins the chunks into one array and maps
 * exceptions to the error constants. An IBlobResponse callback gets the bytes or the error at
 * once. request returns true only when that callback did not answer true and the callback is an
 * IMainThreadResponse; respond then reports the stored errorCode through it.
 */
package additional.common.netbridge.http;

import additional.common.netbridge.delegates.IBlobResponse;
import additional.common.netbridge.delegates.IMainThreadResponse;
import additional.common.netbridge.delegates.INetCallbackBase;
import additional.common.netbridge.delegates.NetConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.LinkedList;

abstract class HttpRequest extends NetConnection 
{
	/**
	 * Starts as NET_ERROR_NONE. The subclass or the catch blocks overwrite it, and respond reads
	 * it later.
	 */
	protected int errorCode = NET_ERROR_NONE;
	protected INetCallbackBase callback;
	
	public HttpRequest(String a_sStrAddress, INetCallbackBase a_irsCallback) {
		super(a_sStrAddress);
		callback = a_irsCallback;
	}
	
	/// returs false if request should not send result on main thread
	public boolean request(int a_iBufferSize) {
		byte[] responseBuffer = null;
		try {
			InputStream in = openHttpConnection();
			if (errorCode == NET_ERROR_NONE) {
				LinkedList<byte[]> buffers = new LinkedList<byte[]>();
				int fullSize;
				try {
					fullSize = readData(a_iBufferSize, in, buffers);
				} finally {
					in.close();
				}
				// The last chunk is only partly filled, so each copy is capped by the bytes still
				// missing. With buffer size 4 and 10 bytes, the chunks are copied as 4, 4 and 2.
				responseBuffer = new byte[fullSize];
				int curSize = 0;
				byte[] curBuffer;
				Iterator<byte[]> bufferIter = buffers.iterator();
				while (bufferIter.hasNext()) {
					curBuffer = bufferIter.next();
					int copyLen = Math.min(fullSize - curSize, curBuffer.length);
					System.arraycopy(curBuffer, 0, responseBuffer, curSize, copyLen);
					curSize += copyLen;
				}
			}
		} catch (SocketException e0) {
			errorCode = NET_SOCKET_EXCEPTION;
		} catch (UnknownHostException e1) {
			errorCode = NET_UNKNOWN_HOST_EXCEPTION;
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = NET_ERROR_UNKNOWN;
		}
		boolean canRespond = onSucceded(responseBuffer);
		if (canRespond) canRespond &= checkCanRespond();
		return canRespond;
	}
	
	/**
	 * Reads the stream to its end into buffers of the given size.
	 *
	 * @param a_iBufferSize
	 * @param in
	 * @param buffers
	 * @return full size of the read data
	 * @throws IOException
	 */
	private int readData(int a_iBufferSize, InputStream in, LinkedList<byte[]> buffers) throws IOException {
		int fullSize = 0;
		byte[] buffer = new byte[a_iBufferSize];
		int readSize = 0;
		int size;
		// read returns -1 at end of stream, and a return of 0 makes the loop wait 20 ms and retry.
		// A chunk is stored only once it is full, so every chunk but the last is exactly
		// a_iBufferSize long.
		while ((size = in.read(buffer, readSize, a_iBufferSize - readSize)) >= 0) {
			if (size > 0) {
				readSize += size;
				if (readSize >= a_iBufferSize) {
					buffers.add(buffer);
					buffer = new byte[a_iBufferSize];
					fullSize += readSize;
					readSize = 0;
				}
			}
			else {
				try {
					Thread.sleep(20);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (readSize > 0) {
			fullSize += readSize;
			buffers.add(buffer);
		}
		return fullSize;
	}
	private boolean onSucceded(byte[] a_responceBuffer) { // returns true if result should be hold (to response in main thread)
		boolean canRespond = false;
		if (callback instanceof IBlobResponse) {
			IBlobResponse irs = (IBlobResponse) callback;
			if (errorCode == NET_ERROR_NONE) canRespond = irs.onSucceded(a_responceBuffer);
			else canRespond = irs.onFailed(errorCode);
		}
		return !canRespond;
	}
	
	/// respond results on the main thread (should be called in main thread)
	public void respond() {
		// The cast holds whenever request returned true, because that result requires an
		// IMainThreadResponse callback.
		IMainThreadResponse ihc = (IMainThreadResponse) callback;
		if (errorCode == NET_ERROR_NONE) ihc.onResponse();
		else ihc.onException(errorCode);
	}
	private boolean checkCanRespond() {
		return callback instanceof IMainThreadResponse;
	}
	/// return response 
	protected abstract InputStream openHttpConnection() throws Exception;
}

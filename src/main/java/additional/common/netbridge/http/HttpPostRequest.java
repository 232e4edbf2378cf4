/*
 * Issues an HTTP POST that can send a byte body, and hands the base class either the response
 * stream or an errorCode.
 */
package additional.common.netbridge.http;

import additional.common.netbridge.delegates.INetCallbackBase;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpPostRequest extends HttpRequest 
{
	private byte[] requestBuffer;
	private InputStream inputStream;
	public HttpPostRequest(String a_sStrAddress, INetCallbackBase a_irsCallback) {
		super(a_sStrAddress, a_irsCallback);
	}
	public HttpPostRequest(String a_sStrAddress, byte[] a_requestBuffer, INetCallbackBase a_irsCallback) {
		super(a_sStrAddress, a_irsCallback);
		requestBuffer = a_requestBuffer;
	}
	public HttpPostRequest(String a_sStrAddress, String a_requestMessage, INetCallbackBase a_irsCallback) {
		super(a_sStrAddress, a_irsCallback);
		if (a_requestMessage != null) {
			// Converts the message with the platform default charset; a null message leaves the
			// body null, so nothing is written.
			requestBuffer = a_requestMessage.getBytes();
		}
	}
	protected InputStream openHttpConnection() throws Exception {
		InputStream in = null;
		URL url = new URL(address);
		URLConnection conn = url.openConnection();
		if (!(conn instanceof HttpURLConnection)) {
			errorCode = NET_ERROR_WRONG_ADDRESS;
		} else {
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setRequestMethod("POST");
			httpConn.setDoInput(true);
			if (requestBuffer != null) {
				// Output must be enabled before getOutputStream is called. Writing the body
				// already opens the connection, so the later connect call has nothing left to do.
				httpConn.setDoOutput(true);
				DataOutputStream wr = new DataOutputStream(httpConn.getOutputStream());
				wr.write(requestBuffer);
				wr.flush();
			}
			httpConn.connect();
			int response = httpConn.getResponseCode();
			// Statuses other than 200 are kept as the error code, and the returned stream stays
			// null.
			if (response != HttpURLConnection.HTTP_OK) {
				errorCode = response;
			} else {
				in = httpConn.getInputStream();
			}
		}
		return in;
	}
}

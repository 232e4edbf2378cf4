/*
 * Issues an HTTP GET whose query string is built from a name-value map, percent-encoded in a
 * chosen charset. The base class calls openHttpConnection and reads the stream it returns; a null
 * return with errorCode set signals failure.
 */
package additional.common.netbridge.http;

import additional.common.netbridge.delegates.INetCallbackBase;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class HttpGetRequest extends HttpRequest 
{
        private  String encoding;
        private Map<String, String> requestParams;

	public HttpGetRequest(String a_sStrAddress, Map<String, String> a_requestParams, INetCallbackBase a_irsCallback) {
		super(a_sStrAddress, a_irsCallback);
                
		requestParams = a_requestParams;
                // Default charset. An unknown name passed to the other constructor makes
                // URLEncoder throw UnsupportedEncodingException, which the base request maps to
                // NET_ERROR_UNKNOWN.
                encoding = "UTF-8";
	}
        
        public HttpGetRequest(String a_sStrAddress, Map<String, String> a_requestParams, String encoding, INetCallbackBase a_irsCallback) {
		super(a_sStrAddress, a_irsCallback);
                
		requestParams = a_requestParams;
                this.encoding = encoding;
	}
        
	protected InputStream openHttpConnection() throws Exception {
		InputStream in = null;
                String fullAddres = getEncodedUrl();
		URL url = new URL(fullAddres);
		URLConnection conn = url.openConnection();
		if (!(conn instanceof HttpURLConnection)) {
			errorCode = NET_ERROR_WRONG_ADDRESS;
		} else {
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setRequestMethod("GET");
			httpConn.setDoInput(true);
			httpConn.connect();
			int response = httpConn.getResponseCode();
			// Any status other than 200, including other 2xx codes, is stored unchanged as the
			// error code, for example 404.
			if (response != HttpURLConnection.HTTP_OK) {
				errorCode = response;
			} else {
				in = httpConn.getInputStream();
			}
		}
		return in;
	}
        
    /**
     * Appends key=value& for each entry in the map's iteration order, so base A with {q: "a b"}
     * gives A?q=a+b& with a trailing ampersand; a null or empty map leaves the address unchanged.
     */
    private String getEncodedUrl() throws UnsupportedEncodingException {
        String address = this.address; 
        if (requestParams != null && requestParams.size() > 0) {
                address +="?"; 
		Set<Map.Entry<String, String>> entries = requestParams.entrySet();
		for (Map.Entry<String, String> entry : entries) {
                    address += URLEncoder.encode(entry.getKey(), encoding);
                    address += "=";
                    address += URLEncoder.encode(entry.getValue(), encoding);
                    address += "&";
		}
	}
        return  address;
    }
}

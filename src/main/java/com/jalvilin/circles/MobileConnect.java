/*
 * Connects an app to a remote ad and statistics server through one shared instance that holds the
 * app id, app key, context, device details and a session id. It can fetch and change a token
 * balance, load a full-screen banner whose per-orientation images are cached on disk, report
 * banner clicks and load a list of other apps. Each public request method starts an AsyncTask
 * whose doInBackground builds a signed GET through createRequest and runs it with
 * executeHttpRequest on a shared HTTP client. The matching onPostExecute parses the JSON on the
 * main thread, updates shared fields such as tokens, enableTokens, fullScreenBanner and moreApps,
 * and reports a State to the registered listeners. init must run first, because it is the only
 * place that creates the instance and sets context, credentials and deviceInfo.
 */
package com.jalvilin.circles;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jalvilin.circles.device.DeviceInfo;
import com.jalvilin.circles.moreapps.AppModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ssl.AbstractVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MobileConnect {

	/**
	 * Outcomes passed to listeners. AM_BANNER_LOAD_SUCCESS is raised by ImageDownloadTask once
	 * every requested orientation image is cached, not by bannerTask; clickTask raises none of
	 * these.
	 */
	public static enum State {
		AM_GET_TOKENS_SUCCESS, AM_CONNECTION_FAILED, AM_GET_TOKENS_FAILED, AM_MINUS_TOKENS_SUCCESS, AM_MINUS_TOKENS_FAILED, AM_PLUS_TOKENS_SUCCESS, AM_PLUS_TOKENS_FAILED,
		AM_BANNER_LOAD_SUCCESS, AM_BANNER_LOAD_FAILED, AM_BANNER_CLOSE, AM_BANNER_OPEN_URL, AM_APPS_LOAD_SUCCESS, AM_APPS_LOAD_FAILED
	}

	/**
	 * setStatus calls onStatusChange on each registered listener, on whatever thread called
	 * setStatus. Task results arrive on the main thread through onPostExecute.
	 */
	public static interface Listener {
		void onBannerUpdate(String bannerUrl);

		void onStatusChange(State state);
	}

	/**
	 * Starts as a value other than "enable", so tokensEnabled is false until connectTask or
	 * tokenTask stores the server's enable_tokens value. Because updateTokensCountFromServer also
	 * checks it, a successful connect() must come first.
	 */
	private String enableTokens = "disbale";

	private Context context;
	/**
	 * Overwritten by every token-related reply, including replies whose status is not "success";
	 * the last reply to arrive wins.
	 */
	int tokens;

	/**
	 * Read from shared preferences in connectTask; it picks the start endpoint on the first run
	 * and the connect endpoint afterwards.
	 */
	private boolean firstRun;

	/**
	 * Created lazily by getTolerantClient and then shared by all request tasks and image
	 * downloads.
	 */
	private DefaultHttpClient httpClient;

	private static MobileConnect instance;
	private String appId;
	private String appKey;
	private DeviceInfo deviceInfo;

	/**
	 * A random UUID sent with every request; buildVerifier leaves it out of the signature.
	 */
	private String sid;

	/**
	 * Guarded both by this object's monitor, through the synchronized methods, and by its own
	 * monitor in bannerTask and ImageDownloadTask.
	 */
	private FullScreenBanner fullScreenBanner = new FullScreenBanner();
	/**
	 * getMoreApps hands out this same list, so callers see appsTask clear and refill it on the
	 * main thread.
	 */
	private final ArrayList<AppModel> moreApps = new ArrayList<AppModel>();

	private List<Listener> listeners = new ArrayList<Listener>();

	/**
	 * Only the first call stores its arguments. For example, init("a", k1, c1) followed by
	 * init("b", k2, c2) still leaves appId "a". Every call does replace sid.
	 */
	public static MobileConnect init(String aAppId, String aAppKey, Context aContext) {
		if (instance == null) {
			instance = new MobileConnect();
			instance.appId = aAppId;
			instance.appKey = aAppKey;
			instance.context = aContext;
			instance.deviceInfo = new DeviceInfo(aContext);
		}

		// new session id on every init
		instance.sid = instance.generateSID();

		return instance;
	}

	private MobileConnect() {
		super();
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	/**
	 * connectTask reports either AM_GET_TOKENS_SUCCESS or AM_CONNECTION_FAILED.
	 */
	public void connect() {
		new connectTask().execute();
	}

	/**
	 * While tokens are disabled, AM_CONNECTION_FAILED is reported straight away on the caller's
	 * thread and no request is made.
	 */
	public void updateTokensCountFromServer() {
		if (tokensEnabled())
			new tokenTask().execute();
		else
			setStatus(State.AM_CONNECTION_FAILED);
	}

	public int getCurrentTokens() {
		return tokens;
	}

	/**
	 * The count goes to the server as a decimal string in the "tokens" parameter. getCurrentTokens
	 * changes only when the reply arrives.
	 */
	public void tokensPlus(int count) {
		if (tokensEnabled())
			new plusTokenTask().execute(Integer.toString(count));
		else
			setStatus(State.AM_PLUS_TOKENS_FAILED);
	}

	public void tokensMinus(int count) {
		if (tokensEnabled())
			new minusTokenTask().execute(Integer.toString(count));
		else
			setStatus(State.AM_MINUS_TOKENS_FAILED);
	}

	public boolean tokensEnabled() {
		return enableTokens.equals("enable");
	}

	public ArrayList<AppModel> getMoreApps() {
		return moreApps;
	}

	public void loadBanner() {
		// getCommonRequestParams puts sid into every request, so a session id is made here if none
		// exists.
		if (sid == null) {
			sid = generateSID();
		}
		new bannerTask().execute();
	}

	public void loadMoreApps() {
		if (sid == null) {
			sid = generateSID();
		}
		new appsTask().execute();
	}
	
	/**
	 * Only notifies listeners; the banner state itself is left unchanged.
	 */
	public synchronized void closeBanner() {
		setStatus(State.AM_BANNER_CLOSE);
	}

    public synchronized String getBannerUrl() {
    	// Looks up the image for the current Configuration orientation. The result is null when
    	// that orientation has no image, or while its download is still pending, because the entry
    	// then holds a null placeholder.
    	return fullScreenBanner.bannerImages.get(context.getResources().getConfiguration().orientation);
    }

	public synchronized String getBannerUrl(int orientation) {
		return fullScreenBanner.bannerImages.get(orientation);
	}

	public synchronized String getBannerStyle() {
		return fullScreenBanner.bannerStyle;
	}

	public synchronized void bannerClick() {
		// Listeners hear AM_BANNER_OPEN_URL before the click request is sent. clickTask then opens
		// whatever URL the server returns.
		setStatus(State.AM_BANNER_OPEN_URL);
		new clickTask().execute();
	}

	public synchronized void showFullScreenBanner() {
		Intent featuredAppIntent = new Intent(context, FullScreenBannerActivity.class);
		// The context may not be an Activity, and starting an activity from a non-Activity context
		// requires FLAG_ACTIVITY_NEW_TASK.
		featuredAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(featuredAppIntent);
	}

	private String generateSID() {
		return UUID.randomUUID().toString();
	}

	private void setStatus(State state) {
		// Listeners must not call addListener or removeListener inside onStatusChange, because the
		// ArrayList iterator would then throw ConcurrentModificationException.
		Logger.d("MobileConnect.setStatus: " + state);
		for (Listener l : listeners) {
			l.onStatusChange(state);
		}
	}

	private Map<String, String> getCommonRequestParams() {
		// A fresh map is built on every call. The four optional device identifiers are left out
		// when null, while the other keys are always put.
		Map<String, String> m = new HashMap<String, String>();

		if (deviceInfo.getAndroidId() != null)
			m.put("android_id", deviceInfo.getAndroidId());

		if (deviceInfo.getImei() != null)
			m.put("imei", deviceInfo.getImei());

		if (deviceInfo.getWiFiMacAddress() != null)
			m.put("mac_address", deviceInfo.getWiFiMacAddress());

		if (deviceInfo.getSerial() != null)
			m.put("serial_id", deviceInfo.getSerial());

		m.put("udid", deviceInfo.getUdid());

		m.put("app_version", deviceInfo.getAppVer());
		m.put("app_id", appId);
		m.put("screen_size", deviceInfo.getScreenSize());
		m.put("android_sdk", deviceInfo.getAndroidSdk());
		m.put("library_version", deviceInfo.getLibVer());

		m.put("country_code", Locale.getDefault().getCountry());
		m.put("language_code", Locale.getDefault().getLanguage());

		m.put("device_type", deviceInfo.getDeviceName());
		m.put("device_manufacturer", android.os.Build.MANUFACTURER);
		m.put("device_model", android.os.Build.MODEL);
		m.put("sid", sid);
		return m;
	}

	/**
	 * Signs a parameter map as follows: sort the keys, skip only the keys exactly "mac" and "sid"
	 * ("mac_address" is kept), join the values with ":", append appKey, and take the SHA-256 as
	 * lowercase hex. For example, {app_id:"7", sid:"s", udid:"u"} hashes "7:u:" followed by the
	 * key. Returns null if hashing throws.
	 */
	private String buildVerifier(Map<String, String> p) {

		String str = null;
		List<String> values = new ArrayList<String>();
		List<String> sortedKeys = new ArrayList<String>(p.keySet());

		Collections.sort(sortedKeys);
		for (String key : sortedKeys) {
			if (key.equals("mac"))
				continue;
			if (key.equals("sid"))
				continue;
			values.add(p.get(key));
		}

		values.add(appKey);

		String verifierString = TextUtils.join(":", values);

		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(verifierString.getBytes("UTF-8"));
			byte[] digest = md.digest();

			StringBuilder hash = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xFF reads the byte as unsigned, and one-digit results get a
				// leading zero. So -1 becomes "ff" and 10 becomes "0a", which always yields 64 hex
				// characters.
				String h = Integer.toHexString(0xFF & digest[i]);
				if (h.length() == 1)
					hash.append('0');
				hash.append(h);
			}

			str = hash.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * For each orientation, prefers the sized key and then the generic key. It puts a null
	 * placeholder and starts one download per orientation found. Returns true if at least one
	 * download was started; for example, sources holding only "v_full_screen_banner" start just
	 * the portrait download.
	 */
	private synchronized boolean loadBestMatchImages(Map<String, String> imageSources) {

	    fullScreenBanner.bannerImages.clear();

        String landscape = "banner800x480";
        if (!imageSources.containsKey(landscape)) {
            landscape = "h_full_screen_banner";
            if (!imageSources.containsKey(landscape)) {
                landscape = null;
            }
        }

        if (landscape != null) {
            // The null placeholder makes ImageDownloadTask wait for every requested orientation
            // before it reports success.
            fullScreenBanner.bannerImages.put(Configuration.ORIENTATION_LANDSCAPE, null);
            new ImageDownloadTask().execute(imageSources.get(landscape), String.valueOf(Configuration.ORIENTATION_LANDSCAPE));
        }
        
        String portrait = "banner480x800";
        if (!imageSources.containsKey(portrait)) {
            portrait = "v_full_screen_banner";
            if (!imageSources.containsKey(portrait)) {
                portrait = null;
            }
        }

        if (portrait != null) {
            fullScreenBanner.bannerImages.put(Configuration.ORIENTATION_PORTRAIT, null);
            new ImageDownloadTask().execute(imageSources.get(portrait), String.valueOf(Configuration.ORIENTATION_PORTRAIT));
        }
        
        return fullScreenBanner.bannerImages.size() > 0;
    }

	/**
	 * Builds the client once. Redirects are disabled, so a 3xx reaches executeHttpRequest as an
	 * error. On API levels below 9, the https socket factory's hostname verifier is wrapped once
	 * in MyVerifier.
	 */
	public synchronized DefaultHttpClient getTolerantClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

			// do not follow redirects
			HttpClientParams.setRedirecting(params, false);

			httpClient = new DefaultHttpClient(params);

			ClientConnectionManager mgr = httpClient.getConnectionManager();

			HttpParams httpclient = httpClient.getParams();
			// Rebuilt around ThreadSafeClientConnManager, reusing the first client's params and
			// scheme registry, so that concurrent tasks can share one client.
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpclient, mgr.getSchemeRegistry()), httpclient);

			if (Build.VERSION.SDK_INT < 9) {
				SSLSocketFactory sf = (SSLSocketFactory) httpClient.getConnectionManager().getSchemeRegistry().getScheme("https").getSocketFactory();
				X509HostnameVerifier delegate = sf.getHostnameVerifier();

				if (!(delegate instanceof MyVerifier)) {
					sf.setHostnameVerifier(new MyVerifier(delegate));
				}
			}
		}

		return httpClient;
	}

	/**
	 * Runs the wrapped verifier first. If it rejects, each CN of the form *.D is retried alone as
	 * D, so a host that equals D is accepted. If no retry passes, the original SSLException is
	 * rethrown.
	 */
	class MyVerifier extends AbstractVerifier {

		private final X509HostnameVerifier delegate;

		public MyVerifier(X509HostnameVerifier delegate) {
			this.delegate = delegate;
		}

		@Override
		public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {

			boolean ok = false;

			try {
				delegate.verify(host, cns, subjectAlts);
			} catch (SSLException e) {
				for (String cn : cns) {
					if (cn.startsWith("*.")) {
						try {
							delegate.verify(host, new String[] { cn.substring(2) }, subjectAlts);
							ok = true;
						} catch (Exception e1) {
						}
					}
				}

				if (!ok)
					throw e;
			}
		}
	}

	/**
	 * Puts the parameters into JSON in sorted key order. It then encrypts that JSON with the first
	 * 8 characters of secretKey, Base64-encodes and URI-encodes the result, and wraps it with
	 * app_id. secretKey must have at least 8 characters, or substring throws.
	 */
	private String buildRequestBody(Map<String, String> p, String application_id, String secretKey) {
		JSONObject json_crd = new JSONObject();

		List<String> sortedKeys = new ArrayList<String>(p.keySet());
		Collections.sort(sortedKeys);
		for (String key : sortedKeys) {
			try {
				json_crd.put(key, p.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		byte[] crd = Crypto.encryptText(json_crd.toString(), secretKey.substring(0, 8));
		String crd_base64 = Base64.encodeBytes(crd);
		JSONObject json_body = new JSONObject();
		try {
			json_body.put("app_id", application_id);
			json_body.put("crd", Uri.encode(crd_base64));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json_body.toString();
	}

	HttpRequestBase createRequest(String relativeUrl, Map<String, String> params) {
		// The caller's params are merged after the common ones, so a caller key overrides a common
		// key of the same name.
		Map<String, String> requestParams = getCommonRequestParams();
		requestParams.putAll(params);
		// The verifier is computed after merging so that it covers the caller's values, and it is
		// added last so it is not part of its own hash.
		requestParams.put("verifier", buildVerifier(requestParams));

		String fullUrl = "https://adnetwork.example/" + relativeUrl;
		return createGetRequest(fullUrl, requestParams);
	}

	/**
	 * Uses the given URL as is. Only the common parameters are added to the request and signed.
	 */
	HttpRequestBase createAbsoluteRequest(String url, Map<String, String> params) {
		Map<String, String> requestParams = getCommonRequestParams();
		requestParams.put("verifier", buildVerifier(requestParams));
		return createGetRequest(url, requestParams);
	}

	private HttpRequestBase createPostRequest(String url, Map<String, String> requestParams) {

		// A plain-http URL for the server's own host is rewritten to https; other hosts pass
		// through unchanged.
		url = url.replace("http://adnetwork.example", "https://adnetwork.example");
		HttpPost httpPost = new HttpPost(url);

		String requestCbody = buildRequestBody(requestParams, appId, appKey);

		try {
			StringEntity se = new StringEntity(requestCbody, "UTF8");
			se.setContentType("application/json");
			httpPost.setEntity(se);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httpPost;

	}

	private HttpRequestBase createGetRequest(String url, Map<String, String> requestParams) {

		url = url.replace("http://adnetwork.example", "https://adnetwork.example");

		Uri.Builder uriBulider = Uri.parse(url).buildUpon();
		// Query parameters follow HashMap iteration order, which is not fixed. The signature is
		// unaffected because buildVerifier sorts the keys itself.
		Set<String> keys = requestParams.keySet();
		for (String key : keys) {
			uriBulider.appendQueryParameter(key, requestParams.get(key));
		}

		String request = uriBulider.build().toString();
		HttpRequestBase httpGet = new HttpGet(request);

		return httpGet;
	}

	// Functions for communication with server

	private class tokenTask extends AsyncTask<String, String, String> {
		/**
		 * Re-reads the balance and the enable flag from the connect endpoint; any failure is
		 * reported as AM_CONNECTION_FAILED.
		 */
		@Override
		protected String doInBackground(String... uri) {
			HttpRequestBase request = createRequest("statistic-mobile/connect.json", new HashMap<String, String>());
			return executeHttpRequest("tokenTask", request); // here will be a JSONObject
		}

		@Override
		protected void onPostExecute(String result) {

			if (result != null) {
				try {
					// Wrapping the body in brackets and taking element 0 parses it as one JSON
					// object. A missing status, tokens or enable_tokens throws into the catch.
					// tokens is stored before enable_tokens is read, so a reply without
					// enable_tokens still updates the balance.
					JSONObject json_data = new JSONArray("[" + result + "]").getJSONObject(0);
					String status = json_data.getString("status");
					tokens = json_data.getInt("tokens");
					enableTokens = json_data.getString("enable_tokens");

					if (status.equals("success"))
						setStatus(State.AM_GET_TOKENS_SUCCESS);
					else
						setStatus(State.AM_CONNECTION_FAILED);
				} catch (Exception e) {
					e.printStackTrace();
					setStatus(State.AM_CONNECTION_FAILED);
				}
			} else
				setStatus(State.AM_CONNECTION_FAILED);
		}
	}

	private class connectTask extends AsyncTask<String, String, String> {
		/**
		 * Uses the start endpoint until one successful connect has cleared the firstRun flag. A
		 * failed first attempt therefore retries the start endpoint next time.
		 */
		@Override
		protected String doInBackground(String... uri) {

			SharedPreferences settings = context.getSharedPreferences("AlfaProdution", 2);
			firstRun = settings.getBoolean("firstRun", true);

			HttpRequestBase request = createRequest("statistic-mobile/" + (firstRun ? "start.json" : "connect.json"), new HashMap<String, String>());
			return executeHttpRequest("connectTask", request); // here will be a JSONObject
		}

		@Override
		protected void onPostExecute(String result) {
			Logger.d("Connect result: " + result);
			if (result != null) {
				try {
					JSONObject json_data = new JSONArray("[" + result + "]").getJSONObject(0);
					String status = json_data.getString("status");
					// optString returns "" when "message" is absent, so the equals checks below
					// cannot hit null.
					String message = json_data.optString("message");

					if (status.equals("success")) {

						// A "success" reply carrying this message still counts as a failed
						// connection, and firstRun stays set.
						if (message.equals("Platform not found"))
							setStatus(State.AM_CONNECTION_FAILED);

						else {

							tokens = json_data.getInt("tokens");
							// optString gives "" when the key is absent, which leaves tokens
							// disabled.
							enableTokens = json_data.optString("enable_tokens");

							SharedPreferences settings = context.getSharedPreferences("AlfaProdution", 2);
							SharedPreferences.Editor editor = settings.edit();
							editor.putBoolean("firstRun", false);

							editor.commit();
							setStatus(State.AM_GET_TOKENS_SUCCESS);

						}
					} else {
						Log.e("MobileConnect", "connection failed: " + message);
						setStatus(State.AM_CONNECTION_FAILED);
					}

				} catch (Exception e) {
					e.printStackTrace();
					setStatus(State.AM_CONNECTION_FAILED);
				}
			} else
				setStatus(State.AM_CONNECTION_FAILED);
		}
	}

	private class minusTokenTask extends AsyncTask<String, String, String> {
		/**
		 * uri[0] is the count string passed in by tokensMinus. A reply with a non-success status
		 * still overwrites tokens before the failure is reported.
		 */
		@Override
		protected String doInBackground(String... uri) {
			Map<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("tokens", uri[0]);

			HttpRequestBase request = createRequest("statistic-mobile/cur-minus.json", requestParams);
			return executeHttpRequest("minusTokenTask", request); // here will be a JSONObject
		}

		@Override
		protected void onPostExecute(String result) {
			Logger.d("Minus tokens result: " + result);
			if (result != null) {
				try {
					JSONObject json_data = new JSONArray("[" + result + "]").getJSONObject(0);
					String status = json_data.getString("status");
					tokens = json_data.getInt("tokens");

					if (status.equals("success"))
						setStatus(State.AM_MINUS_TOKENS_SUCCESS);
					else
						setStatus(State.AM_MINUS_TOKENS_FAILED);
				} catch (Exception e) {
					e.printStackTrace();
					setStatus(State.AM_MINUS_TOKENS_FAILED);
				}
			} else
				setStatus(State.AM_MINUS_TOKENS_FAILED);
		}
	}

	private class plusTokenTask extends AsyncTask<String, String, String> {
		/**
		 * Same flow as minusTokenTask, but against the plus endpoint and with the plus states.
		 */
		@Override
		protected String doInBackground(String... uri) {
			Map<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("tokens", uri[0]);

			HttpRequestBase request = createRequest("statistic-mobile/cur-plus.json", requestParams);
			return executeHttpRequest("plusTokenTask", request); // here will be a JSONObject
		}

		@Override
		protected void onPostExecute(String result) {
			Logger.d("Plus tokens result: " + result);
			if (result != null) {
				try {
					JSONObject json_data = new JSONArray("[" + result + "]").getJSONObject(0);
					String status = json_data.getString("status");
					tokens = json_data.getInt("tokens");

					if (status.equals("success"))
						setStatus(State.AM_PLUS_TOKENS_SUCCESS);
					else
						setStatus(State.AM_PLUS_TOKENS_FAILED);
				} catch (Exception e) {
					e.printStackTrace();
					setStatus(State.AM_PLUS_TOKENS_FAILED);
				}
			} else
				setStatus(State.AM_PLUS_TOKENS_FAILED);
		}
	}

	private class bannerTask extends AsyncTask<String, String, String> {
		/**
		 * A banner reply of the right type reports nothing here on success. The outcome comes
		 * later from ImageDownloadTask, and an immediate failure is reported only if no image key
		 * matched.
		 */
		@Override
		protected String doInBackground(String... uri) {
			HttpRequestBase request = createRequest("provider/" + appId + "/big-banner.json", new HashMap<String, String>());
			return executeHttpRequest("bannerTask", request); // here will be a JSONObject
		}

		@Override
		protected void onPostExecute(String result) {
			Logger.d("Banner result: " + result);
			if (result != null) {
				try {
					JSONObject json_data = new JSONObject(new JSONTokener(result));
					if (json_data.getString("type").equals("full_screen_banner")) {
						// loadBestMatchImages is synchronized on this object, so the lock order
						// here is fullScreenBanner first and then this; code that takes both locks
						// should keep that order.
						synchronized (fullScreenBanner) {
							fullScreenBanner.fromJson(json_data);
							if (!loadBestMatchImages(fullScreenBanner.imageSources)) {
								setStatus(State.AM_BANNER_LOAD_FAILED);
							}
						}
					} else
						setStatus(State.AM_BANNER_LOAD_FAILED);
				} catch (Exception e) {
					e.printStackTrace();
					setStatus(State.AM_BANNER_LOAD_FAILED);
				}
			} else
				setStatus(State.AM_BANNER_LOAD_FAILED);
		}
	}

	/**
	 * doInBackground stores imageUrl and imageOrientation, and onPostExecute reads them; AsyncTask
	 * makes fields set in the background visible to onPostExecute.
	 */
	class ImageDownloadTask extends AsyncTask<String, String, String> {
		String imageUrl;
		int imageOrientation;

		@Override
		protected String doInBackground(String... params) {
			imageUrl = params[0];
			imageOrientation = Integer.parseInt(params[1]);
			Logger.d("ImageDownloadTask: " + imageUrl);

			String fullPath = null;
			File download_file = null;

			File cachedir = context.getCacheDir();
			// The cache file name comes from generateNameFromUrl. An existing file is reused
			// without downloading or decoding it again.
			File cachefile = new File(cachedir + "/" + generateNameFromUrl(imageUrl));
			Logger.d("ImageDownloadTask: cache file " + cachefile.getAbsolutePath() + (cachefile.exists() ? " exists" : " will download"));
			if (cachefile.exists()) {
				fullPath = cachefile.getAbsolutePath();
			} else if (cachedir.exists() || cachedir.mkdirs()) {

				try {
					// The image is written to a temporary file first. It is renamed into the cache
					// only if BitmapFactory can decode it. The finally block removes the temporary
					// file whenever it still exists, which includes every failure path.
					download_file = File.createTempFile("tmp", "part", context.getCacheDir());
					HttpGet get = new HttpGet(imageUrl);
					HttpClient client = getTolerantClient();
					HttpResponse response = client.execute(get);

					if (response.getStatusLine().getStatusCode() == 200) {
						InputStream input = response.getEntity().getContent();
						OutputStream output = null;
						try {
							output = new FileOutputStream(download_file);

							final byte data[] = new byte[1024];
							int count;
							while ((count = input.read(data)) != -1) {
								output.write(data, 0, count);
							}

							output.flush();
						} finally {
							if (output != null)
								output.close();
							input.close();
						}

						Bitmap bm = BitmapFactory.decodeFile(download_file.getAbsolutePath());

						if (bm != null && download_file.renameTo(cachefile)) {
							fullPath = cachefile.getAbsolutePath();
						}
					} else if (response.getEntity() != null) {
						// The body of a non-200 response is consumed so that its connection can be
						// reused by the shared client. The result stays null.
						response.getEntity().consumeContent();
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (download_file != null && download_file.exists())
						download_file.delete();
				}
			}

			return fullPath;
		}

		@Override
		protected void onPostExecute(String result) {
			Logger.d("ImageDownloadTask.onPostExecute " + result);
			synchronized (fullScreenBanner) {
				// Results for URLs no longer in the current banner's sources are ignored, for
				// example downloads left over from a banner that a later bannerTask replaced.
				if (fullScreenBanner.imageSources.containsValue(imageUrl)) {
    				if (result == null) {
    					fullScreenBanner.bannerImages.clear();
    					setStatus(State.AM_BANNER_LOAD_FAILED);
    				}
    				else {
    					fullScreenBanner.bannerImages.put(imageOrientation, result);
    					// Success is reported only when no null placeholder remains. With two
    					// orientations requested, the first finished download stays silent and the
    					// second one raises AM_BANNER_LOAD_SUCCESS.
    					if (!fullScreenBanner.bannerImages.values().contains(null)) {
    						setStatus(State.AM_BANNER_LOAD_SUCCESS);
    					}
    				}
				}
			}
		}
	}

	private class clickTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... uri) {

			// The target is bannerTargetUrl, then "/", then the device udid, then ".json", signed
			// with the common parameters only.
			HttpRequestBase request = createAbsoluteRequest(
					fullScreenBanner.bannerTargetUrl + "/" + deviceInfo.getUdid() + ".json", new HashMap<String, String>());

			return executeHttpRequest("clickTask", request); // here will be a JSONObject
		}

		@Override
		protected void onPostExecute(String result) {
			Logger.d("clickTask result: " + result);
			// A null result or a reply without "url" is only logged; no State is reported.
			if (result != null) {
				try {
					JSONObject json_data = new JSONObject(new JSONTokener(result));
					String url = json_data.getString("url");
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(browserIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs on the worker thread. BasicResponseHandler returns the body for statuses below 300 and
	 * throws a ClientProtocolException otherwise. Every protocol or IO failure returns null, which
	 * each caller treats as failure.
	 */
	private String executeHttpRequest(String tag, HttpRequestBase request) {
		Logger.d(tag + ": " + request.getURI().toString());
		HttpClient client = getTolerantClient();
		ResponseHandler<String> responseHandler = new BasicResponseHandler();

		String result = null;
		try {
			long startTime = System.currentTimeMillis();
			result = client.execute(request, responseHandler);
			long endTime = System.currentTimeMillis();
			Logger.d(tag + ": complete in " + (endTime - startTime) + " ms");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	private class appsTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... uri) {

			HttpRequestBase request = createRequest("provider/" + appId + "/apps.json", new HashMap<String, String>());

			return executeHttpRequest("appsTask", request); // here will be a JSONObject
		}

		@Override
		protected void onPostExecute(String result) {
			Logger.d("Apps result: " + result);
			if (result != null) {
				try {
					// The list is cleared before parsing. If an entry fails to parse, the items
					// added so far stay in the list and AM_APPS_LOAD_FAILED is reported.
					moreApps.clear();
					JSONObject json_data = new JSONArray("[" + result + "]").getJSONObject(0);
					// getString returns the JSON text of an array value, which is then parsed
					// again as an array. The "icons" value is read the same way, wrapped in
					// brackets, taking the first element's "icon".
					JSONArray apps = new JSONArray(json_data.getString("adv"));

					for (int num_apps = 0; num_apps < apps.length(); num_apps++) {

						JSONObject app_data = apps.getJSONObject(num_apps);
						AppModel item = new AppModel();

						item.setPrice(app_data.getString("cost"));
						item.setTitle(app_data.getString("name"));
						item.setUrl(app_data.getString("url"));
						item.setImage(new JSONArray("[" + app_data.getString("icons") + "]").getJSONObject(0).getString("icon"));
						moreApps.add(item);
					}

					setStatus(State.AM_APPS_LOAD_SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();
					setStatus(State.AM_APPS_LOAD_FAILED);
				}
			} else
				setStatus(State.AM_APPS_LOAD_FAILED);
		}
	}


	/**
	 * Follows redirects by hand and stops at the first non-redirect response. On API levels below
	 * 9, https connections get MyVerifier.
	 */
	private InputStream openConnectionCheckRedirects(URLConnection c) throws IOException {
		boolean redir;
		int redirects = 0;
		InputStream in = null;
		do {
			if (c instanceof HttpURLConnection) {
				((HttpURLConnection) c).setInstanceFollowRedirects(false);
			}

			if (Build.VERSION.SDK_INT < 9 && c instanceof HttpsURLConnection) {
				HostnameVerifier delegate = ((HttpsURLConnection) c).getHostnameVerifier();
				if (!(delegate instanceof MyVerifier)) {
					((HttpsURLConnection) c).setHostnameVerifier(new MyVerifier((X509HostnameVerifier) delegate));
				}
			}

			in = c.getInputStream();
			redir = false;
			if (c instanceof HttpURLConnection) {
				HttpURLConnection http = (HttpURLConnection) c;
				int stat = http.getResponseCode();
				// Treats 300 to 307 as a redirect, except 306 and 304. A relative Location header
				// is resolved against the current URL.
				if (stat >= 300 && stat <= 307 && stat != 306 && stat != HttpURLConnection.HTTP_NOT_MODIFIED) {
					URL base = http.getURL();
					String loc = http.getHeaderField("Location");
					URL target = null;
					if (loc != null) {
						target = new URL(base, loc);
					}
					http.disconnect();
					// Throws when Location is missing, when the target is not http or https, or
					// when a redirect arrives after 5 have already been followed; so at most 5
					// hops are followed.
					if (target == null || !(target.getProtocol().equals("http") || target.getProtocol().equals("https")) || redirects >= 5) {
						throw new SecurityException("illegal URL redirect");
					}
					redir = true;
					c = target.openConnection();
					redirects++;
				}
			}
		} while (redir);

		return in;
	}

	public static String generateNameFromUrl(String url) {
		String name = url.replace("://", "_").replace(".", "_").replace("/", "_").replace("%", "_").replace("?", "_").replace("=", "_");
		return name.substring(0, name.lastIndexOf('_')) + "." + name.substring(name.lastIndexOf('_') + 1, name.length());
	}
	

}

/*
 * Keeps a single shared registry of named network channels (URL, GET or POST, optional XXTEA with
 * a pass key) and turns each request against a channel into a numbered task handed to SyncManager.
 * Every task ID goes into m_taskSet before its connection or task is queued, and the wrapping
 * hooks forward a result to the caller only while that ID is still in the set. The hook that
 * delivers a result removes the ID first, so at most one callback reaches the caller. cancelTask
 * and cancelAllTask just drop IDs, so later network results for them are ignored.
 */
package com.lorsarel.ADSync;

import additional.common.netbridge.SyncManager;
import additional.common.netbridge.delegates.IBlobResponse;
import additional.common.netbridge.delegates.IMainThreadResponse;
import additional.common.netbridge.delegates.INetCallbackBase;
import additional.common.netbridge.delegates.ITask;
import additional.common.netbridge.delegates.NetConnection;
import additional.common.netbridge.http.HttpGetRequest;
import additional.common.netbridge.http.HttpPostRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class ADRequestManager {
	
	public enum ENCRYPTION {
		NO_ENCRYPTION,
		XXTEA_ENC,	
	};
	
	/**
	 * Per-channel settings; the one-argument constructor defaults to a plain POST with an empty
	 * pass key.
	 */
	public class CHANNEL_DATA {
		public String m_url;
		public String m_passKey;
		ENCRYPTION m_encType;
		REQUEST_TYPE m_reqType;
		public CHANNEL_DATA(String url) {
			setData(url, REQUEST_TYPE.REQ_POST, ENCRYPTION.NO_ENCRYPTION, "");
		}
		public CHANNEL_DATA(String url, REQUEST_TYPE reqType, ENCRYPTION encrytionType, String passKey) {
			setData(url, reqType, encrytionType, passKey);
		}
		private void setData(String url, REQUEST_TYPE reqType, ENCRYPTION encrytionType, String passKey) {
			m_url = url;			
			m_passKey = passKey;
			m_encType = encrytionType;
			m_reqType = reqType;
		}
	};
	
	public static final String JSON_DATA_ARG = "jsonData";
	public static final ADRequestManager INSTANCE = new ADRequestManager();
	public static final String POST_DATA_ARG = "postData";
	public enum REQUEST_TYPE {
		REQ_POST,
		REQ_GET,
	};
	
	/**
	 * Sits between the network layer and the caller's callback for one task. The caller's callback
	 * is cast to IBlobResponse or IMainThreadResponse depending on which method fires, so it must
	 * implement the interface its connection reports through, or a ClassCastException is thrown.
	 */
	class NetCallbackHook implements IMainThreadResponse, IBlobResponse {
		private INetCallbackBase m_hostCallback;
		private int m_taskID;
		private String m_channelName;
		
		public NetCallbackHook(int taskID, String channelName, INetCallbackBase hostCallback) {
			m_taskID = taskID;
			m_channelName = channelName;
			m_hostCallback = hostCallback;
		}
		
		/**
		 * For an XXTEA channel the body is read as hex text, turned into bytes and decrypted with
		 * the pass key bytes; any failure there is reported as onFailed(-1), which getErrorString
		 * maps to "Bad connection.".
		 */
		public boolean onSucceded(byte[] blob) {
			byte[] resBlob = null;
			if (m_taskSet.contains(m_taskID)) {
				CHANNEL_DATA channel = m_channelMap.get(m_channelName);
				switch (channel.m_encType) {
				case NO_ENCRYPTION:
					resBlob = blob;
					break;
				case XXTEA_ENC:
					try {
						byte[] rcvData = NetHelper.hexStringToByteArray(new String(blob));
						resBlob = XXTEA.decrypt(rcvData, channel.m_passKey.getBytes());
					} catch (Exception ex) {
						System.out.println(" ERROR: channel data failed, channel - " + m_channelName);
						System.out.println(" ERROR: channel data failed, data - " + new String(blob));
						ex.printStackTrace();
						return onFailed(-1);
					}
					break;
				}
				// Removing the ID before forwarding means a second result for the same task finds
				// it gone and is dropped.
				cancelTask(m_taskID);
				((IBlobResponse)m_hostCallback).onSucceded(resBlob);
			}
			return true;
		}
		public boolean onFailed(int errCode) {
			if (m_taskSet.contains(m_taskID)) {
				cancelTask(m_taskID);
				((IBlobResponse)m_hostCallback).onFailed(errCode);
			}
			return false;
		}
		
		public void onResponse() {
			if (m_taskSet.contains(m_taskID)) {
				cancelTask(m_taskID);
				((IMainThreadResponse)m_hostCallback).onResponse();
			}
		}
		
		public void onException(int code) {
			if (m_taskSet.contains(m_taskID)) {
				cancelTask(m_taskID);
				((IMainThreadResponse)m_hostCallback).onException(code);
			}
		}
	}
	
	/**
	 * Runs the wrapped task only while its ID is still registered; onFinished unregisters it
	 * before forwarding, so finishing happens at most once.
	 */
	class TaskCallbackHook implements ITask {
		private int m_taskID;
		private ITask m_hostCallback;
		
		public TaskCallbackHook(int taskID, ITask hostCallback) {
			m_taskID = taskID;
			m_hostCallback = hostCallback;
		}
		
		public void run() {
			if (m_taskSet.contains(m_taskID)) {
				m_hostCallback.run();
			}
		}
		public void onFinished() {
			if (m_taskSet.contains(m_taskID)) {
				cancelTask(m_taskID);
				m_hostCallback.onFinished();
			}
		}
	}
	
	
	
	private ADRequestManager() {
		m_taskCounter = 0;
		m_taskSet = new TreeSet<Integer>();
		m_channelMap = new HashMap<String, ADRequestManager.CHANNEL_DATA>();
		m_errCodes = new HashMap<Integer, String>();
		initErrCodes();
	}
	
	/**
	 * A duplicate name is rejected with false and the first registration is kept.
	 */
	public boolean regChannel(String name, String url, 
			REQUEST_TYPE reqType, ENCRYPTION encrytionType, String passKey) {
		boolean res;
		if (m_channelMap.containsKey(name)) {
			res = false;
		} else {
			m_channelMap.put(name, new CHANNEL_DATA(url, reqType, encrytionType, passKey));
			res = true;
		}
		return res;
	}
	
	/**
	 * Returns -1 without using an ID when the channel is unknown, otherwise a new positive ID; a
	 * POST sends only the postData value as its body, while the jdata or edata entry built below
	 * goes out only with GET.
	 */
	public synchronized int request(String channelName, 
										Map<String, String> reqParams, 
										INetCallbackBase callback) 
	{		
		int taskID = -1;
		
		if (!m_channelMap.containsKey(channelName)) {
			return taskID;
		}
		
		taskID = ++m_taskCounter;
		
		String postData = "";
		String jsonData = "";
		NetConnection httpReq = null;
		
		if (null != reqParams) {
			if (reqParams.containsKey(POST_DATA_ARG)) {
				postData = reqParams.get(POST_DATA_ARG);
			}
			if (reqParams.containsKey(JSON_DATA_ARG)) {
				jsonData = reqParams.get(JSON_DATA_ARG);
				// The JSON entry is removed from the caller's own map, so that map is changed by
				// this call.
				reqParams.remove(JSON_DATA_ARG);
			}
		} else {
			reqParams = new HashMap<String, String>();
		}
		
		CHANNEL_DATA channel = m_channelMap.get(channelName);
		switch (channel.m_encType) {
		case NO_ENCRYPTION:
			reqParams.put("jdata", jsonData);
			break;
		case XXTEA_ENC:
			// Encrypted bytes are hex-encoded with byteArrayToString, the same form onSucceded
			// decodes on the way back.
			byte[] enc = XXTEA.encrypt(jsonData.getBytes(), channel.m_passKey.getBytes());
			jsonData = NetHelper.byteArrayToString(enc);
			reqParams.put("edata", jsonData);
			break;
		}
		
		switch (channel.m_reqType) {
		case REQ_POST:
			httpReq = new HttpPostRequest(channel.m_url, postData, new NetCallbackHook(taskID, channelName, callback));
			// The ID is registered before SyncManager gets the connection, so a callback that
			// fires at once still finds it.
			m_taskSet.add(taskID);
			break;
		case REQ_GET:
			httpReq = new HttpGetRequest(channel.m_url, reqParams, new NetCallbackHook(taskID, channelName, callback));
			m_taskSet.add(taskID);
			break;
		}
		
		SyncManager.addConnection(httpReq);
		
		return taskID; 
	}
	
	/**
	 * Always a POST with an empty body to the channel URL with relPath appended, whatever request
	 * type the channel has; the channel's encryption still applies to the response.
	 */
	public synchronized int getBlobByRelPath(String channelName,
			String relPath, INetCallbackBase callback) {
		int taskID = -1;

		if (!m_channelMap.containsKey(channelName)) {
			return taskID;
		}

		NetConnection httpReq = null;

		CHANNEL_DATA channel = m_channelMap.get(channelName);

		taskID = ++m_taskCounter;
		httpReq = new HttpPostRequest(channel.m_url + relPath, "",
				new NetCallbackHook(taskID, channelName, callback));

		m_taskSet.add(taskID);
		SyncManager.addConnection(httpReq);	

		return taskID;
	}
	
	public synchronized int addTask(ITask hostTask) {
		int taskID = ++m_taskCounter;
		TaskCallbackHook taskHook = new TaskCallbackHook(taskID, hostTask);
		m_taskSet.add(taskID);
		SyncManager.addTask(taskHook);
		return taskID;
	}
	
	public synchronized void cancelTask(int taskID) {
		// -1 and IDs not in the set are ignored, so cancelling twice is harmless.
		if ( -1 != taskID && m_taskSet.contains(taskID) ) {
			m_taskSet.remove(taskID);
		}
	}
	
	public synchronized void cancelAllTask() {
		m_taskSet.clear();
	}
	
	/**
	 * For example 404 gives "Page not found." and 500, which has no entry, gives "UNKNOWN ERROR".
	 */
	public String getErrorString(int errCode) {
		String res = "UNKNOWN ERROR";
		if (m_errCodes.containsKey(errCode)) {
			res = m_errCodes.get(errCode);
		}
		return res;
	}
	
	/**
	 * Pre-incremented before each use, so the first ID is 1 and -1 is never handed out.
	 */
	private int m_taskCounter;
	private TreeSet<Integer> m_taskSet;
	private HashMap<String, CHANNEL_DATA> m_channelMap;
	private HashMap<Integer, String> m_errCodes;
	
	private void initErrCodes() {
		m_errCodes.put(-1, "Bad connection.");
		m_errCodes.put(1, "Operation timed-out. Check Internet connection.");
		m_errCodes.put(404, "Page not found.");
	}
}

/*
 * Builds JSON requests for news and high scores and sends them through ADRequestManager.INSTANCE
 * as a single "jsonData" string parameter. It uses the same pattern as the community requests, and
 * it holds no state. The news calls name their operation under "rqMethod". The high-score calls
 * use "opCode" with values such as get, get_my_score, set and get_hiscore_item. Listing,
 * personal-score and score-setting calls repeat the id under phoneID, while getHiscoreItem sends
 * only deviceID.
 */
package com.lorsarel.gameserver;

import additional.common.netbridge.delegates.INetCallbackBase;

import com.lorsarel.ADSync.ADRequestManager;

import java.util.TreeMap;

import org.json.simple.JSONObject;

public class NewsHScores 
{
	
	
	/**
	 * Sends the client's current news revision number as curRevision under the check_revision
	 * method.
	 */
	static public int checkNewsRevision(String id, String channel, int prodId, int curRev,  INetCallbackBase listener)
	{
	  JSONObject jobj=new JSONObject();
	  
	  jobj.put("deviceID", id);
	  jobj.put("productID", Integer.valueOf(prodId));
	  jobj.put("rqMethod", "check_revision");
	  jobj.put("curRevision", Integer.valueOf(curRev));
	  
	  
	  TreeMap<String, String> reqParams=new TreeMap<String, String>();
		  
	  reqParams.put("jsonData", jobj.toString());
	  
		return ADRequestManager.INSTANCE.request(channel, reqParams, listener);
  }
  
  
  /**
   * Asks for one news entry, identified by news_id under the key newsID.
   */
  static public int getNewsItem(String id, String channel, int prodId, int news_id,  INetCallbackBase listener)
	{
  	JSONObject jobj=new JSONObject();
	  
	  jobj.put("deviceID", id);
	  jobj.put("productID", Integer.valueOf(prodId));
	  jobj.put("rqMethod", "get_news_item");
	  jobj.put("newsID", Integer.valueOf(news_id));
	  
	  
	  TreeMap<String, String> reqParams=new TreeMap<String, String>();
		  
	  reqParams.put("jsonData", jobj.toString());
	  
		return ADRequestManager.INSTANCE.request(channel, reqParams, listener);
  }
  
  /**
   * Requests a page of the open high-score table; reqFrom and reqCount become pageFrom and
   * pageCount, so reqFrom 20 with reqCount 10 asks for the window starting at entry 20 with 10
   * entries.
   */
  static public int getOpenHiScoreData(String id, String channel, int prodId, int reqFrom, int reqCount, INetCallbackBase listener)
  {
  	
    
    JSONObject jobj=new JSONObject();
    
    jobj.put("deviceID", id);
    jobj.put("phoneID", id);
    jobj.put("opCode", "get");
    jobj.put("productID", Integer.valueOf(prodId));
    jobj.put("pageFrom", Integer.valueOf(reqFrom));
    jobj.put("pageCount", Integer.valueOf(reqCount));
    
    
    
    TreeMap<String, String> reqParams=new TreeMap<String, String>();
		
    reqParams.put("jsonData", jobj.toString());
    
  	return ADRequestManager.INSTANCE.request(channel, reqParams, listener);
  }
  
  
  /**
   * Asks for this device's own score; it sends no paging or name fields.
   */
  static public int getMyHiScoreData(String id, String channel, int prodId,  INetCallbackBase listener)
  {
    JSONObject jobj=new JSONObject();
    
    jobj.put("deviceID", id);
    jobj.put("phoneID", id);
    jobj.put("opCode", "get_my_score");
    jobj.put("productID", Integer.valueOf(prodId));
    
    
    TreeMap<String, String> reqParams=new TreeMap<String, String>();
		
    reqParams.put("jsonData", jobj.toString());
    
  	return ADRequestManager.INSTANCE.request(channel, reqParams, listener);
	}
  
  /**
   * Submits a score under the given name, with the int points boxed as "score".
   */
  static 
  public int setOpenHiScoreData(String id, String channel, int prodId, String name, int pnts,  INetCallbackBase listener)
	{
    JSONObject jobj=new JSONObject();
    
    jobj.put("deviceID", id);
    jobj.put("opCode", "set");
    jobj.put("productID", Integer.valueOf(prodId));
    jobj.put("name", name);
    jobj.put("score", Integer.valueOf(pnts));
    jobj.put("phoneID", id);
    
    
    TreeMap<String, String> reqParams=new TreeMap<String, String>();
		
    reqParams.put("jsonData", jobj.toString());
    
  	return ADRequestManager.INSTANCE.request(channel, reqParams, listener);
	}
  
 
 
  
  /**
   * Fetches a single high-score entry by hi_id; unlike the other score calls, it does not add
   * phoneID.
   */
  static 
  public int getHiscoreItem(String id, String channel, int prodId, int hi_id,  INetCallbackBase listener)
	{
  	
  	JSONObject jobj=new JSONObject();
  	
  	jobj.put("deviceID", id);
  	jobj.put("productID", Integer.valueOf(prodId));
  	jobj.put("opCode", "get_hiscore_item");
  	jobj.put("hiscoreID", Integer.valueOf(hi_id));
  	
  	TreeMap<String, String> reqParams=new TreeMap<String, String>();
		
    reqParams.put("jsonData", jobj.toString());
    
  	return ADRequestManager.INSTANCE.request(channel, reqParams, listener);
	}
}

/*
 * Builds JSON requests for community features (settings, bug and question reports, blog posts and
 * comments, sign-in and sign-out) and sends them through ADRequestManager.INSTANCE. Each static
 * method fills a JSONObject with the device id, the product id and an operation name. It
 * serializes the object into the single "jsonData" entry of a TreeMap and hands that map, the
 * channel and the listener to the request manager, returning its int result unchanged. The class
 * holds no state, so the methods are independent and can be called in any order.
 */
package com.lorsarel.gameserver;

import additional.common.netbridge.delegates.INetCallbackBase;

import com.lorsarel.ADSync.ADRequestManager;

import java.util.TreeMap;

import org.json.simple.JSONObject;

public class CommunitySync {

	/**
	 * Asks for the community settings of one product; the operation is named under "rqMethod",
	 * unlike the report calls, which use "opCode".
	 */
	static public int getCommunitySettings(String id, String channel, int prodId, INetCallbackBase listener)
  {
    JSONObject jobj=new JSONObject();
    
    jobj.put("deviceID",id);
    jobj.put("productID",Integer.valueOf(prodId));
    jobj.put("rqMethod","get_community_settings");
    
    TreeMap<String, String> reqParams=new TreeMap<String, String>();
    		
    // The whole payload travels as one JSON string, so the parameter map always holds exactly one
    // key.
    reqParams.put("jsonData", jobj.toString());
    
  	// The int returned is whatever ADRequestManager.request returns; this class does not inspect
  	// it.
  	return ADRequestManager.INSTANCE.request(channel, reqParams, listener);
  }
  
  
  static public int setBugReport(String id, String channel, int prodId, String name, String email, String report, INetCallbackBase listener)
  {
  	// Differs from setQuestionReport only in the opcode string passed to setUserReport.
  	return setUserReport("set_bug_report", id, channel, prodId, name, email, report, listener);  	
  }
  
  static public int setQuestionReport(String id, String channel, int prodId, String name, String email, String report, INetCallbackBase listener)
  {
  	return setUserReport("set_question_report", id, channel, prodId, name, email, report, listener);  	
  }
  
  /**
   * Shared builder for both report kinds; the opcode parameter picks the report type on the wire,
   * and the report text is sent under "post".
   */
  static public int setUserReport(String opcode, String phoneId, String channel, int prodId, String name, String email, String report, INetCallbackBase listener)
  {
  	JSONObject jobj=new JSONObject();
  	
  	// The same device id is written under both deviceID and phoneID, so both keys always carry
  	// equal values.
  	jobj.put("deviceID", phoneId);
  	jobj.put("phoneID", phoneId);
  	jobj.put("productID", Integer.valueOf(prodId));
  	jobj.put("opCode", opcode);
  	jobj.put("name", name);
  	jobj.put("email", email);
  	jobj.put("post", report);
  	
    TreeMap<String, String> reqParams=new TreeMap<String, String>();
		
    reqParams.put("jsonData", jobj.toString());
    
  	return ADRequestManager.INSTANCE.request(channel, reqParams, listener);
  }
  
  
  /**
   * postId chooses the request. With postId -1 and rpType 2, the payload gets postType 2 and
   * rqMethod get_blog_posts; with postId 57, it gets parentPost 57 and rqMethod get_post_comments,
   * and rpType is not sent. Paging values are sent in both cases.
   */
  static public int getCommunityBlog(String id, String channel, int prodId, int all_post, int rpType, int postId, int pgFrom, int pgCount,  INetCallbackBase listener)
  {
    JSONObject jobj=new JSONObject();
    
    jobj.put("deviceID", id);
    jobj.put("productID", Integer.valueOf(prodId));
    // The all_post argument is copied as is under the key isProductOnly.
    jobj.put("isProductOnly", Integer.valueOf(all_post));
    jobj.put("pageFrom", Integer.valueOf(pgFrom));
    jobj.put("pageCount", Integer.valueOf(pgCount));
    
    
    //get posts by type
    if(-1==postId)
    {
    	jobj.put("postType", Integer.valueOf(rpType)); 
    	jobj.put("rqMethod", "get_blog_posts"); 	
    }
    //get comments of a particular post
    else
    {
    	jobj.put("parentPost", Integer.valueOf(postId)); 
    	jobj.put("rqMethod", "get_post_comments");
    }
    
    	
    
    
    TreeMap<String, String> reqParams=new TreeMap<String, String>();
		
    reqParams.put("jsonData", jobj.toString());
    
  	return ADRequestManager.INSTANCE.request(channel, reqParams, listener);
  }
  
  
  
  
  /**
   * Creates a new top-level post; rfType is sent as postType, the same key that getCommunityBlog
   * uses to filter posts.
   */
  static public int addCommunityBlogPost(String id, String channel, int prodId, int rfType, String name, String email, String subj, String body,  INetCallbackBase listener)
  {
    JSONObject jobj=new JSONObject();
    
    jobj.put("deviceID", id);
    jobj.put("productID", Integer.valueOf(prodId));
    jobj.put("userName", name);
    jobj.put("userEmail", email);
    jobj.put("postType", Integer.valueOf(rfType));
    jobj.put("postSubj", subj);
    jobj.put("postBody", body);
  
  	jobj.put("rqMethod", "add_blog_post");
  	
    
    TreeMap<String, String> reqParams=new TreeMap<String, String>();
		
    reqParams.put("jsonData", jobj.toString());
    
  	return ADRequestManager.INSTANCE.request(channel, reqParams, listener);
  }
  
  
  
  static public int addCommunityPostComment(String id, String channel, int prodId, int post,  String name, String email, String subj, String body,  INetCallbackBase listener)
  {
    JSONObject jobj=new JSONObject();
    
    jobj.put("deviceID", id);
    jobj.put("productID", Integer.valueOf(prodId));
    jobj.put("userName", name);
    jobj.put("userEmail", email);
    // The parent post goes under "postParent" here, while getCommunityBlog uses "parentPost" when
    // it reads comments.
    jobj.put("postParent", Integer.valueOf(post));
    jobj.put("postSubj", subj);
    jobj.put("postBody", body);
  
  	jobj.put("rqMethod", "add_post_comment");
  	
    
    TreeMap<String, String> reqParams=new TreeMap<String, String>();
		
    reqParams.put("jsonData", jobj.toString());
    
  	
  	return ADRequestManager.INSTANCE.request(channel, reqParams, listener);
  }
  
  
  /**
   * Sends the user name and opaque data together with the phone name, device name and version,
   * which goes under "sdkVersion".
   */
  static public int userSignIn(String id, String channel, int prodId, String uname, String udata,  String phone_name, String device_name, String version, INetCallbackBase listener)
  {

    JSONObject jobj=new JSONObject();
    
    jobj.put("deviceID", id);
    jobj.put("productID", Integer.valueOf(prodId));
    jobj.put("name", uname);
    jobj.put("data", udata);
    jobj.put("phoneName", phone_name);
    jobj.put("deviceName", device_name);
    jobj.put("sdkVersion", version);
    
    
  	jobj.put("rqMethod", "user_signin");
  	
    
    TreeMap<String, String> reqParams=new TreeMap<String, String>();
		
    reqParams.put("jsonData", jobj.toString());
    
  	return ADRequestManager.INSTANCE.request(channel, reqParams, listener);
  }

  
  
  static public int userSignOut(String id, String channel, int prodId, String uname, String desc,  INetCallbackBase listener)
  {
    JSONObject jobj=new JSONObject();
    
    jobj.put("deviceID", id);
    jobj.put("productID", Integer.valueOf(prodId));
    jobj.put("name", uname);
    // The sign-out description uses the same "data" key that userSignIn uses for its user data.
    jobj.put("data", desc);
    
    
  	jobj.put("rqMethod", "user_signout");
  	
    
    TreeMap<String, String> reqParams=new TreeMap<String, String>();
		
    reqParams.put("jsonData", jobj.toString());
    
  	return ADRequestManager.INSTANCE.request(channel, reqParams, listener);
  }
  
}

/*
 * Constants shared by the community and news screens: two request addresses, two string keys and a
 * background color.
 */
package com.cytafen.activity;

import android.graphics.Color;

public class CommunitySharedVariables {
	public static final String ENC_COMMUNITY_URL = "http://www.studio.example/gdata/getcommunity.php";
	public static final String NEWS_URL = "http://www.studio.example/gdata/getnews.php";
	public static final String ENC_COMMUNITY = "enc_community";
	public static final String OPEN_NEWS = "open_news";
	/**
	 * Alpha 215 of 255, so mostly opaque.
	 */
	public static final int COLOR_BACKGROUND = Color.argb(215, 23, 53, 61); 

}

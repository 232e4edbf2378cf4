package com.cytafen.ironcrusade;

import android.graphics.Color;

/**
 * Class is created to keep variable related with both class News and Community, Shared preferences
 *
 */
public class CommunitySharedVariables {
        public static final String NEWS_URL = "http://www.game-data.example/gdata/getnews.php";
        public static final String ENC_COMMUNITY_URL = "http://www.game-data.example/gdata/getcommunity.php";

        /**
         * Keys shared by News and Community.
         */
        public static final String OPEN_NEWS = "open_news";
        public static final String ENC_COMMUNITY = "enc_community";

        /**
         * Alpha 215 of 255 makes this about 84% opaque.
         */
        public static final int COLOR_BACKGROUND = Color.argb(215, 23, 53, 61);
}

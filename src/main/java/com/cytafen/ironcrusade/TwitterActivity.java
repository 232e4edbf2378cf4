/*
 * Concrete subclass of TwitterActivityBase in this package, with no members of its own.
 */
package com.cytafen.ironcrusade;

import com.lorsarel.gtanx.device.social.twitter.TwitterActivityBase;

public class TwitterActivity extends TwitterActivityBase {
}

/*
 * Declares an empty class with no members or behavior.
 */
package com.lorsarel.gtanx.device.social.getjar;

public class RewardsSDKContentProvider {

}

/*
 * Touch logic with no additions of its own.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

public class AIWeaponLogicRocket extends AIWeaponLogicTouch {
}

/*
 * Empty final class with no members.
 */
package com.lorsarel.gtanx.common.objects.weapons.weaponry;

public final class PlayerAmmoHolder {
}

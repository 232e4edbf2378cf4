package com.lorsarel.gtanx.common.objects.ammo.fake;

/**
 * Линейный снаряд (не отражающий), без физического воздействия
 *
 */
public class FakeShellShot extends FakeTouchExplosiveShot {

}

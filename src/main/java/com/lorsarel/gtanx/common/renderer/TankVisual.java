/*
 * Holds a tank's frame indices for body, teleport, barrel and corpse, its explosion effect index,
 * and flags for back-layer drawing (from behindCorpse) and slush use.
 */
package com.lorsarel.gtanx.common.renderer;

public class TankVisual
{
	public int Body, Teleport, Barrel,
			Corpse, ExplosionEffect;
	public boolean BackLayer, UseSlush;

	public TankVisual(int bodyFrame, int body_tel, int barrelFrame,
					  int corpse, int explEff, boolean behindCorpse, boolean useSlush)
	{
		Body = bodyFrame;
		Teleport = body_tel;
		Barrel = barrelFrame;
		Corpse = corpse;
		ExplosionEffect = explEff;
		BackLayer = behindCorpse;
		UseSlush = useSlush;
	}
}

/*
 * Standard blast that waits delay time units. Here Time grows first, and onExplosion runs once
 * Time reaches delay, followed by four lightning bolts and a sound. createLightening(x, y) is
 * public and static and needs no instance.
 */
package com.lorsarel.gtanx.common.objects.explosions.real;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;

public class DelayedExplosion extends StandardExplosion
{
	private int delay;
	
	public DelayedExplosion(int delay, ExplosionType explosionType)
	{
		super(explosionType);
		
		this.delay = delay;
	}
	
	@Override
	public void update(int delta) 
	{
		Time += delta;
		
		// Example: delay 500 with delta 200 fires on the third update, when Time is 600.
		if (Time >= delay && !Effected) 
		{
			Effected = true;			
			onExplosion();
			
			createLightening(X, Y);
		}
	}	
	
	private static void createLightening(float x, float y, float angle)
	{		
		final AnimationEffect lighteningEffect = new AnimationEffect(28, x, y, angle, false, false);		
		BattleField.getInstance().addBattleEffect(lighteningEffect);
	}
	
	public static void createLightening(float x, float y)
	{			
		// four bolts at 0, 90, 180 and 270 degrees (radians)
		createLightening(x, y, 0.0F);
		createLightening(x, y, 1.5707964F);
		createLightening(x, y, 3.1415927F);
		createLightening(x, y, 4.712389F);
		
		SoundPlayer.playSound(Sounds.Electric);
	}
}

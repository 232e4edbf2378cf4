/*
 * Describes a boss: its bot id, cannons, face, jowl and death ids, cannon health and egg
 * frequency, all set by the constructor. Shape, mass, life, money and explosion come from
 * GameObjectCustom's initCustom. Each Cannon pairs an x,y position and a vertical flag with a
 * CannonVisual. A CannonVisual holds frame, corpse, shot and explosion ids and a float shape. Each
 * constructor stores the references it is given, so several cannons can point to one CannonVisual.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectBoss extends GameObjectCustom
{
	public static class CannonVisual
	{
		public int Frame;
		public int Corpse;
		public int Shot;
		public int Explosion;
		public float[] Shape;
		
		public CannonVisual(int frame, int corpse, int shot, int explosion, float[] shape)
		{
			Frame = frame;
			Corpse = corpse;
			Shot = shot;
			Explosion = explosion;
			Shape = shape;
		}
	}
	
	public static class Cannon
	{
		public int X;
		public int Y;
		public CannonVisual Visual;
		public boolean Vertical;
		
		public Cannon(int x, int y, CannonVisual visual, boolean vertical)
		{
			X = x;
			Y = y;
			Visual = visual;
			Vertical = vertical;
		}
	}
	
	public int BotId;
	
	public Cannon[] Cannons;
	
	public int FaceId;
	public int JowlId;
	public int DeathId;
	
	public int CannonHealth;
	public int EggFrequency;
	
	public GameObjectBoss(int botId, Cannon[] cannons, int faceId, int jowlId, int deathId, int cannonHealth, int eggFrequency)
	{
		BotId = botId;
		Cannons = cannons;
		FaceId = faceId;
		JowlId = jowlId;
		DeathId = deathId;
		CannonHealth = cannonHealth;
		EggFrequency = eggFrequency;
	}
	
	@Override
	public int getType()
	{
		return TYPE_BOSS;
	}
}

/*
 * Holds one AI bot's configuration: name, tank id, money and life come from the constructor, and
 * optional tuning values are set through setters afterwards. Accuracy defaults to 1 and SpawnBot
 * to -1, while the other optional fields start at zero or null until set.
 */
package com.lorsarel.gtanx.common.ai.data;

public class AIBotCharacter
{
	public String Name;
	public int TankId;
	public int Money;
	public int Life;
	
	public int Heal;
	public int[] Weapons;
	public float Accuracy = 1f;
	
	public float JumpPrb;
	public float JumpDelta;
	
	public float Special;
	public float LifeSteal;
	public float ReturnStampDamage;
	
	public int SpawnBot = -1;

	public AIBotCharacter(String name, int tankId, int money, int life) {
		Name = name;
		TankId = tankId;
		Money = money;
		Life = life;
	}
	
	public final void setLifeSteal(float lifeSteal) {
		this.LifeSteal = lifeSteal;
	}

	public void setJumpStrike(float jumpPrb, float jumpDelta) {
		this.JumpPrb = jumpPrb;
		this.JumpDelta = jumpDelta;
	}

	public final void setReturnStampDamage(float returnDmg) {
		this.ReturnStampDamage = returnDmg;
	}

	public void setSpecial(float special) {
		this.Special = special;
	}

	/**
	 * Accepts only values in the range (0, 1]; zero, negatives or anything above 1 throw a
	 * RuntimeException, leaving the field unchanged.
	 */
	public void setAccuracy(float accuracy) {
		if (accuracy <= 0f || accuracy > 1f) {
			throw new RuntimeException("THIS IS BUG!");
		}
		this.Accuracy = accuracy;
	}
	
	/**
	 * Only positive values are accepted, so Heal stays 0 only when this setter is never called.
	 */
	public void setHeal(int heal) {
		if (heal <= 0) {
			throw new RuntimeException("THIS IS BUG!");
		}
		this.Heal = heal;
	}
	
	public final void setWeapons(int[] weapons) {
		this.Weapons = weapons;
	}

	public final void setSpawnBot(int spawnBot) {
		this.SpawnBot = spawnBot;
	}

}

/*
 * Singleton holding the live battle state: warriors, obstacles, bullets, bonuses, explosions and
 * several effect pools. Each pool is an array plus a separate count, with live entries packed at
 * the front. create replaces the instance and destroy recycles the warriors and battle effects
 * before clearing it. The add methods append through Utilities.addElement, and the remove helper
 * shifts the remaining entries down. canMakeAction, hasNoActiveEffects and canMakeNextShot test,
 * at different strictness, whether the scene has settled. The class also serves as the Comparator
 * that orders obstacles by Priority.
 */
package com.lorsarel.gtanx.common.objects;

import additional.common.utility.Utilities;

import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.gtanx.common.objects.effects.back.BackAnimationEffect;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;
import com.lorsarel.gtanx.common.objects.effects.lavabubbles.LavaBubbles;
import com.lorsarel.gtanx.common.objects.effects.logic.LogicSceneEffect;
import com.lorsarel.gtanx.common.objects.effects.top.LavaEffect;
import com.lorsarel.gtanx.common.objects.effects.vehicles.BackVehicle;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class BattleField implements Comparator<Obstacle>
{
	/**
	 * Initial array capacities only; the matching Size fields count the entries in use.
	 */
	private static final int DEFAULT_BACK_EFFECTS_POOL_SIZE = 10;
	private static final int DEFAULT_BATTLE_EFFECTS_POOL_SIZE = 5;
	private static final int DEFAULT_LAVA_EFFECTS_POOL_SIZE = 1;
	private static final int DEFAULT_UI_EFFECTS_POOL_SIZE = 7;
	private static final int DEFAULT_LOGIC_EFFECTS_POOL_SIZE = 3;
	private static final int DEFAULT_EXPLOSION_POOL_SIZE = 7;
	/**
	 * Null until create and again after destroy, so getInstance returns null outside a battle.
	 */
	private static BattleField m_instance;
	public Warrior[] Warriors;
	private int m_battleFieldWidth;
	private int m_battleFieldHeight;
	public Lava Lava;
	public Obstacle[] Obstacles;
	
	public RealExplosion[] Explosions;
	public int ExplosionSize;

	public Bonus[] Bonuses;
	public ArrayList<RealShot> Bullets;

	public int Round;
	/**
	 * Index into Warriors used by getAvatar; resetWarriors keeps it, so a replacement array must
	 * hold the avatar at the same index.
	 */
	private int avatarPos;
	public BackVehicle Vehicle;

	public BackAnimationEffect[] BackgroundAnimations;
	public SceneEffect[] BackEffects;
	public int BackEffectsSize;

	public SceneEffect[] BattleEffects;
	public int BattleEffectsSize;

	public AnimationEffect[] LavaEffects;
	public int LavaEffectsSize;

	public SceneEffect[] UIEffects;
	public int UIEffectsSize;

	public LogicSceneEffect[] LogicEffects;
	public int LogicEffectsSize;
	
	public TeleportObject[] Teleports;
	
	public LavaBubbles[] LavaBubbles;

	private BattleField(int worldWidth, int worldHeight, Lava lava)
	{
		m_battleFieldWidth = worldWidth;
		m_battleFieldHeight = worldHeight;
		Lava = lava;
		
		Explosions = new RealExplosion[DEFAULT_EXPLOSION_POOL_SIZE];
		ExplosionSize = 0;

		Bullets = new ArrayList<RealShot>();

		// Starts empty rather than null, so background animations can be iterated before
		// setBackgroundAnimations is called.
		BackgroundAnimations = new BackAnimationEffect[0];

		BackEffects = new SceneEffect[DEFAULT_BACK_EFFECTS_POOL_SIZE];
		BackEffectsSize = 0;

		BattleEffects = new SceneEffect[DEFAULT_BATTLE_EFFECTS_POOL_SIZE];
		BattleEffectsSize = 0;

		LavaEffects = new AnimationEffect[DEFAULT_LAVA_EFFECTS_POOL_SIZE];
		LavaEffectsSize = 0;

		UIEffects = new SceneEffect[DEFAULT_UI_EFFECTS_POOL_SIZE];
		UIEffectsSize = 0;

		LogicEffects = new LogicSceneEffect[DEFAULT_LOGIC_EFFECTS_POOL_SIZE];
		LogicEffectsSize = 0;

		Round = 1;
	}

	public static void create(int worldWidth, int worldHeight, Lava lava)
	{
		m_instance = new BattleField(worldWidth, worldHeight, lava);
	}

	public static void destroy()
	{
		if (m_instance != null)
		{
			// Warriors must have been set before destroy, or this loop throws.
			for (Warrior war : m_instance.Warriors)
			{
				war.recycle();
			}

			SceneEffect[] battleEffects = m_instance.BattleEffects;
			int battleEffectsSize = m_instance.BattleEffectsSize;

			// Only the first BattleEffectsSize battle effects are recycled; the other pools are
			// dropped without recycling.
			for (int i = 0; i < battleEffectsSize; i++)
			{
				battleEffects[i].recycle();
			}

			m_instance = null;
		}
	}

	public void setObstacles(Obstacle[] obstacles)
	{
		Obstacles = obstacles;
		// Sorts the caller's array in place by ascending Priority through compare.
		Arrays.sort(Obstacles, this);
	}
	
	public void setTeleports(TeleportObject[] teleports)
	{
		Teleports = teleports;
	}
	
	public void resetWarriors(Warrior[] warriors)
	{
		setWarriors(warriors, avatarPos);
	}
	
	public void setLavaBubbles(LavaBubbles[] lavaBubbles)
	{
		LavaBubbles = lavaBubbles;
	}

	public void setWarriors(Warrior[] warriors, int avatarPos)
	{
		Warriors = warriors;
		this.avatarPos = avatarPos;
	}

	public void addExplosion(RealExplosion explosion)
	{
		// The array returned by addElement replaces the field before the count grows, keeping the
		// array and its count in step. The explosion's sound plays when it is added unless
		// DisableSound is set.
		Explosions = Utilities.addElement(Explosions, explosion, ExplosionSize);
		ExplosionSize++;
		
		if (!explosion.DisableSound)
		{
			explosion.ExplosionType.playSound();
		}
	}

	public void addBackEffect(SceneEffect sceneEffect)
	{
		BackEffects = Utilities.addElement(BackEffects, sceneEffect, BackEffectsSize);
		BackEffectsSize++;
	}

	public void addBattleEffect(SceneEffect sceneEffect)
	{
		BattleEffects = Utilities.addElement(BattleEffects, sceneEffect, BattleEffectsSize);
		BattleEffectsSize++;
	}

	public void addLavaEffect(LavaEffect sceneEffect)
	{
		LavaEffects = Utilities.addElement(LavaEffects, sceneEffect, LavaEffectsSize);
		LavaEffectsSize++;
	}

	public void addUIEffect(SceneEffect sceneEffect)
	{
		UIEffects = Utilities.addElement(UIEffects, sceneEffect, UIEffectsSize);
		UIEffectsSize++;
	}

	public void removeUIEffect(SceneEffect sceneEffect)
	{
		// The count drops only when the effect is found, so removing an absent or already removed
		// effect leaves the pool unchanged.
		if (removeElementFromArray(UIEffects, sceneEffect, UIEffectsSize))
		{
			UIEffectsSize--;
		}
	}

	public synchronized void removeBackEffect(SceneEffect sceneEffect)
	{
		if (removeElementFromArray(BackEffects, sceneEffect, BackEffectsSize))
		{
			BackEffectsSize--;
		}
	}

	public synchronized void removeBattleEffect(SceneEffect sceneEffect)
	{
		if (removeElementFromArray(BattleEffects, sceneEffect, BattleEffectsSize))
		{
			BattleEffectsSize--;
		}
	}

	public void addLogicEffect(LogicSceneEffect effect)
	{
		LogicEffects = Utilities.addElement(LogicEffects, effect, LogicEffectsSize);
		LogicEffectsSize++;
	}

	/**
	 * Searches the first len slots by identity and removes only the first match, shifting the tail
	 * down to keep order. For example, with len 4 and a match at index 1, slots 2..3 move to 1..2,
	 * slot 3 is nulled and the method returns true. It returns false when there is no match.
	 */
	private boolean removeElementFromArray(SceneEffect[] array, SceneEffect obj, int len)
	{
		int last = len - 1;
		int i = 0;

		while (i <= last)
		{
			if (array[i] == obj)
			{
				if (i != last)
				{
					System.arraycopy(array, i + 1, array, i, last - i);
				}

				array[last] = null;
				return true;
			}

			i++;
		}

		return false;
	}

	public static BattleField getInstance()
	{
		return m_instance;
	}

	@Override
	public boolean equals(Object obj)
	{
		return false;
	}

	public final void addShot(RealShot shot)
	{
		Bullets.add(shot);
	}

	public int getWidth()
	{
		return m_battleFieldWidth;
	}

	public int getHeight()
	{
		return m_battleFieldHeight;
	}

	/**
	 * True only when there are no explosions, no bullet waits on the turn, every warrior and
	 * obstacle rests, no battle, UI or logic effect is active and no land slip remains. The first
	 * failing check returns false.
	 */
	public final boolean canMakeAction()
	{
		if (ExplosionSize == 0)
		{
			ArrayList<RealShot> bullets = Bullets;
			int size = bullets.size();

			for (int i = 0; i < size; i++)
			{
				RealShot shot = bullets.get(i);

				if (shot.waitTurn())
				{
					return false;
				}
			}

			for (Warrior warrior : Warriors)
			{
				if (!warrior.isResting())
				{
					return false;
				}
			}

			for (Obstacle obstacle : Obstacles)
			{
				if (!obstacle.isResting())
				{
					return false;
				}
			}

			if (BattleEffectsSize > 0 && !checkSceneEffects(BattleEffects, BattleEffectsSize))
			{
				return false;
			}

			if (UIEffectsSize > 0 && !checkSceneEffects(UIEffects, UIEffectsSize))
			{
				return false;
			}
			if (LogicEffectsSize > 0 && !checkSceneEffects(LogicEffects, LogicEffectsSize))
			{
				return false;
			}

			return Landscape.getInstance().Slips.size() == 0;
		}

		return false;
	}

	/**
	 * Looser than canMakeAction: warriors, obstacles, UI effects and logic effects are not
	 * checked.
	 */
	public final boolean hasNoActiveEffects()
	{
		if (ExplosionSize == 0)
		{
			ArrayList<RealShot> bullets = Bullets;
			int size = bullets.size();

			for (int i = 0; i < size; i++)
			{
				RealShot shot = bullets.get(i);

				if (shot.waitTurn())
				{
					return false;
				}
			}

			if (BattleEffectsSize > 0 && !checkSceneEffects(BattleEffects, BattleEffectsSize))
			{
				return false;
			}

			return Landscape.getInstance().Slips.size() == 0;
		}

		return false;
	}

	/**
	 * Ignores the active warrior's own movement and does not check battle or logic effects, so
	 * that warrior can fire again while those still run.
	 */
	public final boolean canMakeNextShot(Warrior activeWarrior)
	{
		if (ExplosionSize == 0)
		{
			ArrayList<RealShot> bullets = Bullets;
			int size = bullets.size();

			for (int i = 0; i < size; i++)
			{
				RealShot shot = bullets.get(i);

				if (shot.waitTurn())
				{
					return false;
				}
			}

			for (Warrior warrior : Warriors)
			{
				if (warrior != activeWarrior && !warrior.isResting())
				{
					return false;
				}
			}

			for (int i = 0; i < UIEffectsSize; i++)
			{
				SceneEffect effect = UIEffects[i];

				if (effect.isActive())
				{
					return false;
				}
			}

			return Landscape.getInstance().Slips.size() == 0;
		}

		return false;
	}

	private boolean checkSceneEffects(SceneEffect[] effects, int count)
	{
		for (int i = 0; i < count; i++)
		{
			SceneEffect effect = effects[i];

			if (effect.isActive())
			{
				return false;
			}
		}

		return true;
	}

	public final boolean isEndOfGame()
	{
		Warrior[] warriors = Warriors;
		int size = warriors.length;
		int activeWarriors = 0;

		for (Warrior warrior : warriors)
		{
			if (warrior.HitPoints > 0)
			{
				activeWarriors++;
			}
		}

		// True when at most one warrior has hit points left, out of two or more. For example,
		// three warriors with one alive ends the game, while a field with a single warrior never
		// does.
		if (activeWarriors <= 1 && size > 1)
		{
			return true;
		}

		return false;
	}

	public final void addBonus(Bonus bonus)
	{
		// Uses the full array length as the count, so Bonuses must already be set through
		// setBonuses and holds no spare slots.
		Bonuses = Utilities.addElement(Bonuses, bonus, Bonuses.length);
	}

	public final void setBackgroundAnimations(BackAnimationEffect[] animations)
	{
		BackgroundAnimations = animations;
	}

	public final void setBonuses(Bonus[] bonuses)
	{
		Bonuses = bonuses;
	}

	public final void setBackgroundVehicle(BackVehicle vehicle)
	{
		Vehicle = vehicle;
	}

	public final void nextRound()
	{
		Round++;
	}

	public final Warrior getAvatar()
	{
		return Warriors[avatarPos];
	}
	
	@Override
	public int compare(Obstacle o1, Obstacle o2)
	{
		int p1 = o1.Priority;
		int p2 = o2.Priority;

		// Gives ascending Priority, with equal priorities comparing as 0.
		return (p1 > p2) ? 1 : ((p1 == p2) ? 0 : -1);
	}
}

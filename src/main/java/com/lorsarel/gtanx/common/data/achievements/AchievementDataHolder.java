/*
 * Tracks fifteen achievements as an array of elements whose index doubles as a bit position, so
 * each element's Id is 1 << index and Achievements and ConfirmedAchievements are bitmasks of those
 * Ids. create builds the array, marks the stored unlocks without notifying anyone and publishes
 * the result in the static Instance, which the static helpers then dereference. Game events go
 * through increaseCounter, which reports progress or an unlock to the listener and raises
 * HasChanges until releaseChanges clears it. synchronize sends at most one unlocked but
 * unconfirmed Id per minute to the listener, and onConfirmed records the Ids that come back
 * acknowledged.
 */
package com.lorsarel.gtanx.common.data.achievements;

import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.interfaces.listeners.IAchievementListener;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.PlayerWarrior;

public class AchievementDataHolder
{
	/**
	 * Bitmask of unlocked Ids, ORed by each unlock and rebuilt from the elements by the merge
	 * path.
	 */
	public int Achievements;
	/**
	 * Bitmask of Ids acknowledged through onConfirmed; synchronize does nothing while it equals
	 * Achievements.
	 */
	public int ConfirmedAchievements;
	/**
	 * Dirty flag set by counter changes, confirmations and merges, and cleared only by
	 * releaseChanges.
	 */
	public boolean HasChanges;
	
	/**
	 * Bitmask of the HEART_TWITTER and HEART_FACEBOOK bits already seen; each bit counts toward
	 * the heart achievement once.
	 */
	public int Heart;
	
	/**
	 * When false, the fight events are ignored: deadTank, endLevel, eggs, ammo, medkits, mines and
	 * crystals. fallenAvatar, stars, eye, key and brain still count.
	 */
	private boolean fightAchievementsEnabled;
	/**
	 * Milliseconds; set by create and by each synchronize call that gets past its early returns.
	 */
	private long lastSynchronizationTime;
	
	/**
	 * The avatar must have fewer hit points than this at a won level end for blood to count; the
	 * value is also passed into the blood clause text.
	 */
	public static final int HIT_POINTS_TO_GET_BLOOD = 10;
	
	/**
	 * One minute in milliseconds between synchronize attempts.
	 */
	private static final int SYNCHRONIZATION_DELAY = 1 * 60 * 1000;
	
	public static final int ACHIEVEMENTS_COUNT = 15;

	/**
	 * Each *_POSITION must equal that element's index in createAchievementsData, because
	 * increaseCounter indexes the array by position.
	 */
	public static final int	AMMO_POSITION = 0;
	private static final int UNDERGROUND_AMMO_FOUND = 7;
    public static final int AMMO = 1 << AMMO_POSITION;

	public static final int	TANKS_POSITION = 1;
	private static final int TANKS_COUNT = 42;
	public static final int TANKS = 1 << TANKS_POSITION;

	public static final int	SCORPIO_POSITION = 2;
	private static final int SCORPIOS_COUNT = 15;
	public static final int SCORPIO = 1 << SCORPIO_POSITION;

	public static final int	STARS_POSITION = 3;
	private static final int STARS_COUNT = 99;
	public static final int STARS = 1 << STARS_POSITION;

	public static final int EGG_POSITION = 4;
	private static final int EGGS_COUNT = 5;
	public static final int EGG = 1 << EGG_POSITION;

	public static final int	HEART_POSITION = 5;
	/**
	 * Twitter and Facebook are separate bits of Heart, so HEART_ALL is 3, and with HEART_COUNT at
	 * 2 both are needed to unlock.
	 */
	private static final int HEART_TWITTER = 1;
	private static final int HEART_FACEBOOK = 2;
	private static final int HEART_COUNT = 2;
	private static final int HEART_ALL = HEART_TWITTER | HEART_FACEBOOK;
	public static final int HEART = 1 << HEART_POSITION;

	public static final int	PANGOLIN_POSITION = 6;
	private static final int PANGOLINS_COUNT = 15;
	public static final int PANGOLIN = 1 << PANGOLIN_POSITION;

	public static final int	BLOOD_POSITION = 7;
	public static final int BLOOD = 1 << BLOOD_POSITION;

	public static final int	LAVA_POSITION = 8;
	private static final int SUNKS_COUNT = 7;
	public static final int LAVA = 1 << LAVA_POSITION;

	public static final int	MEDKIT_POSITION = 9;
	private static final int MEDKIT_COUNT = 50;
	public static final int MEDKIT = 1 << MEDKIT_POSITION;

	public static final int	EYE_POSITION = 10;
	public static final int EYE = 1 << EYE_POSITION;

	public static final int	CRYSTAL_POSITION = 11;
	private static final int CRYSTAL_COUNT = 5000;
	public static final int CRYSTAL = 1 << CRYSTAL_POSITION;

	public static final int	KEY_POSITION = 12;
	public static final int KEY = 1 << KEY_POSITION;

	public static final int	MINES_POSITION = 13;
	private static final int MINES_COUNT = 500;
	public static final int MINES = 1 << MINES_POSITION;

	public static final int	BRAIN_POSITION = 14;
	public static final int BRAIN = 1 << BRAIN_POSITION;

	public AchievementElementText[] AchievementsData;
	
	private IAchievementListener listener;
	
	public static AchievementDataHolder Instance;
	
	public AchievementDataHolder(AchievementElementText[] achievementElements,
			int confirmedAchievements)
	{
		AchievementsData = achievementElements;
		ConfirmedAchievements = confirmedAchievements;
	}

	/**
	 * The order here fixes the indexes: the element at index i has Id 1 << i. Elements with
	 * MaxCount 0 (blood, eye, key, brain) unlock on their first increase, since a Count of 1 is at
	 * least 0.
	 */
	private static AchievementElementText[] createAchievementsData()
	{
		return new AchievementElementText[] {
            new AchievementElementCount(AMMO, UNDERGROUND_AMMO_FOUND),
            new AchievementElementCount(TANKS, TANKS_COUNT),
            new AchievementElementCount(SCORPIO, SCORPIOS_COUNT),
            new AchievementElementCount(STARS, STARS_COUNT),
            new AchievementElementCount(EGG, EGGS_COUNT),
            new AchievementElementText(HEART, HEART_COUNT),
            new AchievementElementCount(PANGOLIN, PANGOLINS_COUNT),
            new AchievementElementBlood(BLOOD),
            new AchievementElementCount(LAVA, SUNKS_COUNT),
            new AchievementElementCount(MEDKIT, MEDKIT_COUNT),
            new AchievementElementText(EYE, 0),
            new AchievementElementCount(CRYSTAL, CRYSTAL_COUNT),
            new AchievementElementText(KEY, 0),
            new AchievementElementCount(MINES, MINES_COUNT),
            new AchievementElementText(BRAIN, 0)
        };
	}
	
	public static AchievementDataHolder create(int achievement,
			int confirmedAchievements)
	{
		AchievementElementText[] achievementElements = 
				createAchievementsData();

		// Replaces any previous Instance. The stored mask only marks elements as achieved, with no
		// listener calls, so this step works before setListener.
		Instance = new AchievementDataHolder(achievementElements,
				confirmedAchievements);

		Instance.mergeAchievements_internal(achievement);
		
		// Starting the clock here makes the first synchronize wait a full minute.
		Instance.lastSynchronizationTime = System.currentTimeMillis();
		
		return Instance;
	}
	
	public static void destroy()
	{
		Instance = null;
	}
	
	/**
	 * Requires create first, because it writes through Instance. The listener must be set before
	 * any counter increase or synchronize, since both call it without a check.
	 */
	public static void setListener(IAchievementListener listener)
	{
		Instance.listener = listener;
	}
	
	public static void enableFightAchievements(boolean value)
	{
		Instance.fightAchievementsEnabled = value;
	}
	
	public final void endLevel(boolean won)
	{
		if(!fightAchievementsEnabled)
		{
			return;
		}
		
		if(!won)
		{
			return;
		}
		
		// Only reached for a won fight; the battlefield avatar is cast to PlayerWarrior. Example:
		// 9 hit points counts for blood, 10 does not.
		PlayerWarrior playerWarrior = (PlayerWarrior)BattleField
				.getInstance().getAvatar();
		
		if(playerWarrior.HitPoints < HIT_POINTS_TO_GET_BLOOD)
		{
			increaseCounter(BLOOD_POSITION);			
		}
	}
	
	/**
	 * Passes the element's array index and its Id to the listener, then adds the Id to
	 * Achievements.
	 */
	private void unlockAchievement(int index, AchievementElementText el)
	{
		listener.onGotAchievement(index, el.Id);
		
		Achievements |= el.Id;
	}
	
	private void setAchievementValue(AchievementElementText el)
	{
		listener.setAchievementValue(el.Id, el.Count, el.MaxCount);
	}

	public final void deadTank(int id)
	{
		if(!fightAchievementsEnabled)
		{
			return;
		}
		
		// unit type ids that also count towards the pangolin and scorpio achievements
		switch (id)
		{
		case 6:
		case 16:
			increaseCounter(PANGOLIN_POSITION);
			break;
		case 8:
		case 18:
			increaseCounter(SCORPIO_POSITION);
			break;
		}
		
		// Every call counts toward tanks, including kills already counted above.
		increaseCounter(TANKS_POSITION);
	}
	
	public final void explodedEgg()
	{
		if(fightAchievementsEnabled)
		{
			increaseCounter(EGG_POSITION);
		}
	}
	
	public final void fallenAvatar()
	{
		increaseCounter(LAVA_POSITION);
	}

	public final void foundAmmo()
	{
		if (fightAchievementsEnabled)
		{
			increaseCounter(AMMO_POSITION);
		}
	}
	
	public final void pickedMedkit()
	{
		if(fightAchievementsEnabled)
		{
			increaseCounter(MEDKIT_POSITION);
		}
	}
	
	public final void increaseStars(int stars)
	{
		increaseCounter(STARS_POSITION, stars);
	}
	
	/**
	 * Unlike increaseStars, this goes through addCounter. That may mark the element achieved
	 * without telling the listener, setting HasChanges or updating Achievements; the next
	 * mergeAchievements rebuilds that bitmask.
	 */
	public final void mergeStars(int stars)
	{
		addCounter(STARS_POSITION, stars);
	}
	
	public final boolean onTwitter()
	{
		return onHeart_internal(HEART_TWITTER);
	}
	
	public final boolean onFacebook()
	{
		return onHeart_internal(HEART_FACEBOOK);
	}
	
	/**
	 * Sets this source's bit and raises the heart counter only the first time that bit appears.
	 * Returns false only when both bits were set before the call. Example: Heart 1, then
	 * onFacebook raises the counter and returns true; Heart 3, then onTwitter returns false.
	 */
	private boolean onHeart_internal(int type)
	{
		int old = Heart;
		
		Heart |= type;
		
		if ((old & type) == 0)
		{
			increaseCounter(HEART_POSITION);
		}
		
		return old != HEART_ALL;
	}
	
	public final void onConfirmed(int achievements)
	{
		ConfirmedAchievements |= achievements;
		HasChanges = true;
	}
	
	/**
	 * HasChanges is assigned, not ORed, so a merge that unlocks nothing leaves it false even if it
	 * was set before.
	 */
	public final boolean mergeAchievements(int achievements)
	{
		boolean result = mergeAchievements_internal(achievements);
		HasChanges = result;
		return result;
	}
	
	/**
	 * Marks each element whose Id is in the mask as achieved, without adding progress or calling
	 * the listener. Returns true if any element was newly achieved, then rebuilds Achievements
	 * from all elements.
	 */
	private boolean mergeAchievements_internal(int achievements)
	{
		boolean needSync = false;
		
		for (AchievementElementText el : AchievementsData)
		{
			if ((el.Id & achievements) != 0)
			{
				needSync |= el.achieve();
			}
		}
		
		updateAchievementFlag_internal();
		
		return needSync;
	}
	
	private void addCounter(int position, int count)
	{
		AchievementElementText el = AchievementsData[position];

		el.addCounter(count);
	}
	
	private void increaseCounter(int position)
	{
		increaseCounter(position, 1);
	}

	/**
	 * Elements already achieved are skipped and HasChanges stays as it was. Otherwise the count
	 * grows by count: crossing MaxCount unlocks, and anything less reports progress. Example:
	 * stars at 97 of 99 plus 3 gives 100 and unlocks; plus 1 would report 98 of 99.
	 */
	private synchronized void increaseCounter(int position, int count)
	{
		AchievementElementText el = AchievementsData[position];

		if (el.IsAchieved)
		{
			return;
		}

		if (el.achieveCounter(count))
		{
			unlockAchievement(position, el);
		}
		else
		{
			setAchievementValue(el);
		}

		HasChanges = true;
	}
	
	/**
	 * The only path that can clear bits in Achievements: afterwards it holds exactly the Ids of
	 * the achieved elements.
	 */
	private void updateAchievementFlag_internal()
	{
		int result = 0;

		for (AchievementElementText el : AchievementsData)
		{
			if (el.IsAchieved)
			{
				result |= el.Id;
			}
		}

		Achievements = result;
	}
	
	/**
	 * Equality test: when every unlocked Id is confirmed and nothing extra is confirmed, nothing
	 * is sent.
	 */
	public final void synchronize()
	{
		if (Achievements == ConfirmedAchievements)
		{
			return;
		}
		
		long now = System.currentTimeMillis();
		
		// Throttle; a clock set backwards gives a negative difference and also waits.
		if (now - lastSynchronizationTime < SYNCHRONIZATION_DELAY)
		{
			return;
		}
		
		// Sends only the lowest-index Id that is unlocked but unconfirmed. Example: Achievements 3
		// (AMMO|TANKS) with ConfirmedAchievements 1 sends 2. The clock below is reset even when
		// nothing was sent.
		for (AchievementElementText el : AchievementsData)
		{
			if(!el.IsAchieved)
			{
				continue;
			}
			
			if ((el.Id & ConfirmedAchievements) == 0)
			{
				listener.synchronize(el.Id);
				break;
			}
		}
		
		lastSynchronizationTime = now;
	}

	public final void unlockEye()
	{
		increaseCounter(EYE_POSITION);
	}

	public final void explodeMine()
	{
		if(fightAchievementsEnabled)
		{
			increaseCounter(MINES_POSITION);
		}
	}

	/**
	 * Reads Instance, so create must have run first.
	 */
	public static boolean isKeyLocked()
	{
		return !Instance.AchievementsData[KEY_POSITION].IsAchieved;
	}

	public static void unlockKey()
	{
		Instance.increaseCounter(KEY_POSITION);
	}

	public final void farmedCrystals(int count)
	{
		if(fightAchievementsEnabled)
		{
			increaseCounter(CRYSTAL_POSITION, count);
		}
	}

	public final synchronized void releaseChanges()
	{
		HasChanges = false;
	}
	
	/**
	 * Counts the two source bits that are set: 3 gives 2, 2 gives 1, 0 gives 0; other bits are
	 * ignored.
	 */
	public static int getHeartValue(int heart)
	{
		int result = 0;
		
		if ((heart & HEART_TWITTER) != 0)
		{
			result += HEART_TWITTER;
		}
		if ((heart & HEART_FACEBOOK) != 0)
		{
			result++;
		}
		
		return result;
	}

	public static void unlockBrain()
	{
		// Brain only counts while active planet 1 is selected.
		if(PlayerResources.Instance.ActivePlanet != 1)
		{
			return;
		}

		AchievementDataHolder holder = AchievementDataHolder.Instance;

		if(holder.AchievementsData[BRAIN_POSITION].IsAchieved)
		{
			return;
		}

		holder.increaseCounter(BRAIN_POSITION);
	}

}

/*
 * Chooses who acts next by alternating the avatar's turn with one turn taken from a queue of other
 * warriors. changeTurn flips playerTurn, which starts on the avatar. getNextWarrior returns either
 * the avatar or the front index of warriorTurns in BattleField.Warriors. An empty queue is
 * refilled from index 1 with warriors that can act, lower sort flags first and ties in random
 * order.
 */
package com.lorsarel.gtanx.common.logic;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class WarriorTurnLogic implements Comparator<Integer>
{
	private ArrayList<Integer> warriorTurns;	
	private int lastWarriorCount;
	private boolean playerTurn = true;
	
	private Random rnd;
	
	public WarriorTurnLogic(Random rnd)
	{		
		this.rnd = rnd;
		
		// Needs at least one warrior, since ArrayList rejects the negative capacity that zero
		// warriors would give.
		lastWarriorCount = BattleField.getInstance().Warriors.length;
		warriorTurns = new ArrayList<Integer>(lastWarriorCount-1);
	}
	
	public final Warrior getNextWarrior()
	{		 
		BattleField bf = BattleField.getInstance();
		if(playerTurn == false)
		{
			// The array may only grow. Each new index is queued and the queue re-sorted, and a
			// shrunken array throws.
			if(bf.Warriors.length != lastWarriorCount)
			{
				if(lastWarriorCount < bf.Warriors.length)
				{
					for(int i = lastWarriorCount; i < bf.Warriors.length; ++i)
					{
						warriorTurns.add(i);
						Collections.sort(warriorTurns, new PriorityComparator());
					}
					lastWarriorCount = bf.Warriors.length; 
				}
				else
				{
					throw new RuntimeException("!!! IMPOSSIBLE !!");					
				}
			}
			
			if(warriorTurns.size() == 0)
			{
				setWarriorTurns();
				if(warriorTurns.size() == 0)
				{
					return null;
				}
			}
			
			int index = warriorTurns.remove(0);
			Warrior warrior = bf.Warriors[index];
			// A warrior that cannot act is skipped by recursion. For example, queue [3, 1] with
			// warrior 3 unable to act returns warrior 1.
			if(warrior.canAct() == false)
			{
				warrior = getNextWarrior();
			}		
			
			return warrior;
		}
		else
		{
			Warrior warrior = bf.getAvatar();
			// null ends the avatar's half of the round.
			if(warrior.canAct() == false)
			{
				warrior = null;
			}
			
			return warrior;
		}				
	}
			
	private void setWarriorTurns()
	{
		Warrior[] warriors = BattleField.getInstance().Warriors;
		int size = warriors.length;
		for(int i = 1; i < size; i++)
		{			
			Warrior warrior = warriors[i];
			if(warrior.canAct())
			{
				warriorTurns.add(i);
			}
		}
		
		Collections.sort(warriorTurns, new PriorityRandomComparator());		
	}
	
	@Override
	public int compare(Integer o1, Integer o2)
	{
		Warrior[] warriors = BattleField.getInstance().Warriors;
		Warrior w1 = warriors[o1];
		Warrior w2 = warriors[o2];
		
		int flag1 = w1.getSortFlag();
		int flag2 = w2.getSortFlag();
		
		// A lower flag gives -1, a higher flag 1, and equal flags a random -1 or 1.
		return  flag1 <= flag2 && (flag1 != flag2 || rnd.nextBoolean() == false) ? -1 : 1;
	}
	
	private class PriorityComparator implements Comparator<Integer>
	{				
		private Warrior[] warriors = BattleField.getInstance().Warriors;		
		@Override
		public int compare(Integer o1, Integer o2)
		{
			Warrior w1 = warriors[o1];
			Warrior w2 = warriors[o2];
			
			int flag1 = w1.getSortFlag();
			int flag2 = w2.getSortFlag();
			
			// Larger flags sort after smaller ones, and sortOtherwise decides the remaining cases.
			return flag1 > flag2 ? 1 : sortOtherwise(flag1, flag2);						
		}
		
		protected int sortOtherwise(int flag1, int flag2)
		{
			return -1; 
		}
	}
	
	private class PriorityRandomComparator extends PriorityComparator
	{
		@Override
		protected int sortOtherwise(int flag1, int flag2)
		{
			// Equal flags give a random 1 or 0, which leaves ties in random order.
			return flag1 < flag2 ? -1 : (rnd.nextBoolean() == true ? 1 : 0);			
		}		
	}
	
	/**
	 * Starting from true, the first call returns false and the second returns true, which
	 * WarriorLogic treats as a new round.
	 */
	public final boolean changeTurn()
	{
		playerTurn = !playerTurn;
		return playerTurn;
	}
	
	public final void revive()
	{
		playerTurn = true;
		warriorTurns.clear();
	}
}

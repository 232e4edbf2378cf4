/*
 * Picks a random non-zero wind step and scales it into a wind force.
 */
package com.lorsarel.gtanx.common.logic;

import com.lorsarel.gtanx.common.data.GameOptions;
import com.lorsarel.gtanx.common.data.Randomizer;

import java.util.Random;

public class WindLogic
{
	public float WindForce;
	public int WindSteps;
	
	private Random randomizer;
	
	public WindLogic()
	{
		WindForce = 0.0f;
		randomizer = new Random();
	}
	
	public void changeWind()
	{
		int steps = GameOptions.Instance.WindSteps; 
		
		do
		{
			// Redrawn until non-zero, so the wind is never calm.
			WindSteps = Randomizer.nextInt(randomizer, steps * 2 - 1) - steps;
		} while(WindSteps == 0);
		
		// Amplitude 8, 4 steps and step 3 give 8 * 3 / 4 = 6.
		WindForce = GameOptions.Instance.WindAmplitude * WindSteps / steps;
	}
}

/*
 * Publishes a bot character array through static Instance: create replaces the holder, and destroy
 * sets it to null.
 */
package com.lorsarel.gtanx.common.ai.data;

public class AIBotsData
{
	public static AIBotsData Instance;
			
	public AIBotCharacter[] Characters;
	
	private AIBotsData(AIBotCharacter[] chars) {
		this.Characters = chars;
	}
	
	public static void create(AIBotCharacter[] chars) {
		Instance = new AIBotsData(chars);
	}
	
	public static void destroy() {
		Instance = null;
	}
}

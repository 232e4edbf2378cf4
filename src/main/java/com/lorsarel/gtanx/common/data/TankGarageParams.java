/*
 * Holds four int parameters of a garage tank, each set once by the constructor.
 */
package com.lorsarel.gtanx.common.data;

public class TankGarageParams {
	public int Slots;
	public int Name;
	public int Description;
	public int JumpDescription;
	
	/**
	 * The argument order differs from the field order: slots is the third argument.
	 */
	public TankGarageParams(int name, int description, int slots, int jumpDescription) {
		Name = name;
		Description = description;
		Slots = slots;
		JumpDescription = jumpDescription;
	}
}

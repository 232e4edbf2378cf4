/*
 * Holds the bodies lying in one spatial cell as two packed stacks, objects and shots, chosen by
 * each body's CellTypeObject flag. regBody appends and returns the slot index, growing the array
 * by one when full; unregBody finds the body by scanning downward from a given position and closes
 * the gap.
 */
package net.garmenia.raw;

import net.garmenia.raw.body.Body;

public class WorldCell
{
	private static final int DEFAULT_OBJECT_STACK_SIZE = 10;
	private static final int DEFAULT_SHOT_STACK_SIZE = 8;
	
	public Body[] ObjectList;
	public Body[] ShotList;
	
	public int ObjectCount;
	public int ShotCount;

	public WorldCell()
	{
		ObjectList = new Body[DEFAULT_OBJECT_STACK_SIZE];
		ShotList = new Body[DEFAULT_SHOT_STACK_SIZE];
		
		ObjectCount = 0;
		ShotCount = 0;
	}
	
	public final void unregBody(Body body, int storedPos)
	{
		int typed = (body.CellTypeObject ? 1 : 0);
		int count = (typed == 1 ? ObjectCount : ShotCount);
		Body[] bodies = (typed == 1 ? ObjectList : ShotList);
		int arrPos = -1;
		// storedPos must be at or above the body's current index; since removals only shift
		// entries toward lower indices, scanning down from the registered slot finds it, and a
		// miss throws.
		for(int i = storedPos; i >= 0; i--) {
			if(bodies[i] == body) {
				arrPos = i;
				break;
			}
		}
		if(arrPos < 0) {
			throw new RuntimeException("THIS IS BUG!");
		}
		// Number of entries after the hit; e.g. count 4 and arrPos 1 give 2, so indices 2..3 move
		// to 1..2 and index 3 is cleared.
		int dif = count - arrPos - 1;
		if(dif > 0) {
			System.arraycopy(bodies, arrPos + 1, bodies, arrPos, dif);
		}
		bodies[--count] = null;//Body is already removed now.
		
		if(typed == 1) {
			ObjectCount--;
		}
		else {
			ShotCount--;
		}
	}
	
	public final int regBody(Body body)
	{
		int state = (body.CellTypeObject ? 1 : 0);
		int pos = (state == 1? ObjectCount : ShotCount);
		Body[] bodies = (state == 1 ? ObjectList : ShotList);
		// When full, the stack is copied into an array exactly one slot longer, which is stored
		// back in the matching field.
		if(pos >= bodies.length) {
			Body[] nbodies = new Body[pos + 1];
			System.arraycopy(bodies, 0, nbodies, 0, pos);
			bodies = nbodies;
			if(state == 1) {
				ObjectList = bodies;
			}
			else {
				ShotList = bodies;
			}
		}
		bodies[pos] = body;
		if(state == 1) {
			ObjectCount++;
		}
		else {
			ShotCount++;
		}
		// The index the body now occupies, which can drop later as earlier entries are removed.
		return pos;
	}
}

/*
 * A shot without wind, with its own TouchFlag and touching list, that ignores fake shots and
 * otherwise runs the base collided handling.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionShot;

import java.util.LinkedList;

import net.garmenia.raw.listeners.PhysicsUpdateListener;
import net.garmenia.raw.shapes.Shape;

public class BodyShotMine extends BodyShot {

	public BodyShotMine(Shape mainShape, float mass, ICollisionShot shot, PhysicsUpdateListener updateListener) {
		super(mainShape, mass, shot, updateListener);
		
		this.TouchingList = new LinkedList<Body>();
		
		TouchFlag = 7;
		HasWindInfluence = false;
	}
	
	@Override
	public void collided(Body b, float normalX, float normalY) {
		if (b instanceof BodyFakeShot) {
			return; 
		}
		
		super.collided(b, normalX, normalY);
		// Each platform hit is recorded once, after the base handling.
		if (b instanceof BodyPlatform && !TouchingList.contains(b)) {
			TouchingList.add(b);
		}
	}}

/*
 * Keeps the registered bodies and shots in growable arrays, mirrors each one into the spatial
 * cells of a WorldCellHolder, and finds contacts cell by cell. Removal is deferred: removeObject
 * and removeShot mark a body inactive, queue it and drop its arbiters. A subclass later calls
 * removeObjects to compact the arrays, take the body out of its cell and recycle it. Each
 * collision pass bumps the operation counter, and contacts with several points become Arbiters
 * stamped with that counter in one of two header-sentinel lists. Arbiters not stamped in the
 * latest pass are pruned by removeUselessArbitters, and horizontal distance is measured across the
 * world's wrap-around seam.
 */
package net.garmenia.raw;

import additional.common.utility.LinkedEntryList;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyPlatform;
import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.collide.colliders.ICollider;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.contacts.ContactHolder;
import net.garmenia.raw.contacts.MultipleContactsHolder;
import net.garmenia.raw.contacts.SingleContactHolder;
import net.garmenia.raw.shapes.Shape;

public class CollisionSpace
{
	/*------------------------------------------
	Body and shot containers, arbiters and
	collision handling shared by collision spaces.
	-----------------------------------------*/
    private static final int DEFAULT_OBJECT_CONTAINER_SIZE = 30;
    private static final int DEFAULT_SHOT_CONTAINER_SIZE = 15;
    private static final int DEFAULT_REMOVE_OBJECT_CONTAINER_SIZE = 1;
    private static final int DEFAULT_REMOVE_SHOT_CONTAINER_SIZE = 2;

	protected float worldWidth;
	protected float worldHeight;
	
	/**
	 * Half the world width; a horizontal gap larger than this is measured the other way round the
	 * wrapped world in collideBodies.
	 */
	private float w2;
	
	/**
	 * Pass counter, incremented at the start of each collideObjects or collideShots call and
	 * stamped into arbiters created or updated in that pass.
	 */
	protected int operation;
	
	/**
	 * Only the first bodyListSize slots are valid; the array may be longer and is replaced when it
	 * grows.
	 */
	protected Body[] bodyList;
	protected int bodyListSize;
	
	protected Body[] shotList;
	protected int shotListSize;
	
	protected LinkedEntryList<Arbiter> arbiterBodyList;
	protected LinkedEntryList<Arbiter> arbiterShotList;
	
	/**
	 * Bodies queued for removal; they stay in bodyList and in their cells until removeObjects
	 * runs.
	 */
	protected Body[] removeBodyList;
	protected int removeBodyListSize;
	
	protected Body[] removeShotList;
	protected int removeShotListSize;
	
	protected WorldCellHolder cellHolder;
	
	protected CollisionSpace(int width, int height, int cellWidth)
	{
		this.worldWidth = width;
		this.worldHeight = height;
		
		w2 = worldWidth / 2.0f;
		
		operation = 0;
		
		bodyList = new Body[DEFAULT_OBJECT_CONTAINER_SIZE];
		bodyListSize = 0;
		
		shotList = new Body[DEFAULT_SHOT_CONTAINER_SIZE];
		shotListSize = 0;
		
		arbiterBodyList = new LinkedEntryList<Arbiter>(Arbiter.createArbiterHeader());
		arbiterShotList = new LinkedEntryList<Arbiter>(Arbiter.createArbiterHeader());
		
		removeBodyList = new Body[DEFAULT_REMOVE_OBJECT_CONTAINER_SIZE];
		removeBodyListSize = 0;
		
		removeShotList = new Body[DEFAULT_REMOVE_SHOT_CONTAINER_SIZE];
		removeShotListSize = 0;
		
		cellHolder = new WorldCellHolder(width, cellWidth);
	}
	
	/** EXPLICITLY recycles all bodies and releases the containers */
	public final void recycle()
	{
		// After this every container is null, so no other method may be called on the space.
		cellHolder = null;
		clearBodyList(bodyList, bodyListSize);
		bodyListSize = 0;
		bodyList = null;
		clearBodyList(shotList, shotListSize);
		shotListSize = 0;
		shotList = null;
		arbiterBodyList = null;
		arbiterShotList = null;
		removeBodyList = null;
		removeShotList = null;
	}
	
	/** Called by recycle() */
	private final void clearBodyList(Body[] bodyList, int bodyListSize)
	{
		for(int i = 0; i < bodyListSize; i++) {
			bodyList[i].recycle();
			bodyList[i] = null;
		}
	}
	
	
	/** THIS IS THE PUBLIC METHOD, NOT PROTECTED ONE! */
	public void addObject(Body body)
	{
		// The body is registered with the index it is about to take in the list, before it is
		// appended.
		body.makeRegistred(cellHolder, bodyListSize);
		bodyList = addBody(body, bodyList, bodyListSize);
		bodyListSize++;
		cellHolder.addBody(body);
	}
	/** THIS IS THE PUBLIC METHOD, NOT PROTECTED ONE! */
	public void addShot(Body body)
	{
		body.makeRegistred(cellHolder, shotListSize);
		shotList = addBody(body, shotList, shotListSize);
		shotListSize++;
		cellHolder.addBody(body);
	}
	
	private Body[] addBody(Body body, Body[] bodyList, int num)
	{
		int bodyListLength = bodyList.length;
		// Grows by exactly one slot when full, e.g. a full 30-slot list with num 30 becomes a
		// 31-slot copy with the body at index 30; callers must store the returned array because it
		// may be new.
		if(num >= bodyListLength) {
			//No enough place in container, must enlarge it.
			Body[] tempBodyList = new Body[ num + 1 ];
			System.arraycopy(bodyList, 0, tempBodyList, 0, num);
			bodyList = tempBodyList;
		}
		bodyList[num] = body;
		return bodyList;
	}
	
	/** This removes Body from object list + from WorldCellHolder before next physics iteration */
	public final void removeObject(Body body)
	{
		// Only marks and queues the body; the arrays still hold it until the next removeObjects,
		// so the same body queued twice makes the second search fail and throw.
		body.IsActive = false;
		
		removeBodyList = addBody(body, removeBodyList, removeBodyListSize);
		removeBodyListSize++;
		
		// Body arbiters are cleared with waking, so resting neighbours are woken once the body is
		// gone; removeShot drops only the shot arbiters, without waking.
		clearArbiters(body, arbiterBodyList, true);
		clearArbiters(body, arbiterShotList, true);
	}
	/** This removes Body from shot list + from WorldCellHolder before next physics iteration */
	public final void removeShot(Body body)
	{
		body.IsActive = false;
		
		removeShotList = addBody(body, removeShotList, removeShotListSize);
		removeShotListSize++;
		
		clearArbiters(body, arbiterShotList, false);
	}
	
	/** Removes set of Bodies from bodyList */
	protected final void removeObjects(Body[] bodyList, int bodyListSize, Body[] removeList, int removeNum)
	{
		for(int i = 0; i < removeNum; i++) {
			Body body = removeList[i];
			boolean removeOk = removeObject(body, bodyList, bodyListSize);
			// A queued body missing from the list, such as one queued twice, aborts the step.
			if(!removeOk) throw new RuntimeException("THIS IS BUG!");
			removeList[i] = null;
			cellHolder.removeBody(body);
			body.recycle();
		}
	}
	
	/** Removes 1 body from bodyList */
	private boolean removeObject(Body body, Body[] bodyList, int bodyListSize)
	{
		//Find and remove body from bodyList
		int last = bodyListSize - 1;
		
		//Linear search
		int start = body.StoredPos > last ? last : body.StoredPos; //Optimimization for searching
		// Scans downward from the stored position clamped to the last index; removals only shift
		// entries toward lower indices, so a body is found at or below the index it was stored at.
		for(int i = start; i >= 0; i--) {
			Body other = bodyList[i];
			if(body == other) {
				// Closes the gap by shifting the tail left one slot; e.g. size 5 and i 1 copies
				// indices 2..4 to 1..3 and clears index 4.
				if(i != last) System.arraycopy(bodyList, i + 1, bodyList, i, last - i);
				bodyList[last] = null;
				return true;
			}
		}
		return false;
	}
	
	/** Remove all arbiters with Body from arbiterBodyList */
	public final void clearBodyArbiters(Body body)
	{
		clearArbiters(body, arbiterBodyList, true);
	}
	
	protected final void clearArbiters(Body body, LinkedEntryList<Arbiter> arbiterList, boolean wake)
	{
		Arbiter header = arbiterList.Header;
		Arbiter a = header.Next;
		// The header is a sentinel, so the walk ends when it comes back round; remove returns the
		// following arbiter, which keeps the iteration going after a deletion.
		while(a != header) {
			if(!a.concerns(body)) {
				a = a.Next;
				continue;
			}
			if(wake) {
				final Body b1 = a.Body1;
				final Body b2 = a.Body2;
				wakeUpBody(body, b1);
				wakeUpBody(body, b2);
				// Each side forgets the other in its touching list, if it keeps one.
				if(b1.TouchingList != null) b1.removeTouchable(b2);
				if(b2.TouchingList != null) b2.removeTouchable(b1);
			}
			a = arbiterList.remove(a);
		}
	}
	
	/** BODY INTEGRATION AND COLLISION CODE FROM NOW! */
	
	/* Common functions */
	public final Body[] getBodies() { return bodyList; }
	public final Body[] getShots() { return shotList; }
	
	/**
	 * When one body has a listener, the callback is invoked on the other body with the listener's
	 * owner as its partner.
	 */
	private void notifyCollision(Body a, Body b, Contact c)
	{
		if(a.BodyListener != null) b.callCollisionListener(a, c);
		if(b.BodyListener != null) a.callCollisionListener(b, c);
	}
	
	protected final void collideObjects()
	{
		// A fresh pass number lets removeUselessArbitters tell arbiters refreshed in this pass
		// from stale ones.
		operation++;
		
		WorldCell[] cells = cellHolder.Cells;
		int cellsCount = cells.length;
		WorldCell c;
		Body[] objects;
		boolean needRemove = false;
		for(int cls = 0; cls < cellsCount; cls++) {
			c = cells[cls];
			objects = c.ObjectList;
			int objCount = c.ObjectCount;
			int subObjCount = objCount - 1;
			for(int i = 0; i < subObjCount; i++) {
				Body bi = objects[i];
				int ic = bi.Cell1;
				boolean byCell2i = (bi.Cell2 == cls);
				for(int j = i + 1; j <= subObjCount; j++) {
					Body bj = objects[j];
					boolean byCell2j = (bj.Cell2 == cls);
					// A body spanning two cells is listed in both; a pair where both are here by
					// their second cell and share the same first cell was already tested there,
					// and a pair whose second body is here by its second cell while the first has
					// a negative first cell is skipped too.
					if((byCell2j && ic < 0)||(ic == bj.Cell1 && (byCell2i && byCell2j)))
					{
						//Body already checked.
						continue;
					}
					if((bi.TouchFlag & bj.TouchFlag) != 0) {
						boolean i_move = bi.InvMass != 0.0f;
						boolean j_move = bj.InvMass != 0.0f;
						if(!i_move && !j_move) {
							//Both bodies static, nothing to resolve.
							continue;
						}
						// When exactly one body is static it is passed first, so it becomes Body1
						// of any arbiter, which step_internal checks to pick the static pre-step
						// and impulse.
						boolean c_swap = !j_move;
						boolean state;
						if(c_swap)
							state = collideBodies(bj, bi, arbiterBodyList);
						else
							state = collideBodies(bi, bj, arbiterBodyList);
						// collideBodies returns true when a pair has no contact this pass, so any
						// such pair triggers pruning.
						needRemove |= state;
					}
				}
			}
		}
		if(needRemove)
			removeUselessArbitters(arbiterBodyList);
	}

	protected final void collideShots()
	{
		operation++;
		
		WorldCell[] cells = cellHolder.Cells;
		int cellsCount = cells.length;
		boolean needRemove = false;
		for(int cls = 0; cls < cellsCount; cls++) {
			WorldCell c = cells[cls];
			Body[] objects = c.ObjectList;
			int objCount = c.ObjectCount;
			Body[] shots = c.ShotList;
			int shotCount = c.ShotCount;
			for(int j = 0; j < shotCount; j++) {
				Body bj = shots[j];
				// Inactive shots, such as those queued by removeShot, are skipped.
				if(!bj.IsActive) continue;
				boolean state = checkShotWithObjectCollisions((BodyShot)bj, objects, objCount, cls);
				needRemove |= state;
			}
		}
		if(needRemove)
			removeUselessArbitters(arbiterShotList);
	}
	
	protected final boolean checkShotWithObjectCollisions(BodyShot bj, Body[] objects, int objCount, int cls)
	{
		boolean needRemove = false;
		boolean byCell2j = (bj.Cell2 == cls);
		for(int i = 0; i < objCount; i++) {
			Body bi = objects[i];
			boolean byCell2i = (bi.Cell2 == cls);
			if(byCell2j && byCell2i) {
				continue;
			}
			boolean state;
			// A resting shot is tested only against movable objects.
			if(!bj.IsResting || bi.InvMass != 0.0f) {
				if((bi.TouchFlag & bj.TouchFlag) != 0) {
					if(bj.IsActive) {
						if(bj.mayCollideObject(bi)) {
							// The object is passed first, so shot arbiters hold the shot as Body2,
							// which removeUselessArbitters relies on in its instanceof check.
							state = collideBodies(bi, bj, arbiterShotList);
							if(state) needRemove |= state;
						}
					}
				}
			}
		}
		return needRemove;
	}
	
	private boolean collideBodies(Body bi, Body bj, LinkedEntryList<Arbiter> arbiterList)
	{
		float dist = bj.Position.X - bi.Position.X;
		if(dist < 0) dist = -dist;
		// Wrap-around: with worldWidth 1000, x values 10 and 990 give 980, which exceeds 500 and
		// becomes 20.
		if(dist > w2)
			dist = worldWidth - dist;
		if(dist > bi.Shape.Radius + bj.Shape.Radius) {
			// Cheap rejection on the sum of shape radii before running the shape collider.
			return true;
		}
		if(bi.isTouching(bj)) {
			Shape shapei = bi.Shape;
			Shape shapej = bj.Shape;
			ICollider handler = shapej.getCollider(shapei);
			ContactHolder ch = handler.collide(bi, bj);
			if(ch != null) {
				// A single-contact result only fires listeners and creates no arbiter, so
				// step_internal applies no impulses for it.
				if(ch instanceof SingleContactHolder) {
					Contact contact = ((SingleContactHolder)ch).Contact;
					notifyCollision(bi, bj, contact);
				}
				else {
					// The arbiter is built first to obtain its ArbiterId and contacts; if one with
					// the same id already exists it only receives the new contacts and pass
					// number, so listeners fire only when a contact pair first appears.
					Arbiter newArb = new Arbiter(bi, bj, (MultipleContactsHolder) ch, operation);
					Contact contact = newArb.Contacts[0];
					float x = contact.PositionX;
					float y = contact.PositionY;
					bi.collided(bj, x, y);
					bj.collided(bi, x, y);
					int arbId = newArb.ArbiterId;
					Arbiter header = arbiterList.Header;
					Arbiter a = header.Next;
					boolean found = false;
					while(a != header) {
						if (a.ArbiterId == arbId) {
							a.update(newArb.Contacts, newArb.NumContacts, operation);
							found = true;
							break;
						}
						a = a.Next;
					}
					if(!found) {
						arbiterList.add(newArb);
						notifyCollision(bi, bj, contact);
					}
				}
				// false means a contact was found; every other path returns true.
				return false;
			}
		}
		return true;
	}
	
	protected final void removeUselessArbitters(LinkedEntryList<Arbiter> arbiterList)
	{
		//NEVER EVER MOVE THIS!
		int operation = this.operation;
		Arbiter header = arbiterList.Header;
		Arbiter a = header.Next;
		while(a != header) {
			// Arbiters stamped before the current pass were not refreshed by the last collide call
			// and, unless they hold a resting pair, are dropped.
			if(operation > a.Operation) {
				if(!a.hasRestingPair()) {
					Body bi = a.Body1;
					Body bj = a.Body2;
					if(!(bj instanceof BodyShot)) {
						float mi = bi.originalMass;
						float mj = bj.originalMass;
						// Mass rule for waking: with mi 0.5 and mj 0.8, bi wakes because mi <= mj,
						// while bj stays resting since mi is not above 1 and mj > mi.
						if(bi.IsResting && (mj > 1.0f || mi <= mj)) {
							bi.setIsResting(false);
						}
						if(bj.IsResting && (mi > 1.0f || mj <= mi)) {
							bj.setIsResting(false);
						}
					}
					if(bi.TouchingList != null)
						bi.removeTouchable(bj);
					if(bj.TouchingList != null)
						bj.removeTouchable(bi);
					a = arbiterList.remove(a);
					continue;
				}
			}
			a = a.Next;
		}
	}
	
	/** This checks if body b intersecs another object from bodyList. */
	public final boolean hasBodyIntersection(Body b)
	{
		Body bodyList[] = this.bodyList;
		int bodyListSize = this.bodyListSize;
		int bodyId = b.Id;
		for(int i = 0; i < bodyListSize; i++) {
			Body other = bodyList[i];
			int otherId = other.Id;
			// Skips the body itself by Id and every static body; no wrap-around distance test is
			// done here.
			if(otherId == bodyId || other.isStatic()) continue;
			if(other.isTouching(b)) {
				Body bi, bj;
				// Orders the pair so the lower Id is always passed first, giving a fixed argument
				// order for any given pair.
				if(otherId < bodyId) {
					bi = other;
					bj = b;
				}
				else {
					bi = b;
					bj = other;
				}
				Shape shapei = bi.Shape;
				Shape shapej = bj.Shape;
				ICollider coll = shapej.getCollider(shapei);
				ContactHolder ch = coll.collide(bi, bj);
				if(ch != null) {
					return true;
				}
			}
		}
		return false;
	}
	
	/** This wakes up all bodies, touching to body, affected by forces. */
	public final void wakeUpTouchingObjects(Body body)
	{
		// Unlike clearArbiters, only the body arbiter list is walked, and touching lists are
		// updated only when Body1 is a platform.
		Arbiter header = arbiterBodyList.Header;
		Arbiter a = header.Next;
		while(a != header) {
			if(!a.concerns(body)) {
				a = a.Next;
				continue;
			}
			Body b = a.Body1;
			wakeUpBody(body, b);
			wakeUpBody(body, a.Body2);
			if(b instanceof BodyPlatform) {
				//Detach the other body from the platform's touching list.
				BodyPlatform platform = (BodyPlatform)b;
				platform.removeTouchable(a.Body2);
			}
			a = arbiterBodyList.remove(a);
		}
	}
	
	private void wakeUpBody(Body main, Body touching)
	{
		//It's possible that body is trying to wake up his little finger
		if(main == touching || !touching.IsRestingEnabled) return;
		if(touching.IsResting) {
			touching.wakeUp();
		}
	}
}

package net.garmenia.raw.collide.colliders;

import net.garmenia.raw.math.Vector2f;

/**
 * Walks the part of an outline that lies between an entry and an exit crossing, vertex by vertex,
 * for ContactPolygonCollider's penetration depth. Forward it starts on firstEdge and steps to
 * lastEdge; in reverse it starts on lastEdge - 1, walked backward, and steps down to
 * firstEdge - 1. A vertex's distance is its projection on the (unnormalised) sweep vector, in the
 * units of distanceStart and distanceEnd; its penetration is its projection on the unit normal.
 */
strictfp class ContourWalker {
	private final Vector2f[] verts;
	private final int count;
	private final int step;
	private final int end;
	private final float sweepX, sweepY, normalX, normalY;
	/** The vertex last passed; the walker is on the edge from it to the next vertex */
	private int current;

	/**
	 * distanceStart and distanceEnd bound the walk's span; the caller skips vertices outside it.
	 */
	ContourWalker(Vector2f[] verts, int vertCount, int firstEdge, int lastEdge, boolean reverse,
			float sweepDirX, float sweepDirY, float normalX, float normalY, float distanceStart, float distanceEnd) {
		this.verts = verts;
		count = vertCount;
		sweepX = sweepDirX;
		sweepY = sweepDirY;
		this.normalX = normalX;
		this.normalY = normalY;
		if (reverse) {
			current = lastEdge;
			end = firstEdge;
			step = vertCount - 1;
		} else {
			current = firstEdge;
			end = lastEdge;
			step = 1;
		}
	}

	boolean hasNext() {
		return current != end;
	}

	void next() {
		current = (current + step) % count;
	}

	float getNextDistance() {
		return distance(verts[(current + step) % count]);
	}

	float getDistance() {
		return distance(verts[current]);
	}

	float getPenetration() {
		return penetration(verts[current]);
	}

	/**
	 * The penetration of the current edge at the given sweep distance.
	 */
	float getPenetration(float distance) {
		final Vector2f from = verts[current];
		final Vector2f to = verts[(current + step) % count];
		final float d1 = distance(from);
		final float d2 = distance(to);
		final float p1 = penetration(from);
		if (d2 == d1)
			return p1;
		return p1 + (penetration(to) - p1) * (distance - d1) / (d2 - d1);
	}

	private float distance(Vector2f v) {
		return v.X * sweepX + v.Y * sweepY;
	}

	private float penetration(Vector2f v) {
		return v.X * normalX + v.Y * normalY;
	}
}

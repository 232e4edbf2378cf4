package net.garmenia.raw.collide;

/**
 * A point where an edge of outline A crosses an edge of outline B. Edge i runs from vertex i to
 * vertex i + 1, wrapping at the end.
 */
public class Intersection {
	/** The crossing edges of A and of B */
	public int edgeA, edgeB;
	/** Where they cross */
	public float PosX, PosY;
	/** Whether A's edge goes into B here (true) or out of it (false) */
	public boolean isIngoing;

	public Intersection(final int edgeA, final int edgeB, final float posX, final float posY, final boolean isIngoing) {
		this.edgeA = edgeA;
		this.edgeB = edgeB;
		PosX = posX;
		PosY = posY;
		this.isIngoing = isIngoing;
	}
}

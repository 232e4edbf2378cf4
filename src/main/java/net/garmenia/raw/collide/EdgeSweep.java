package net.garmenia.raw.collide;

import java.util.Arrays;

import net.garmenia.raw.math.Vector2f;

/**
 * Projects the vertices of two outlines, A and B, on one direction and finds the pairs of edges
 * whose projected ranges overlap: only those pairs can cross. Edge i runs from vertex i to vertex
 * i + 1, wrapping after the highest index inserted for its side; a side whose every entry has
 * index 0 (a line's two ends, a circle's two sides) is one edge spanning them all.
 */
public strictfp class EdgeSweep {
	/** Overlapping edge pairs, A's edge then B's, as bytes; reused by the next call */
	public byte[] VertPairsBuffer = new byte[64];
	/** Number of bytes used in VertPairsBuffer */
	public int VertPairs;

	private float dirX, dirY;

	private int[] indices = new int[32];
	private boolean[] sides = new boolean[32];
	private float[] distances = new float[32];
	private int count;

	/** Lowest and highest distance per vertex index, then per edge, of side A and side B */
	private float[] minA = new float[32], maxA = new float[32];
	private float[] minB = new float[32], maxB = new float[32];

	/**
	 * Clears the sweep; the direction need not be of unit length.
	 */
	public void reset(float dirX, float dirY) {
		this.dirX = dirX;
		this.dirY = dirY;
		count = 0;
		VertPairs = 0;
	}

	public void addVerticesToSweep(boolean isA, Vector2f[] vertices, int vertCount) {
		for (int i = 0; i < vertCount; i++) {
			final Vector2f v = vertices[i];
			insert(i, isA, v.X * dirX + v.Y * dirY);
		}
	}

	public void insert(int index, boolean isA, float distance) {
		if (count == indices.length) {
			final int size = count * 2;
			indices = Arrays.copyOf(indices, size);
			sides = Arrays.copyOf(sides, size);
			distances = Arrays.copyOf(distances, size);
		}
		indices[count] = index;
		sides[count] = isA;
		distances[count] = distance;
		count++;
	}

	public void getOverlappingEdges() {
		final int edgesA = computeEdgeRanges(true);
		final int edgesB = computeEdgeRanges(false);
		final float[] minA = this.minA, maxA = this.maxA, minB = this.minB, maxB = this.maxB;
		int used = 0;
		for (int a = 0; a < edgesA; a++) {
			for (int b = 0; b < edgesB; b++) {
				if (minA[a] <= maxB[b] && minB[b] <= maxA[a]) {
					if (used + 2 > VertPairsBuffer.length)
						VertPairsBuffer = Arrays.copyOf(VertPairsBuffer, VertPairsBuffer.length * 2);
					VertPairsBuffer[used++] = (byte) a;
					VertPairsBuffer[used++] = (byte) b;
				}
			}
		}
		VertPairs = used;
	}

	/**
	 * Fills the min and max arrays of one side with each edge's projected range and returns the
	 * number of edges.
	 */
	private int computeEdgeRanges(boolean isA) {
		int edges = 0;
		for (int i = 0; i < count; i++)
			if (sides[i] == isA && indices[i] >= edges)
				edges = indices[i] + 1;
		float[] min = isA ? minA : minB;
		float[] max = isA ? maxA : maxB;
		if (min.length < edges) {
			min = new float[edges];
			max = new float[edges];
			if (isA) { minA = min; maxA = max; }
			else { minB = min; maxB = max; }
		}
		for (int i = 0; i < edges; i++) {
			min[i] = Float.MAX_VALUE;
			max[i] = -Float.MAX_VALUE;
		}
		for (int i = 0; i < count; i++) {
			if (sides[i] != isA)
				continue;
			final int index = indices[i];
			final float d = distances[i];
			if (d < min[index]) min[index] = d;
			if (d > max[index]) max[index] = d;
		}
		// Edge i takes its end vertex's range too; min[0] and max[0] are kept for the last edge.
		final float firstMin = min[0], firstMax = max[0];
		for (int i = 0; i < edges; i++) {
			final float nextMin = (i + 1 < edges) ? min[i + 1] : firstMin;
			final float nextMax = (i + 1 < edges) ? max[i + 1] : firstMax;
			if (nextMin < min[i]) min[i] = nextMin;
			if (nextMax > max[i]) max[i] = nextMax;
		}
		return edges;
	}
}

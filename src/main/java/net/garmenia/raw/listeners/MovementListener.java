/*
 * Contract for land and obstacle contact flags and a land-movement query.
 */
package net.garmenia.raw.listeners;

public interface MovementListener
{
    void touchLand(boolean land);

    public boolean isMovingLand();

	void touchObstacles(boolean obstacles);
}

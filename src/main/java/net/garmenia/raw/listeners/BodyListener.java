package net.garmenia.raw.listeners;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionListener;

import net.garmenia.raw.body.Body;

/**
 * A listener to listen for the state of a body.
 */
public interface BodyListener extends ICollisionListener
{
    /**
     * Notification that the state of resting for the body has changed
     * 
     * @param body The body that's resting state has changed
     * @param isResting True if the body should be considered resting
     */
	void restingOccured(Body body, boolean isResting);

	/**
	 * Takes no body argument, so an implementation must already know which body it watches.
	 */
	void onOutTheBorder();
}

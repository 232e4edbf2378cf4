package net.garmenia.raw.listeners;

/**
 * Physics update listener
 */
public interface PhysicsUpdateListener
{
    /**
     * Physics update
     *
     * @param deltaMillis physics time
     */
    void onPhysicsTick(float deltaMillis);
}

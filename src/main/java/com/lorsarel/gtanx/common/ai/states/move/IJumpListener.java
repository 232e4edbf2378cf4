/*
 * Two per-frame checks a jump state uses to leave flight and landing.
 */
package com.lorsarel.gtanx.common.ai.states.move;

public interface IJumpListener
{
    boolean isFlying();
    boolean hasStopped();
}

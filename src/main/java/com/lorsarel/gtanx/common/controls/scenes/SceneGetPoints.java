/*
 * Calls getTapPoints each time the summed update deltas reach 10,000, then resets the counter to
 * zero and drops any surplus.
 */
package com.lorsarel.gtanx.common.controls.scenes;

abstract class SceneGetPoints extends SceneCounted
{
    private static final int GET_POINTS_REQUEST_DELAY = 10 * 1000;

    private int tickTime;

    public SceneGetPoints(SceneManager scenesManager)
    {
        super(scenesManager);
    }

    public void update(int delta)
    {
        tickTime += delta;
        if (tickTime >= GET_POINTS_REQUEST_DELAY)
        {
            tickTime = 0;
            getTapPoints();
        }
    }
}

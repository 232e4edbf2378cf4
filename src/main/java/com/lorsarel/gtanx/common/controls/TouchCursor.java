/*
 * Raw cursor state written to the shared event cursors and extended by GameCursor; ActiveCursor
 * fills XScaled and YScaled on the game cursor copy.
 */
package com.lorsarel.gtanx.common.controls;

public class TouchCursor {

    public int X;
    public int Y;
    public int XScaled;
    public int YScaled;
    
    public boolean IsActive = false;

    /*Holding sreen cursor*/
    public boolean IsDown = false;

    /*abstract click flag*/
    public boolean IsClick = false;
    
    public boolean Refreshed;
}

/*
 * Holds a horizontal direction and a jump flag; resetJump clears the flag under the object's lock.
 */
package com.lorsarel.gtanx.common.controls;

public class ControlsCursor {

    public int DirectionX;

    public boolean IsJumping;

    public synchronized final void resetJump() {
        IsJumping = false;
    }

}

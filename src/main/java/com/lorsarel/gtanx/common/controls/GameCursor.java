/*
 * Stores one frame's copy of a touch cursor and links back to the shared event cursor it is read
 * from; process, takeCursor and forceUp clear state here and lock the event cursor before writing
 * to it.
 */
package com.lorsarel.gtanx.common.controls;

public class GameCursor extends TouchCursor {

    public TouchCursor EventCursor;

    /* cursor index, multitouch device */
    public int Id;
    public boolean IsProcessed;
    
    public boolean IsClicked;
    
    public GameCursor(int id, TouchCursor tcursor) {
        Id = id;
        EventCursor = tcursor;
    }

    public final void process() {
        IsActive = false;
        IsProcessed = true;
        IsDown = false;
        synchronized (EventCursor) {
            EventCursor.IsActive = false;
        }
    }
    
    /**
     * Releases only the down state on both sides and leaves both active flags as they are.
     */
    public final void takeCursor() {
        IsDown = false;
        synchronized (EventCursor) {
            EventCursor.IsDown = false;
        }
    }
    
    public final void forceUp() {
        process();
        IsDown = false;
    }

}

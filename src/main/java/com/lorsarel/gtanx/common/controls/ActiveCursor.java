/*
 * Keeps two game cursors, each tied to a touch cursor that is filled in elsewhere and guarded by
 * its own lock. Once per frame, updateTouch reads and clears each touch cursor's pending click and
 * refresh flags under that lock and copies the state into the matching game cursor. A tap that
 * arrives with no press still held becomes one frame of active and down. Scale starts at 0 until
 * changeScale is called, and it divides raw coordinates into the scaled ones.
 */
package com.lorsarel.gtanx.common.controls;

public class ActiveCursor {
    
    public static final int MULTITOUCH_CURSORS_COUNT = 2;
    public static final int CURSOR_INACTIVE = -1;
    public static final int CURSOR_ACTIVE_START = 0;

    public GameCursor ActionsCursors[] = new GameCursor[MULTITOUCH_CURSORS_COUNT];

    public float Scale;
    
    /**
     * touchCursors needs at least MULTITOUCH_CURSORS_COUNT entries, which createTouchCursors
     * provides; cursor i is bound to touch cursor i.
     */
    public ActiveCursor(TouchCursor touchCursors[]) {
        for (int i = 0; i < MULTITOUCH_CURSORS_COUNT; i++) {
            ActionsCursors[i] = new GameCursor(i, touchCursors[i]);
        }
    }
    
    public static TouchCursor[] createTouchCursors() {
        TouchCursor touchCursors[] = new TouchCursor[MULTITOUCH_CURSORS_COUNT];

        for (int i = 0; i < MULTITOUCH_CURSORS_COUNT; i++) {
            touchCursors[i] = new TouchCursor();
        }
        
        return touchCursors;
    }
    
    public final void changeScale(float scale) {
        Scale = scale;
    }

    public final void forceUp() {
        for (GameCursor cursor:ActionsCursors) {
            cursor.forceUp();
        }
    }
    
    public final void process() {
        for (GameCursor cursor:ActionsCursors) {
            cursor.process();
        }
    }
    
    // drops the pending touch state of every cursor
    public final void skipTouch() {
        GameCursor[] actionCursors = ActionsCursors;

        for (GameCursor cursor:actionCursors) {
            // process clears active and down on both sides, then the click flag is cleared so the
            // next updateTouch finds nothing pending.
            cursor.process();

            TouchCursor eventCursor = cursor.EventCursor;
            synchronized (eventCursor) {
                eventCursor.IsClick = false;
            }
        }
    }
    
    public final void updateTouch() {
        for (GameCursor cursor:ActionsCursors) {
            updateEventCursor(cursor);
        }
    }
    
    private void updateEventCursor(GameCursor cursor) {
        TouchCursor eventCursor = cursor.EventCursor;
        // Reset every frame; only process sets it back to true.
        cursor.IsProcessed = false;
        
        // A cursor faked from a click last frame is released now without reading the event cursor,
        // so a tap lasts exactly one frame; anything pending is read on the following frame.
        if (cursor.IsClicked) {
            cursor.IsActive = false;
            cursor.IsDown = false;
            cursor.IsClicked = false;
        } else {
            boolean isActive, isDown, isClick, isChanged;
            int x, y;

            // Reading and clearing in one lock keeps a click or refresh set in between from being
            // lost.
            synchronized (eventCursor) {
                x = eventCursor.X;
                y = eventCursor.Y;
                isActive = eventCursor.IsActive;
                isDown = isActive & eventCursor.IsDown;
                isClick = eventCursor.IsClick;
                eventCursor.IsClick = false;

                isChanged = eventCursor.Refreshed;
                eventCursor.Refreshed = false;
            }

            // Example: press and release both land between frames, so the cursor is inactive and
            // up with IsClick true; this frame reports active and down, and the next frame
            // releases it.
            if (!isActive && !isDown && isClick) {
                isActive = true;
                isDown = true;
                cursor.IsClicked = true;
            }
        
            cursor.X = x;
            cursor.Y = y;
            cursor.IsActive = isActive;
            cursor.IsDown = isDown;
            cursor.Refreshed = isChanged;
            
            float scale = Scale;
            // Example: x 300 at scale 1.5 gives XScaled 200; the fraction is truncated.
            cursor.XScaled = (int)(x / scale);
            cursor.YScaled = (int)(y / scale);
        }
    }
}

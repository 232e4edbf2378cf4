/*
 * Holds two arrays of UI objects and advances every object in both by the same dt. A null array is
 * skipped, so either group may be absent.
 */
package com.lorsarel.gtanx.common.ui.objects;

public class UIObjectsContainer {
    public UIObject[] Objects1;
    public UIObject[] Objects2;

    public UIObjectsContainer(UIObject[] objects1, UIObject[] objects2) {
        Objects1 = objects1;
        Objects2 = objects2;
    }

    public final void update(int dt) {
        update_internal(Objects1, dt);
        update_internal(Objects2, dt);
    }

    private void update_internal(UIObject[] objects, int dt) {
        if (objects == null)
            return;

        int count = objects.length;
        for (int i = 0; i < count; )
            objects[i++].update(dt);
    }
}

/*
 * Normal events have no merge rule, so merge always throws.
 */
package com.lorsarel.gtanx.common.loaders.social.event.events;

public class EventNormal extends Event {
    public EventNormal()
    {
        super(TYPE_NORMAL);
    }

    @Override
    public void merge(Event newData)
    {
        throw new RuntimeException("!!! IMPOSSIBLE !!");
    }
}

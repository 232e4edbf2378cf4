/*
 * Base for mergeable events: a subclass fixes Type, callers then set Name, Params and Serializable
 * via initialize, and merge folds another event's Params into this one.
 */
package com.lorsarel.gtanx.common.loaders.social.event.events;

import java.util.Map;

public abstract class Event {    
    /**
     * merge compares Type by reference, so subclasses pass these interned constants.
     */
    public static final String TYPE_NORMAL = "normal".intern();
    public static final String TYPE_ADD = "add".intern();    
    public static final String TYPE_MAX = "max".intern();
    
    public String Type;
    public String Name;
    public Map<String, Integer> Params;
    public boolean Serializable;

    protected Event(String type)
    {
        Type = type;
    }

    public final void initialize(String name, Map<String, Integer> params, boolean serializable)
    {
        Name = name;
        Params = params;
        this.Serializable = serializable;
    }

    public abstract void merge(Event newData);
}

/*
 * Merges two add events: keys in both maps get summed values, keys only in the incoming event are
 * copied in, and keys only here stay unchanged.
 */
package com.lorsarel.gtanx.common.loaders.social.event.events;

import java.util.Iterator;
import java.util.Map;

public class EventAdd extends Event {
    public EventAdd()
    {
        super(TYPE_ADD);
    }

    @Override
    public void merge(Event newData)
    {
        if (newData.Type != TYPE_ADD)
            throw new RuntimeException("THIS IS BUG!");

        int skips = 0;

        Iterator<Map.Entry<String, Integer>> iterator = this.Params.entrySet().iterator();

        while (iterator.hasNext())
        {
            Map.Entry<String, Integer> el = iterator.next();
            String key = el.getKey();
            Integer value = el.getValue();

            Integer newValue = newData.Params.get(key);

            if (newValue != null)
            {
                // The sum wraps on int overflow, and a null value in either map fails on unboxing.
                Integer v = value + newValue;
                el.setValue(v);
            }
            else
                skips++;
        }

        // The second pass runs when some key here was missing from newData or the sizes differ;
        // with no skips and equal sizes both maps hold the same keys. Example: {a:1,b:2} merged
        // with {a:3,c:4} gives skips 1, so c is added, yielding {a:4,b:2,c:4}.
        if (skips > 0 || this.Params.size() != newData.Params.size() + skips)
        {
            iterator = newData.Params.entrySet().iterator();

            while (iterator.hasNext())
            {
                Map.Entry<String, Integer> el = iterator.next();
                String key = el.getKey();
                Integer value = el.getValue();

                Integer newValue = this.Params.get(key);

                if (newValue == null)
                    this.Params.put(key, value);
            }
        }
    }
}

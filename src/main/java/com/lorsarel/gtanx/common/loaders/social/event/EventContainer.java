/*
 * Keeps a bounded, id-keyed buffer of pending events. Each added event gets the next integer id.
 * That id goes into a FIFO queue, which gives send order and the oldest event, and into a sorted
 * map from id to event, which holds the objects and drives serialization. Every public method is
 * synchronized on the container, so the queue and map change together. Once 20 ids are queued,
 * adding an event drops the oldest one first.
 */
package com.lorsarel.gtanx.common.loaders.social.event;

import com.lorsarel.gtanx.common.loaders.social.event.events.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;

final class EventContainer
{
	/**
	 * Grows by one for every added or loaded event and is never reset by removal, so ids are not
	 * reused within one container.
	 */
	private int nextEventId = 0;
	private Queue<Integer> eventList = new LinkedBlockingQueue<Integer>();
	private Map<Integer, Event> eventMap = new TreeMap<Integer, Event>();
	private static final int MAX_EVENT_BUFFER_SIZE = 20;

    public EventContainer()
    {
	}

	public synchronized Integer addEvent(Event data)
	{
		// Evicts the head from both structures before inserting. For example, with ids 5..24
		// queued, adding the next event removes id 5 and queues id 25, keeping 20 entries.
		if (eventList.size() >= MAX_EVENT_BUFFER_SIZE)
		{
			Integer item = eventList.remove();
			eventMap.remove(item);
		}

		Integer index = nextEventId;
		eventList.add(index);
		eventMap.put(index, data);

		++nextEventId;
		
		return index;
    }

	public synchronized void removeEvent(Integer index)
	{
		// An id no longer in the queue, because it was evicted or merged away, is ignored, and the
		// map is only touched when the queue really held the id.
		if (eventList.size() > 0)
		{
			boolean removed = eventList.remove(index);
			if (removed)
			{
				eventMap.remove(index);
			}
		}
	}
	
	public synchronized boolean hasEvents()
	{
		return !eventList.isEmpty();
	}
	
	// Non-normal events with the same name are merged into the first one found
	public synchronized Event[] getSerializableEventList()
	{
		// Returns null for an empty map, otherwise only the serializable events. The map iterates
		// in ascending id order, so the oldest non-normal event of a name absorbs later ones. For
		// example, add events with ids 3 and 7 of the same name leave id 3 holding the merged
		// data, and id 7 is removed from the container, not just skipped.
		int size = eventMap.size();
		Event[] eventList;
		if (size == 0)
		{
			eventList = null; 
		}
		else
		{
			HashMap<String, Event> eventHash = new HashMap<String, Event>(size); 
			ArrayList<Event> eventArr = new ArrayList<Event>(size);
			
			for (Iterator<Map.Entry<Integer, Event>> it = eventMap.entrySet().iterator(); it.hasNext(); )
			{
				Map.Entry<Integer, Event> entry = it.next();
				Event data = entry.getValue();
				if (data.Serializable)
				{
					if (data.Type != Event.TYPE_NORMAL)
					{
						Event found = eventHash.get(data.Name);
						if (found != null)
						{
							// Merges into the first event object, which is still the one held in
							// the map, so that queued event changes in place; the merged event
							// then leaves the queue and the map so it is counted only once.
							found.merge(data);
							this.eventList.remove(entry.getKey());
							it.remove();
						}
						else
						{
							eventHash.put(data.Name, data);
							eventArr.add(data);
						}
					}
					else
					{
						eventArr.add(data);
					}
				}
			}
			
			eventList = eventArr.toArray(new Event[eventArr.size()]);
		}
		
		return eventList;
	}
	
	public synchronized EventSendData getFirstEvent()
	{
		EventSendData data;
		// The nested synchronized call re-enters the same monitor, which Java locks allow.
		if (hasEvents())
		{
			// Peeks without removing. The event stays queued until a response removes it by id, so
			// an unanswered send is tried again on a later call.
			Integer index = eventList.element();
			Event event = eventMap.get(index);
			data = new EventSendData(index, event);
		}
		else
		{
			data = null;
		}
		return data;
	}

	public synchronized void addLoadedEvents(Event[] events)
	{
		// Loaded events skip the 20-event cap. If loading leaves more than 20 queued, each later
		// add evicts just one, so the queue stays above the cap.
		for (Event data : events)
		{
			Integer index = nextEventId;
			eventList.add(index);
			eventMap.put(index, data);

			++nextEventId;
		}
	}
}

/*
 * Pairs a queued event with its id, so the tick-driven send can later remove it by that id.
 */
package com.lorsarel.gtanx.common.loaders.social.event;

import com.lorsarel.gtanx.common.loaders.social.event.events.Event;

class EventSendData
{
	public Integer EventId;
	public Event Data; 
	
	EventSendData(Integer index, com.lorsarel.gtanx.common.loaders.social.event.events.Event data)
	{
		EventId = index;
		Data = data;
	}
}

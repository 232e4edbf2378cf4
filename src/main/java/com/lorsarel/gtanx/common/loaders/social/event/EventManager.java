/*
 * Singleton that records analytics events, queues them and sends each one as an HTTP GET to a
 * statistics endpoint. The static add methods build an event of a given kind, register it in the
 * container and send it at once; a successful response removes it by id. tick resends the oldest
 * queued event whenever enough dt has accumulated, so unanswered events are retried. Pending
 * events can be saved to and loaded from local storage, and the stored file is emptied once the
 * queue drains after a load. create must run before tick or any add method, since those use the
 * instance without a null check.
 */
package com.lorsarel.gtanx.common.loaders.social.event;

import additional.common.netbridge.SyncManager;
import additional.common.netbridge.delegates.IMainThreadResponse;
import additional.common.netbridge.delegates.NetConnection;
import additional.common.netbridge.http.HttpGetRequest;

import com.lorsarel.filestorage.common.IFileStorageManager;
import com.lorsarel.gtanx.common.interfaces.listeners.IMainListener;
import com.lorsarel.gtanx.common.interfaces.loader.IResourceLoader;
import com.lorsarel.gtanx.common.loaders.social.event.events.Event;
import com.lorsarel.gtanx.common.loaders.social.event.events.EventAdd;
import com.lorsarel.gtanx.common.loaders.social.event.events.EventMax;
import com.lorsarel.gtanx.common.loaders.social.event.events.EventNormal;
import com.lorsarel.gtanx.statistics.FlurryManager;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventManager
{
	private static final String APP_ID = "YOUR_APP_ID";

	private static final String ADDRESS = "http://stats.example:9666/statistic/store_event";

	private static final boolean ENABLE_EVENT_SENDING = true;
	public static final boolean ENABLE_EVENT_SYSTEM = true;

	private static final int TIME_TO_SEND_NEW_EVENT = 10000;
	private static EventManager instance;

	private EventContainer eventContainer;
	private IMainListener mainListener;
	/**
	 * Sum of dt since the last tick-driven send attempt.
	 */
	private int time;
	private IFileStorageManager fileManager;
	/**
	 * Set by a load that found events, and cleared once the stored file has been emptied.
	 */
	private boolean hasStoredEvents;

	private EventManager(IMainListener listener, IResourceLoader resourceLoader)
	{
		mainListener = listener;
		eventContainer = new EventContainer();
		fileManager = resourceLoader.createFileStorage();
	}

	public static synchronized void create(IMainListener listener, IResourceLoader resourceLoader)
	{
		// Replaces any earlier instance, and that instance's unsaved queued events go with it.
		instance = new EventManager(listener, resourceLoader);
	}

	public static synchronized void destroy()
	{
		if (instance != null)
		{
			instance = null;
		}
	}

	// /////////////////TICK/////////////////////////////
	public static void tick(int dt)
	{
		instance.tick_internal(dt);
	}

	private void tick_internal(int dt)
	{
		if (ENABLE_EVENT_SENDING)
		{
			time += dt;
			// With dt of 16 per tick, the threshold of 10000 is reached on the 625th tick.
			if (time >= TIME_TO_SEND_NEW_EVENT)
			{
				this.sendFirstEventOnTick();
			}
		}
	}

	private void sendFirstEventOnTick()
	{
		try
		{
			EventSendData sendData = null;
			synchronized (this)
			{
				sendData = eventContainer.getFirstEvent();
			}

			if (sendData != null)
			{
				this.sendFirstEvent(sendData.EventId, sendData.Data);
			}
		}
		catch (Exception e)
		{
			FlurryManager.error(e);
			e.printStackTrace();
		}

		// Reset outside the try, so a failed attempt also waits a full interval before the next
		// one.
		time = 0;
	}

	// /////////////////ADD EVENT/////////////////////////////
	public static void normalEvent(String name, boolean serializable, Object... params)
	{
		Event data = new EventNormal();
		instance.addEvent(data, name, serializable, params);
	}

	public static void mutableEvent(String name, boolean serializable, Object... params)
	{
		Event data = new EventAdd();
		instance.addEvent(data, name, serializable, params);
	}

	public static void maxEvent(String name, boolean serializable, Object... params)
	{
		Event data = new EventMax();
		instance.addEvent(data, name, serializable, params);
	}

	private void addEvent(Event data, String name, boolean serializable, Object... params)
	{
		if (ENABLE_EVENT_SYSTEM && ENABLE_EVENT_SENDING)
		{
			// The container always returns an id, so this check only guards the call.
			Integer eventId = this.registerEvent(data, name, serializable, params);
			if (eventId != null)
			{
				// Sends immediately instead of waiting for the tick. If no response arrives, the
				// event stays queued for the tick to retry.
				this.sendFirstEvent(eventId, data);
			}
		}
	}

	private synchronized Integer registerEvent(Event data, String name, boolean serializable, Object... params)
	{
		Map<String, Integer> par = parseParams(params);
		data.initialize(name, par, serializable);
		return eventContainer.addEvent(data);
	}

	private Map<String, Integer> parseParams(Object... params)
	{
		// Parameters must come as String/Integer pairs. ("money", 5) gives {money=5}, while
		// ("money") or (5, "money") throws. A repeated key keeps its last value.
		if (params.length % 2 != 0)
		{
			throw new RuntimeException("THIS IS BUG!");
		}

		Map<String, Integer> par = new TreeMap<String, Integer>();
		int count = params.length;
		for (int i = 0; i < count; i += 2)
		{
			Object key = params[i];
			Object value = params[i + 1];
			if (!(key instanceof String) || !(value instanceof Integer))
			{
				throw new RuntimeException("THIS IS BUG!");
			}
			par.put((String)key, (Integer)value);
		}

		return par;
	}

	private void sendFirstEvent(final Integer eventId, Event data)
	{
		if (ENABLE_EVENT_SENDING)
		{
			Map<String, String> params;
			try
			{
				params = createEventParams(data.Name, data);
			}
			catch (JSONException e1)
			{
				FlurryManager.error(e1);
				e1.printStackTrace();
				// A JSON failure skips only this request; the event remains queued.
				return;
			}

			// Captures the final eventId so the response can remove exactly this event.
			// onException does nothing, which leaves the event queued for retry.
			class NetCallback implements IMainThreadResponse
			{
				@Override
				public void onResponse()
				{
					onEventResponse(eventId);
				}

				@Override
				public void onException(int type)
				{
				}
			}

			NetConnection conn = new HttpGetRequest(ADDRESS, params, new NetCallback());
			SyncManager.addConnection(conn);
		}
	}

	private Map<String, String> createEventParams(String name, Event data) throws JSONException
	{
		String params = createArgumentString(data);
		String version = mainListener.getVersion();
		String android = mainListener.getAndroid();
		String uuid = mainListener.getUUID();
		String device = mainListener.getDevice();

		Map<String, String> args = new TreeMap<String, String>();
		args.put("uuid", uuid);
		args.put("app_id", APP_ID);

		// Compared by reference; normal events send no "type" argument.
		if (data.Type != Event.TYPE_NORMAL)
		{
			args.put("type", data.Type);
		}

		args.put("device", device);
		args.put("event", name);
		args.put("android", android);
		args.put("ver", version);
		args.put("params", params);

		return args;
	}

	private void onEventResponse(Integer eventId)
	{
		eventContainer.removeEvent(eventId);
		// The stored file is emptied only after the in-memory queue, which holds the loaded
		// events, has fully drained.
		if (!eventContainer.hasEvents() && hasStoredEvents)
		{
			EventStorage.clear(fileManager);
			hasStoredEvents = false;
		}
	}

	private static String createArgumentString(Event data) throws JSONException
	{
		JSONObject obj = new JSONObject();
		// Builds the JSON text sent as "params", for example {"stars":3}.
		for (Map.Entry<String, Integer> entry : data.Params.entrySet())
		{
			obj.put(entry.getKey(), entry.getValue());
		}

		String result = obj.toString();
		return result;
	}

	// /////////////////LOAD EVENTS  SAVE/////////////////////////////
	public static void loadEvents()
	{
		if (instance != null)
		{
			instance.loadEvents_internal();
		}
	}

	private void loadEvents_internal()
	{
		if (ENABLE_EVENT_SYSTEM && ENABLE_EVENT_SENDING)
		{
			Event[] eventList = EventStorage.load(fileManager);
			if (eventList != null)
			{
				// An empty file yields an empty array, which leaves the flag false.
				hasStoredEvents = eventList.length > 0;
				eventContainer.addLoadedEvents(eventList);
			}
		}
	}

	public static void saveEvents()
	{
		if (instance != null)
		{
			instance.saveEvents_internal();
		}
	}

	private void saveEvents_internal()
	{
		if (ENABLE_EVENT_SYSTEM && ENABLE_EVENT_SENDING)
		{
			// Saving goes through the container's serializable list, which also merges same-name
			// non-normal events inside the container.
			EventStorage.save(eventContainer, fileManager);
		}
	}
}

/*
 * Persists events to the local file "stored_events", one line per event: name, type, then
 * key=value params, with ';' between fields. save rewrites the file from the container's
 * serializable, merged list. load parses lines back into events of the matching kind, all marked
 * serializable. clear leaves the file empty. The public methods are static synchronized, so they
 * don't overlap, and failures are swallowed, with load returning null for a missing or unreadable
 * file.
 */
package com.lorsarel.gtanx.common.loaders.social.event;

import com.lorsarel.filestorage.common.IFileStorageManager;
import com.lorsarel.gtanx.common.loaders.social.event.events.Event;
import com.lorsarel.gtanx.common.loaders.social.event.events.EventAdd;
import com.lorsarel.gtanx.common.loaders.social.event.events.EventMax;
import com.lorsarel.gtanx.common.loaders.social.event.events.EventNormal;
import com.lorsarel.gtanx.statistics.FlurryManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

class EventStorage
{
	private static final String EVENTS_FILE = "stored_events";

	private static final char DATA_SEPARATOR = ';';
	private static final char PARAM_VALUE_SIGN = '=';

	private static final String DATA_SEPARATOR_STR = Character.toString(DATA_SEPARATOR);
	private static final String PARAM_VALUE_SIGN_STR = Character.toString(PARAM_VALUE_SIGN);

	////////////////////////SAVE/////////////////////////////
	public synchronized static void clear(IFileStorageManager fileManager)
	{
		try
		{
			clearEvents(fileManager);
		}
		catch (IOException e)
		{
		}
	}

	private static void clearEvents(IFileStorageManager fileManager) throws IOException
	{
		// Opening the output stream and closing it without writing is how the file is emptied.
		FileOutputStream fos = fileManager.getLocalFileOutputStream(EVENTS_FILE, 0);
		fos.close();
	}

	public synchronized static void save(EventContainer container, IFileStorageManager fileManager)
	{
		try
		{
			saveEvents(container, fileManager);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private static void saveEvents(EventContainer container, IFileStorageManager fileManager) throws IOException
	{
		FileOutputStream fos;
		fos = fileManager.getLocalFileOutputStream(EVENTS_FILE, 0);
		PrintWriter writer = new PrintWriter(fos);
		saveData(container, writer);
		// Closing the writer flushes its buffered text into the stream.
		writer.close();
		fos.close();
	}

	private static void saveData(EventContainer container, PrintWriter writer) throws IOException
	{
		Event[] eventList = container.getSerializableEventList();
		// An empty container writes nothing, leaving an empty file.
		if (eventList == null || eventList.length == 0)
		{
			return;
		}

		for (Event data : eventList)
		{
			writeEvent(data, writer);
		}
	}

	private static void writeEvent(Event data, PrintWriter writer) throws IOException
	{
		// A line looks like "Stars Level 1 3;" + type + ";stars=3", and an event without params
		// ends right after its type.
		writer.write(data.Name);
		addSeparator(writer);
		writer.write(data.Type);
		if (data.Params.size() > 0)
		{
			addSeparator(writer);
		}

		boolean separate = false;
		for (Map.Entry<String, Integer> entry : data.Params.entrySet())
		{
			if (separate)
			{
				addSeparator(writer);
			}
			else
			{
				separate = true;
			}
			addEventParam(entry, writer);
		}

		writer.write('\n');
	}

	private static void addSeparator(Writer writer) throws IOException
	{
		writer.write(DATA_SEPARATOR);
	}

	private static void addEventParam(Map.Entry<String, Integer> entry, PrintWriter writer) throws IOException
	{
		// print writes the Integer as decimal text, which parseParam reads back with
		// Integer.parseInt.
		writer.print(entry.getKey());
		writer.write(PARAM_VALUE_SIGN);
		writer.print(entry.getValue());
	}

	////////////////////////LOAD/////////////////////////////
	public synchronized static Event[] load(IFileStorageManager fileManager)
	{
		try
		{
			return loadEvents(fileManager);
		}
		catch (FileNotFoundException exc)
		{
		}
		catch (IOException exc)
		{
			FlurryManager.error(exc);
			exc.printStackTrace();
		}
		return null;
	}

	private static Event[] loadEvents(IFileStorageManager fileManager) throws IOException
	{
		Event[] data;
		FileInputStream fis = fileManager.getLocalFileInputStream(EVENTS_FILE);
		Scanner reader = new Scanner(fis);
		data = loadData(reader);
		reader.close();
		fis.close();
		return data;
	}

	private static Event[] loadData(Scanner reader)
	{
		ArrayList<Event> eventList = new ArrayList<Event>();
		while (reader.hasNextLine())
		{
			String line = reader.nextLine();

			Event data = parseEvent(line);
			if (data != null)
			{
				eventList.add(data);
			}
		}

		return eventList.toArray(new Event[eventList.size()]);
	}

	private static Event parseEvent(String line)
	{
		Event resultData = null;
		String[] els = line.split(DATA_SEPARATOR_STR);
		
		int length = els.length;
		// A line with fewer than two fields, such as a blank one, yields null and is skipped.
		if (length >= 2)
		{
			// Interned so the == checks below can match the Event type constants by reference.
			String name = els[0].intern();
			String type = els[1].intern();
			Map<String, Integer> params = new TreeMap<String, Integer>();

			for (int i = 2; i < length; ++i)
			{
				parseParam(els[i], params);
			}

			if (type == Event.TYPE_NORMAL)
			{
				resultData = new EventNormal();
			}
			else if (type == Event.TYPE_ADD)
			{
				resultData = new EventAdd();
			}
			else if (type == Event.TYPE_MAX)
			{
				resultData = new EventMax();
			}
			else
			{
				// An unknown type drops the line.
				return resultData;
			}

			// Loaded events are always serializable, so a later save writes them again.
			resultData.initialize(name, params, true);
		}

		return resultData;
	}

	private static void parseParam(String line, Map<String, Integer> params)
	{
		String[] args = line.split(PARAM_VALUE_SIGN_STR);
		// A param that doesn't split into exactly two parts is skipped. A non-integer value is
		// logged and skipped, and the rest of the event is kept.
		if (args.length == 2)
		{
			String key = args[0];
			String valStr = args[1];
			try
			{
				int value = Integer.parseInt(valStr);
				params.put(key, value);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
	}
}

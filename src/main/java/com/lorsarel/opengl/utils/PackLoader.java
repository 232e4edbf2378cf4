package com.lorsarel.opengl.utils;

import java.io.DataInputStream;

/**
 * Reads a stream that starts with an int count of packs, and then holds, for each pack, an int
 * length followed by that many bytes.
 */
public class PackLoader {
	private int count;
	private DataInputStream is;
	private int current;
	
	public PackLoader(DataInputStream is)
	{
		this.is = is;
	}
	
	/**
	 * Must be called before any read.
	 */
	public void initialize() throws Exception
	{
		current = 0;
		count = is.readInt();
	}

	public int getCount()
	{
		return count;
	}
	
	public boolean isAvailable()
	{
		// Ak viac pack-ovo neostalo
		return (count > current);
	}
	
	/**
	 *   Nacita data
	 *   @return
	 * @throws Exception 
	 */
	public final byte[] readData() throws Exception
	{
		// Returns null when isAvailable is false.
		byte[] data = null;
		
		// Ak este mozeme nacitavat
		if (isAvailable()) 
		{
			// Precitaj velkost dat
			int length = is.readInt();
			
			data = new byte[length];
			is.readFully(data);
			current++;
		}
		
		return data;
	}
	

	public final void skipData() throws Exception
	{
		// Precitaj velkost dat
		int length = is.readInt();
		
		is.skipBytes(length);
		current++;
	}	
}

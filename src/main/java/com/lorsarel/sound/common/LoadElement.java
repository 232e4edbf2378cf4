/*
 * Describes one sound to load: its id, file path, player type (media or pool) and thread count.
 */
package com.lorsarel.sound.common;

public  class LoadElement {
	public static final int TYPE_MEDIA = 0;
	public static final int TYPE_POOL = 1;
	
	public String Path;
	public int Type;
	public int Id;
	public int Threads;
	
	public LoadElement(int id, String path, int type, int threads) {
		this.Id = id;
		this.Path = path;
		this.Type = type;
		this.Threads = threads;
	}		
}

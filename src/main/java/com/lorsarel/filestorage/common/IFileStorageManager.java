/*
 * Declares file stream access in two scopes: local streams looked up by file name, which the
 * device implementation opens through an Android Context, and global streams opened by a full
 * path. Local output takes a permission value built from the mode constants, while global output
 * takes an append flag instead.
 */
package com.lorsarel.filestorage.common;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public interface IFileStorageManager
{
	/**
	 * The device implementation treats 1 and 2 as separate bits, so 3 sets both and 0 sets
	 * neither.
	 */
	public static final int MODE_APPEND = 1;
    public static final int MODE_PRIVATE = 0;
    public static final int MODE_WORLD_READABLE = 2;
    public static final int MODE_WORLD_WRITEABLE = 3;
    
	public abstract FileInputStream getLocalFileInputStream(String fileName) 
		throws FileNotFoundException;
	/**
	 * The device implementation returns null for permission values above 3 instead of throwing.
	 */
	public abstract FileOutputStream getLocalFileOutputStream(String fileName, int permission) 
		throws FileNotFoundException;
	
	public abstract FileInputStream getGlobalFileInputStream(String fileName) 
		throws FileNotFoundException;
	public abstract FileOutputStream getGlobalFileOutputStream(String fileName, boolean toAppend) 
		throws IOException;
}

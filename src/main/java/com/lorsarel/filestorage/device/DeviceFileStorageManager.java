/*
 * Implements the storage interface on Android. Local files go through the Context given to the
 * constructor, while global files are plain java.io files at the given path. Before opening its
 * stream, global output creates any missing parent folders and the file itself, so a write to a
 * new nested path works in a single call.
 */
package com.lorsarel.filestorage.device;

import android.content.Context;

import com.lorsarel.filestorage.common.IFileStorageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DeviceFileStorageManager implements IFileStorageManager
{
    private Context context;
    
    public DeviceFileStorageManager(Context _context)
    {
        super();
    
        context = _context;
    }
    
    public void initialize()
    {
    }
    
    @Override
    public FileInputStream getLocalFileInputStream(String fileName) throws FileNotFoundException
	{
		// Throws FileNotFoundException when the named file is absent from the Context's file
		// storage.
		FileInputStream fis = context.openFileInput(fileName);
		
		return fis;
	}
	
	@Override
    public FileOutputStream getLocalFileOutputStream(String fileName, int permission) throws FileNotFoundException
	{
        int n = permission;
		int flags = 0;

        // Values above 3 yield null rather than an exception, so callers must check the result.
        if (n>3) return null;
        
        if ((n & MODE_PRIVATE) != 0) flags |= Context.MODE_PRIVATE;
        if ((n & MODE_APPEND) != 0) flags |= Context.MODE_APPEND;
        if ((n & MODE_WORLD_READABLE) != 0) flags |= Context.MODE_WORLD_READABLE;
        // World-writeable needs both bits 1 and 2. For permission 3 the checks add the append,
        // world-readable and world-writeable flags, while 2 adds only world-readable.
        if ((n & MODE_WORLD_WRITEABLE) == MODE_WORLD_WRITEABLE) flags |= Context.MODE_WORLD_WRITEABLE;

        FileOutputStream fos = context.openFileOutput(fileName, flags);
        
        return fos;
	}
	
	@Override
    public FileInputStream getGlobalFileInputStream(String fileName) throws FileNotFoundException
	{
		File file = new File(fileName);
		
		FileInputStream fis = new FileInputStream(file);
		
		return fis;
	}
	
	@Override
    public FileOutputStream getGlobalFileOutputStream(String fileName, boolean toAppend) throws IOException
	{
		// Create missing folders
		createFolders(fileName);
		
		File file = new File(fileName);
		
		if (!file.exists())
			file.createNewFile();
		
		// With toAppend false, an existing file is truncated.
		FileOutputStream fos = new FileOutputStream(file, toAppend);
		
		return fos;
	}
    
	private void createFolders(String fileName) throws IOException
	{
		// Only the last '/' counts: for "data/logs/a.txt" the folder part is "data/logs", and
		// mkdirs creates both levels.
		int pos = fileName.lastIndexOf("/");
		
		// No folder part in the path, nothing to create
		if (pos < 0) return;
		
		String foldersPath = fileName.substring(0, pos);
		
		File file = new File(foldersPath);
		
		if (!file.exists())
		{
			file.mkdirs();
		}
		else if (!file.isDirectory())
		{
			// A file already sitting at the folder path stops the write here rather than when the
			// stream is opened.
			throw new IOException("Wrong path");
		}
	}
}

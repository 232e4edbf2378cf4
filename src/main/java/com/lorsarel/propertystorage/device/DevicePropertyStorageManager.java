/*
 * Creates device property storages by opening the named SharedPreferences file from the held
 * Context and wrapping it; initialize does nothing.
 */
package com.lorsarel.propertystorage.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorsarel.propertystorage.common.IPropertyStorage;
import com.lorsarel.propertystorage.common.IPropertyStorageManager;

public class DevicePropertyStorageManager implements IPropertyStorageManager {

	private Context context;
	
	public DevicePropertyStorageManager(Context context) {
		this.context = context;
	}
	
	public void initialize() {
	}
	
    @Override
	public IPropertyStorage createPropertyStorage(String storageName) {
    	// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
    	SharedPreferences preferences = this.context.getSharedPreferences(storageName, 0);
    	
    	return new DevicePropertyStorage(preferences);
	}

}

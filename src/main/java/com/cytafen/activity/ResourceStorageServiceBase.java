/*
 * Service whose binding creates DeviceResourceStorageController and whose unbinding destroys it.
 */
package com.cytafen.activity;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * An sample service to get stored resource to use it in game
 */ 
public abstract class ResourceStorageServiceBase extends Service implements ServiceConnection {

	@Override
	public IBinder onBind(Intent intent) {
		DeviceResourceStorageController.create(this);
		
        // Clients receive no binder.
        return null;
    }
    
    @Override
    public boolean onUnbind(Intent intent) {
    	DeviceResourceStorageController.destroy();
    	
    	return super.onUnbind(intent);
    }
    
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {	
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

}

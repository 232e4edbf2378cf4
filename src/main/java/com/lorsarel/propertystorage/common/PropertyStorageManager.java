/*
 * Holds one process-wide IPropertyStorageManager in a static field and forwards storage creation
 * to it. initialize must run before createPropertyStorage, since that call goes through the field,
 * and after destroy the field is null again.
 */
package com.lorsarel.propertystorage.common;

public class PropertyStorageManager {
	
    private static IPropertyStorageManager storageManager;
    
    /**
     * Disable instance creation of the class
     */
    private PropertyStorageManager() {
    }
    
    public static void initialize(IPropertyStorageManager storageManager) {
        PropertyStorageManager.storageManager = storageManager;
    }
    
    public static IPropertyStorage createPropertyStorage(String storageName) {
    	return storageManager.createPropertyStorage(storageName);
    }
    
    public static void destroy() {
    	if (PropertyStorageManager.storageManager != null) {    		
    		PropertyStorageManager.storageManager = null;
    	}
    }
    
}

/*
 * Declares a factory that opens a property storage by name.
 */
package com.lorsarel.propertystorage.common;

public interface IPropertyStorageManager {
	IPropertyStorage createPropertyStorage(String name);
}

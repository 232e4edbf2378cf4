/*
 * Declares a named key-value store for boolean, float, int and string values, where reads take a
 * fallback default and writes are grouped between edit and commit.
 */
package com.lorsarel.propertystorage.common;

public interface IPropertyStorage {

	void edit();
	
	void commit();
	
	boolean getBoolean(String property, boolean defaultValue);

	float getFloat(String property, float defaultValue);
  
	int getInteger(String property, int defaultValue);

	String getString(String property, String defaultValue);
	
	void putBoolean(String property, boolean value);

	void putFloat(String property, float value);
  
	void putInteger(String property, int value);

	void putString(String property, String value);	
}

/*
 * Backs the property storage with Android SharedPreferences. Reads go straight to the preferences
 * object, while writes are staged in an editor that edit creates and commit writes out. Callers
 * must call edit before any put method or commit, because the editor field stays null until then.
 * Each edit call replaces the editor, so puts staged on an earlier editor are not written by a
 * later commit.
 */
package com.lorsarel.propertystorage.device;

import android.content.SharedPreferences;

import com.lorsarel.propertystorage.common.IPropertyStorage;

public class DevicePropertyStorage implements IPropertyStorage {
	
	private SharedPreferences preferences;

	private SharedPreferences.Editor editor;
	
	public DevicePropertyStorage(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public void commit() {
	    // SharedPreferences commit writes synchronously, and its boolean success result is ignored
	    // here.
	    editor.commit();
	}

	@Override
	public void edit() {
	    editor = preferences.edit();
	}
	
	@Override
	public boolean getBoolean(String property, boolean defaultValue) {
		return preferences.getBoolean(property, defaultValue);
	}

	@Override
	public float getFloat(String property, float defaultValue) {
		return preferences.getFloat(property, defaultValue);
	}

	@Override
	public int getInteger(String property, int defaultValue) {
		return preferences.getInt(property, defaultValue);
	}

	@Override
	public String getString(String property, String defaultValue) {
		return preferences.getString(property, defaultValue);
	}

	@Override
	public void putBoolean(String property, boolean value) {
		editor.putBoolean(property, value);		
	}

	@Override
	public void putFloat(String property, float value) {
		editor.putFloat(property, value);
	}

	@Override
	public void putInteger(String property, int value) {
		editor.putInt(property, value);
	}

	@Override
	public void putString(String property, String value) {
		editor.putString(property, value);
	}

}

/*
 * Callback contract for UI value changes, with no-argument, integer and float variants.
 */
package com.lorsarel.gtanx.common.interfaces.ui;

public interface IUIValueListener {
	public void onUpdate();
	public void onUpdate(int value);
	public void onUpdate(float value);
}

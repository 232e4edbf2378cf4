/*
 * Action run on one sound at a time while iterating over a sound set.
 */
package com.lorsarel.sound.common;

interface IMethodCall {
	
	void callSoundMethod(ISound sound);
	
}

/*
 * Translates Android KeyEvent codes into KeyCodes constants. Letters and digits are mapped by
 * offset within their contiguous ranges, a few control keys by a switch, and everything else
 * becomes KEY_UNKNOWN.
 */
package com.lorsarel.keycontrol.device;

import android.view.KeyEvent;

import com.lorsarel.keycontrol.common.KeyCodes;

public class KeySwitcher
{
	/**
	 * Holds only a static method, so no instances are made.
	 */
	private KeySwitcher()
	{}
	
	public static int switchKeyCode(final int aKeyCodeFromSystem)
	{
		int keyCode = KeyCodes.KEY_UNKNOWN;
		
		if(aKeyCodeFromSystem >= KeyEvent.KEYCODE_A
				&& aKeyCodeFromSystem <= KeyEvent.KEYCODE_Z)
		{
			// Android letter codes are contiguous, e.g. KEYCODE_C (31) - KEYCODE_A (29) + 101 =
			// 103 = KEY_C.
			keyCode = aKeyCodeFromSystem - KeyEvent.KEYCODE_A + KeyCodes.KEY_A;
		}
		else
		{
			if(aKeyCodeFromSystem >= KeyEvent.KEYCODE_0
					&& aKeyCodeFromSystem <= KeyEvent.KEYCODE_9)
			{
				// Same offset mapping for digits, e.g. KEYCODE_5 (12) - KEYCODE_0 (7) + 50 = 55 =
				// KEY_5.
				keyCode = aKeyCodeFromSystem - KeyEvent.KEYCODE_0 + KeyCodes.KEY_0;
			}
			else
			{
				// Keys not listed here keep KEY_UNKNOWN.
				switch(aKeyCodeFromSystem)
				{
					case KeyEvent.KEYCODE_BACK:         keyCode = KeyCodes.KEY_BACK; break;
	
					case KeyEvent.KEYCODE_DPAD_UP:      keyCode = KeyCodes.KEY_CURSOR_UP; break;
					case KeyEvent.KEYCODE_DPAD_DOWN:    keyCode = KeyCodes.KEY_CURSOR_DOWN; break;
					case KeyEvent.KEYCODE_DPAD_LEFT:    keyCode = KeyCodes.KEY_CURSOR_LEFT; break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:   keyCode = KeyCodes.KEY_CURSOR_RIGHT; break;
					case KeyEvent.KEYCODE_DPAD_CENTER:  keyCode = KeyCodes.KEY_CURSOR_CENTER; break;
					
					case KeyEvent.KEYCODE_VOLUME_UP:    keyCode = KeyCodes.KEY_SOUND_INCREASE; break;
					case KeyEvent.KEYCODE_VOLUME_DOWN:  keyCode = KeyCodes.KEY_SOUND_DECREASE; break;
					
					case KeyEvent.KEYCODE_ENTER: 		keyCode = KeyCodes.KEY_ENTER; break;
					case KeyEvent.KEYCODE_MENU:			keyCode = KeyCodes.KEY_MENU; break;
				}
			}
		}

		
		return keyCode;
	}
}

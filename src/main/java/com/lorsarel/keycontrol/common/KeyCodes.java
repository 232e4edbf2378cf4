/*
 * Key constants independent of the platform, which KeySwitcher maps Android key codes onto. Digits
 * and letters sit in contiguous ranges so a code can be found by offset from the first one.
 */
package com.lorsarel.keycontrol.common;

public class KeyCodes
{
	/**
	 * Result for any platform key with no mapping.
	 */
	public final static int KEY_UNKNOWN			= -1;
	
	/**
	 * Cursor codes run from 0 to 4.
	 */
	public final static int KEY_CURSOR_LEFT		= 0;
	public final static int KEY_CURSOR_RIGHT	= 1;
	public final static int KEY_CURSOR_UP		= 2;
	public final static int KEY_CURSOR_DOWN		= 3;
	public final static int KEY_CURSOR_CENTER	= 4;

	public final static int KEY_BACK			= 5;
	public final static int KEY_MENU			= 6;
	public final static int KEY_ENTER			= 7;
	
	/**
	 * Volume keys use 10 and 11, leaving a gap after the control keys.
	 */
	public final static int KEY_SOUND_INCREASE	= 10;
	public final static int KEY_SOUND_DECREASE	= 11;

	/**
	 * Digits run contiguously from 50 to 59, so KEY_0 + n is digit n; KeySwitcher depends on this.
	 */
	public final static int KEY_0	= 50;
	public final static int KEY_1	= 51;
	public final static int KEY_2	= 52;
	public final static int KEY_3	= 53;
	public final static int KEY_4	= 54;
	public final static int KEY_5	= 55;
	public final static int KEY_6	= 56;
	public final static int KEY_7	= 57;
	public final static int KEY_8	= 58;
	public final static int KEY_9	= 59;
	
	/**
	 * Letters run contiguously from 101 to 126, so KEY_A + n is the nth letter counting from zero;
	 * KeySwitcher depends on this.
	 */
	public final static int KEY_A	= 101;
	public final static int KEY_B	= 102;
	public final static int KEY_C	= 103;
	public final static int KEY_D	= 104;
	public final static int KEY_E	= 105;
	public final static int KEY_F	= 106;
	public final static int KEY_G	= 107;
	public final static int KEY_H	= 108;
	public final static int KEY_I	= 109;
	public final static int KEY_J	= 110;
	public final static int KEY_K	= 111;
	public final static int KEY_L	= 112;
	public final static int KEY_M	= 113;
	public final static int KEY_N	= 114;
	public final static int KEY_O	= 115;
	public final static int KEY_P	= 116;
	public final static int KEY_Q	= 117;
	public final static int KEY_R	= 118;
	public final static int KEY_S	= 119;
	public final static int KEY_T	= 120;
	public final static int KEY_U	= 121;
	public final static int KEY_V	= 122;
	public final static int KEY_W	= 123;
	public final static int KEY_X	= 124;
	public final static int KEY_Y	= 125;
	public final static int KEY_Z	= 126;
}

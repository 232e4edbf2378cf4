/*
 * Keeps vibration, sound volume and music volume in one static Instance. create builds it, and
 * update later changes the values and reports whether any of them differed.
 */
package com.lorsarel.gtanx.common.data;

public class GameSettings {

	static public final float   DEFAULT_SOUND_VOLUME = 1.0f;
	static public final float   DEFAULT_MUSIC_VOLUME = 1.0f;
	static public final boolean DEFAULT_VIBRA_ENABLED = true;
	
	public  boolean VibraEnabled = DEFAULT_VIBRA_ENABLED; 
	public  float   SoundVolume = DEFAULT_SOUND_VOLUME;
	public  float   MusicVolume = DEFAULT_MUSIC_VOLUME;
	public  boolean ShowSound;
	
	static public GameSettings   Instance;
	
	static public void create(float svol,float mvol,boolean v,boolean showSound) {
		Instance = new GameSettings();
		Instance.update_internal(svol, mvol, v);
		Instance.ShowSound = showSound;
	}
	
	static public void destroy() {
		Instance = null;
	}
	
	/**
	 * Needs create to have run first; while Instance is null this throws NullPointerException.
	 */
	static public boolean update(float svol,float mvol,boolean v) {  
		return Instance.update_internal(svol, mvol, v);
	}
	
	/**
	 * Returns true if at least one of the three values differs from the stored one; ShowSound is
	 * not touched here.
	 */
	private boolean update_internal(float svol,float mvol,boolean v) {
		boolean changed = false;
		if (SoundVolume != svol) {
			changed = true;
			SoundVolume = svol;
		}
		if (MusicVolume != mvol) {
			changed = true;
			MusicVolume = mvol;
		}
		if (VibraEnabled != v) {
			changed = true;
			VibraEnabled = v;
		}
		return changed;
	}
}

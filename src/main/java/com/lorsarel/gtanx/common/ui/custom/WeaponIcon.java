/*
 * Builds weapon icons: createIcon picks a normal or disabled GUI frame and attaches an optional
 * reload-counter layout read from fixed sprites in the GUI character data. The normal frame is
 * used when enabled is true, when no player weapon is given, or when the player weapon is enabled;
 * otherwise the player weapon's DisabledIcon frame is used.
 */
package com.lorsarel.gtanx.common.ui.custom;

import com.lorsarel.gtanx.common.objects.weapons.PlayerWeapon;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.WeaponVisual;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSubimage;

public class WeaponIcon extends ObjectIcon {
	
	public WeaponIconCounter Counter;
	
	private WeaponIcon(GLFrame icon, WeaponIconCounter counter) {
		super(icon);
		
		this.Counter = counter;
	}
	
	public static class WeaponIconCounter {
		/**
		 * DX1/DY1 place SignX and DX2/DY2 hold the second sprite's position; all are truncated
		 * from the sprites' float coordinates.
		 */
		public int DX1,DX2;
		public int DY1, DY2;
		
		public GLSubimage SignX;
		public int Digit0;
		
		private WeaponIconCounter(int dx1, int dy1, GLSubimage signX, int dx2,int dy2, int digit0) {
			this.DX1 = dx1;
			this.DY1 = dy1;
			
			this.SignX = signX;
			
			this.DX2 = dx2;
			this.DY2 = dy2;
			
			this.Digit0 = digit0;
		}
	}
	
	public static WeaponIcon createIcon(Weapon weapon, PlayerWeapon pWeapon, int iconId, boolean enabled) {
		GLFrame icon = null;
		
		if (enabled || pWeapon == null || pWeapon.IsEnabled) {
			// A non-positive iconId means no override, so the icon comes from the visual of the
			// weapon's GUI effect.
			if (iconId <= 0) {
				WeaponVisual visual = EffectManager.getWeaponVisual(weapon.GuiEffectId);
				
				iconId = visual.Icon;
			}
			
			icon = CharacterDataGUI.Instance.Frames[iconId];
		} else {
			icon = CharacterDataGUI.Instance.Frames[pWeapon.DisabledIcon];
		}
		
		WeaponIconCounter counter = createWeaponCounter(weapon);
		
		return new WeaponIcon(icon, counter);
	}
	
	/**
	 * Builds the reload counter layout, or returns null if the weapon has no reloads.
	 */
	private static WeaponIconCounter createWeaponCounter(Weapon weapon) {
		int reloadsCount = weapon.getReloadsCount();
		
		if (reloadsCount > 0) {
			GLSprite[] sprites = CharacterDataGUI.Instance.Frames[90].Sprites;
			
			GLSprite closeX = sprites[0];
			GLSprite play = sprites[1];

			// The layout comes from the first two sprites of GUI frame 90, and Digit0 is passed as
			// a fixed value.
			return new WeaponIconCounter((int) closeX.Left, (int) closeX.Top, closeX.Subimage, (int) play.Left, (int) play.Top, 133);
		}
		
		return null;
	}
	
}

/*
 * Holds one tank slot of the garage: its position, the body frame and barrel offset to draw, and
 * whether it is locked. The constructor resolves the barrel frame, body animation and per-frame
 * anchors from the tank's matter, then calls update(0) so BodyFrame is set before the first draw.
 * Each update advances Time and plays the locked animation while one is set, otherwise the body
 * animation; enable() drops the locked animation. setSubElements must run before initialize, which
 * shows or hides the attached buy text, price plate and animation window according to the locked
 * state.
 */
package com.lorsarel.gtanx.common.ui.custom;

import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.TankAnimation;
import com.lorsarel.gtanx.common.renderer.TankVisual;
import com.lorsarel.gtanx.common.ui.windows.UIAnimation;
import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;
import com.lorsarel.gtanx.common.ui.windows.UIPricePlate;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLFrame;

public class GarageTankPoint {

	private int pos;
	
	public int TankId;
	
	public float X;
	public float Y;
	
	public GLFrame BodyFrame;
	
	public int BarrelX;
	public int BarrelY;
	
	public GLFrame BarrelFrame;
	
	private GLAnimation bodyAnimation;
	
	private UIAnimation animWindow;
	private UIFrameWindow buyText;
	private UIPricePlate pricePlate;
	
	/**
	 * Pairs of barrel x,y values, one pair per body-animation frame, read at index 2*frame in
	 * update.
	 */
	private short[] anchors;
	private GLAnimation lockedAnimation;
	
	public TanxMatter Matter;
	
	public GarageTankPoint(int pos, TanxMatter matter, float x, float y, GLAnimation lockedAnimation) {
		this.pos = pos;
		
		this.Matter = matter;
		
		TankId = matter.Id;
		
		X = x;
		Y = y;
		
		this.lockedAnimation = lockedAnimation;
		
		TankVisual visual = EffectManager.getTankVisual(matter.Id); 
		TankAnimation animation = matter.Animations[4];
		
		BarrelFrame = CharacterDataGame.Instance.Frames[visual.Barrel];
		
		bodyAnimation = CharacterDataGame.Instance.Animations[animation.Body];
		
		anchors = animation.Anchors;
		
		update(0);
	}
	
	public final void setSubElements(UIAnimation animWindow, UIFrameWindow buyText, UIPricePlate pricePlate) {
		this.animWindow = animWindow;
		this.buyText = buyText;
		this.pricePlate = pricePlate;
	}

	public final void initialize() {
		boolean mayBeBought = mayBeBought();
		
		if (buyText != null) {
			buyText.setVisible(mayBeBought);
		}
		
		boolean isEnabled = isEnabled();
		
		if (pricePlate != null) {
			if (isEnabled) {
				pricePlate.setVisible(false);
			} else {
				pricePlate.initialize();
			}
		}
		
		if (isEnabled) {
			// animWindow is used without a null check, so an unlocked point needs setSubElements
			// before initialize; nothing here hides the window again.
			animWindow.setVisible(true);
		}
	}
	
	public final boolean mayBeBought() { 
		return !isEnabled() && ResourceStorageController.getCrystals() >= getPrice(); 
	}
	
	public final int getPrice() {
	  throw new RuntimeException("THIS IS BUG!"); 
	}
	
	public int Time;
	
	public void update(int delta) {
		Time += delta;
		boolean isLocked = lockedAnimation != null;
		
		GLAnimation anim = isLocked ? lockedAnimation : bodyAnimation;
		
		GLFrame[] frames = anim.Frames;
		
		int len = anim.Length;
		
		// Maps elapsed time onto a frame: with Length 1000, 8 frames and Time 1300, time is 300
		// and index is 300*8/1000 = 2, so anchors 4 and 5 are read.
		int time = Time % anim.Length;
		
		int index = (time * frames.length) / len;
		int pos = index << 1;
		
		BodyFrame = frames[index];
		
		// The anchors belong to the body animation, so a locked point keeps its previous barrel
		// offset, which is zero if it was never unlocked.
		if (isLocked == false) {
			BarrelX = anchors[pos];
			BarrelY = anchors[pos + 1];
		}
	}
	
	public final void enable() {
		lockedAnimation = null;
	}
	
	public final boolean isEnabled() {
		return lockedAnimation == null;
	}
	
}

/*
 * Background vehicles are run by subclasses as timer-driven state machines. setData supplies the
 * random source, body frame and engine effects, and arms the first countdown. Each update advances
 * the shared clock, and subclasses move the vehicle through changeState and changePosition.
 * Horizontal position wraps around the battlefield, and isOnScreen tests a candidate point against
 * the camera view so spawn points can be chosen out of sight.
 */
package com.lorsarel.gtanx.common.objects.effects.vehicles;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.effects.PlacedSceneEffect;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.opengl.sprite.GLFrame;

import java.util.ArrayList;
import java.util.Random;

public abstract class BackVehicle extends PlacedSceneEffect {

	private final static int MIN_VERTICAL_OFFSET = -25;
	
	protected Random rnd;
	/**
	 * Current state code and the milliseconds left before it may change; the state values are
	 * defined by each subclass.
	 */
	protected int state;
	protected int actionTime;
	/**
	 * +1 or -1 for horizontal travel; negative means the sprite is drawn flipped.
	 */
	protected int direction = 1;
	
	public GLFrame Frame;
	public AnimationEffect[] Front;
	public AnimationEffect[] Back;
	
	public ArrayList<BackVehicleShot> Shots;
	
	
	protected BackVehicle() {
		super(0);
	}
	
	
	public final void setData (Random rnd, GLFrame frame, AnimationEffect[] forntEff, AnimationEffect[] backEff) {
		this.rnd = rnd;
		this.Frame = frame;
		this.Front = forntEff;
		this.Back = backEff;
		
		// Must run before the first update, because subclass getDefaultTime reads rnd.
		actionTime = getDefaultTime();
	}


	public boolean isActive() {
		return false;
	}


	/**
	 * Counts actionTime down by the tick, so it goes negative once the timer lapses; subclasses
	 * call this first and then test actionTime <= 0.
	 */
	public boolean update(int tickTime) {
		Time += tickTime;
		actionTime -= tickTime;
		
		return true;
	}

	
	protected final void changeState(int newState, int actionTime) {
		this.state = newState;
		this.actionTime = actionTime;
	}
	
	
	protected final void changePosition(float dx, float dy) {
		this.X += dx;
		this.Y += dy;
		
		BattleField battle = BattleField.getInstance();
		float fieldWidth = battle.getWidth();
		// Wraps X once into [0, fieldWidth) in the direction of travel, e.g. width 2000, X 1995
		// moved by 10 gives 2005, then 5; this assumes each step is shorter than the field width.
		if (dx > 0) {
			if (X >= fieldWidth) {
				X -= fieldWidth;
			}
		}
		else {
			if (X < 0) {
				X += fieldWidth;
			}
		}
	}
	
	
	protected final boolean isOnScreen(float atX, float atY) {
		Camera cam = Camera.Instance;
		float camX = cam.X;
		float camY = cam.Y;
		float camScale = cam.Scale;
		
		// vertical offset
		float bottomH = Frame.Bottom;
		
		// The lowest drawn edge comes from the vertical engine effect when there is one, since it
		// can hang below the body frame.
		AnimationEffect engineEff = this.getEngineVerEffect();
		if (engineEff != null) {
			bottomH = engineEff.Y + engineEff.Animation.Frames[0].Bottom;
		}
		
		// vertical range
		float dY2 = atY - camY; 
		// Rejects a point whose bottom edge is above the camera top, or whose top edge lies past
		// the screen height in world units (Screen.Height / camScale).
		if (dY2 + bottomH < 0) {
			return false;
		}
		
		if (dY2 + Frame.Top >= Screen.Height / camScale) {
			return false;
		}
		
				
		// chek horizontal
		float ofsetLeftH = - Frame.Left;
			
		AnimationEffect hEngineEff = this.getEngineHorEffect();
		if (hEngineEff != null) {
			// The horizontal engine effect widens the margin by how far it reaches past the body.
			ofsetLeftH = - hEngineEff.X - hEngineEff.Animation.Frames[0].Left;
		}
	
		// center of screen
		float centerX = camX + (Screen.Width / (2.0f * camScale));
		// atX is expressed relative to centerX through DistanceHelper.getRelativeX before the
		// distance is taken. With Screen.Width 1280, scale 2 and a margin of 40, the half-width is
		// 320 world units, so the point counts as on screen while it is less than 360 from the
		// centre.
		float relX = DistanceHelper.getRelativeX(atX, centerX);
		
		// dist
		float dX = Math.abs(relX - centerX);
		
		return dX < ofsetLeftH + (Screen.Width / (2.0f * camScale));
	}
	
	
	public boolean isVisible() {
		return true;
	}
	
	
	public final boolean isFlip() {
		return direction < 0;
	}
	
	
	protected abstract int getDefaultTime();
	
	protected abstract AnimationEffect getEngineVerEffect();
	
	protected abstract AnimationEffect getEngineHorEffect();
	
	
	/**
	 * Picks Y between 4/9 of the field height and the lower of 5/8 of it and the land top minus
	 * 25. For example, with height 800 and land top 450, max = min(500, 425) = 425 and min = 355,
	 * so Y = 355 plus a random value bounded by 70. Clamping minHeight keeps that bound from going
	 * negative.
	 */
	protected void setRandomY() {
		int camHeight = Landscape.getInstance().getLandTop();
		
		int battleHeight = BattleField.getInstance().getHeight();
		int maxHeight = (battleHeight * 5) / 8;
		
		int maxHeight2 = camHeight + MIN_VERTICAL_OFFSET;
		maxHeight = Math.min(maxHeight, maxHeight2);
		
		int minHeight = (battleHeight * 4) / 9;
		if (minHeight > maxHeight) {
			minHeight = maxHeight;
		}
		
		Y = Randomizer.nextInt(rnd, maxHeight - minHeight) + minHeight;
	}
}

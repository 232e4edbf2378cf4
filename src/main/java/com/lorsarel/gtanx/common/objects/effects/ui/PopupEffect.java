/*
 * Base class for popups that float upward above a target. The constructor anchors the popup
 * through place, sets a fixed duration and picks a rise speed from the screen type. Each update
 * lifts the popup before passing control to the base update. A static search over the battle
 * field's UI effects finds the newest popup of a given type for a warrior, so subclasses can stack
 * new popups above it.
 */
package com.lorsarel.gtanx.common.objects.effects.ui;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObject;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.PlacedSceneEffect;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.gtanx.common.objects.units.Warrior;

/**
 * Abstract base for all popup scene effects.
 */
public abstract class PopupEffect extends PlacedSceneEffect {

	/* Constants */

	public static final int SIGN_SPAN = 1;

	private static final int DURATION = 2000;

	private static final float VERTICAL_SPEED_MEDIUM = 0.03f;
	private static final float VERTICAL_SPEED_SMALL = 0.02f; 
	
	/* Attributes */

	public ICollisionObject Target;
	private float verticalSpeed; 

	/* Construction */

	protected PopupEffect(ICollisionObject obj, final int type) {
		super(type);
		Target = obj;
		Duration = DURATION;
		verticalSpeed = Screen.ScreenType == 0 
				? VERTICAL_SPEED_SMALL 
				: VERTICAL_SPEED_MEDIUM;
		// The constructor calls place, so subclass overrides run before the subclass constructor
		// bodies. PopupBonusEffect overrides place to do nothing.
		place();
	}

	/* Functional Methods */

	/**
	 * Places the effect in accordance with target properties.
	 */
	protected void place() {
		PointF point = Target.getPopupEffectAnchor();
		X = point.X;
		Y = point.Y;
	}

	/* Scene Effect */

	@Override
	public boolean update(int dt) {
		// Float the popup upwards
		Y -= dt * verticalSpeed;
		return super.update(dt);
	}

	@Override
	public boolean isActive() {
		return false;
	}

	/* Public Methods */
	
	protected static PopupEffect getHighestPopupEffect(Warrior warrior, final int type) {
		// Retrieve the latest popup effect for this target
		PopupEffect result = null;
	    final BattleField bf = BattleField.getInstance();
		final SceneEffect[] effects = bf.UIEffects;  
		final int size = bf.UIEffectsSize; 
		// The loop walks the array backward, so the most recently added match wins. It returns
		// null when nothing matches or the list is empty.
		for (int i = size - 1; i >= 0; i--){
			SceneEffect effect = effects[i];
			if (effect.EffectType == type) {
				PopupEffect ef = (PopupEffect)effect;
				if (ef.Target == warrior) {
					result = ef;	
					break;
				}
			}
		}
		return result;
	}
}

/*
 * Base for garage hints. It holds a visibility flag that isHandVisible reports, true until
 * setVisible changes it, and a reinitialize hook that does nothing unless a subclass overrides it.
 */
package com.lorsarel.gtanx.common.logic.gamescripts.hints.garage;

import com.lorsarel.gtanx.common.logic.gamescripts.hints.TutorialHint;

public abstract class TutorialGarageHint extends TutorialHint {
	
	// FIELDS ///////////////////////////////////////////////////
	private boolean isVisible = true;
	
	// CONSTRUCTORS /////////////////////////////////////////////
	
	// METHODS //////////////////////////////////////////////////
	public void reinitialize() {
		
	}
	
	public final void setVisible(boolean visible) {
		this.isVisible = visible;
	}
	
	@Override
	public boolean isHandVisible() {
		return isVisible;
	}
}

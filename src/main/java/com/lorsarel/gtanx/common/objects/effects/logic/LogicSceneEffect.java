/*
 * Base for scene effects that also react to turn changes through nextTurn.
 */
package com.lorsarel.gtanx.common.objects.effects.logic;

import com.lorsarel.gtanx.common.objects.effects.SceneEffect;

public abstract class LogicSceneEffect extends SceneEffect {

	protected LogicSceneEffect(int type) {
		super(type);
	}

	public abstract void nextTurn();
}

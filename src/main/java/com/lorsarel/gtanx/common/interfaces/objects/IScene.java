/*
 * Contract for a switchable game screen. initScene receives the destination scene, update takes an
 * int delta with beforeUpdate as a hook, and the key handlers return booleans. Scenes can also be
 * stopped, resumed and have their resources reloaded.
 */
package com.lorsarel.gtanx.common.interfaces.objects;

import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.ui.objects.UIMenuBackgroundHorizontal;

public interface IScene
{
	void					beforeUpdate();
	void					callInitializer			(IGameRenderer aRenderer);
	float					getDefaultScale			();
    UIMenuBackgroundHorizontal getMenuBackground		();
	int 					getMinTimeSpan			();
	void					initScene				(IScene aDestinationScene);
	boolean 				keyPressed				(int aKeyCode);
	boolean 				keyReleased				(int aKeyCode);
	void 					reloadResources			() throws Exception;
	void 					resume					();
	void 					stop					();
	void					update					(int aDelta);
}

/*
 * Box logic shape of fixed width and height, used through double dispatch: callCreator hands this
 * box to the creator's box overload.
 */
package com.lorsarel.gtanx.common.objects.weapons.shapes;

import com.lorsarel.gtanx.common.interfaces.objects.ILogicShapeWielder;
import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.objects.explosions.ExplosionLogic;

import net.garmenia.raw.shapes.Shape;

public class BoxLogicShape implements ILogicShapeWielder {

	public int Width, Height;

	public BoxLogicShape(int width, int height) {
		Width = width;
		Height = height;
	}

	@Override
	public Shape callCreator(IShapeCreator creator) {
		return creator.createShape(this);
	}

	@Override
	public ExplosionLogic createExplosionLogic() {
		// Boxes have no explosion form, so callers must not request explosion logic from one.
		throw new RuntimeException("Not supported");
	}
}

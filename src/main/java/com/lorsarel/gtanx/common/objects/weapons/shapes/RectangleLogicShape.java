/*
 * Rectangle logic shape given by its top-left corner and size, which precomputes inclusive right
 * and bottom edges; it feeds rectangle explosion logic but cannot go through a shape creator.
 */
package com.lorsarel.gtanx.common.objects.weapons.shapes;

import com.lorsarel.gtanx.common.interfaces.objects.ILogicShapeWielder;
import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.objects.explosions.ExplosionLogic;
import com.lorsarel.gtanx.common.objects.explosions.RectangleExplosionLogic;

import net.garmenia.raw.shapes.Shape;

public class RectangleLogicShape implements ILogicShapeWielder {

	public int Left, Top, Width, Height, Right, Bottom;

	public RectangleLogicShape(int left, int top, int width, int height) {
		Left = left;
		Top = top;
		Width = width;
		Height = height;
		// Edges are inclusive: left 10 and width 5 give Right 14, covering columns 10 through 14.
		Right = left + width - 1;
		Bottom = top + height - 1;
	}

	@Override
	public Shape callCreator(IShapeCreator creator) {
		throw new RuntimeException("Not supported");
	}

	@Override
	public ExplosionLogic createExplosionLogic() {
		return new RectangleExplosionLogic(this);
	}

}

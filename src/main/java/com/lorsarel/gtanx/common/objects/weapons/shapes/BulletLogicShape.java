/*
 * Circle subtype whose callCreator override passes this as a bullet, so overload resolution picks
 * the creator's bullet method, while explosions stay round.
 */
package com.lorsarel.gtanx.common.objects.weapons.shapes;

import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;

import net.garmenia.raw.shapes.Shape;

public class BulletLogicShape extends CircleLogicShape {

	public BulletLogicShape(int Radius) {
		super(Radius);
	}

	@Override
	public Shape callCreator(IShapeCreator creator) {
		return creator.createShape(this);
	}

}

/*
 * Chooses the collision shape for reflective shots with no physical effect. If the weapon's logic
 * shape is a BoxLogicShape, the shape creator builds a complex box shape from it. Any other shape
 * falls back to the inherited shape.
 */
package com.lorsarel.gtanx.common.objects.ammo.fake;

import com.lorsarel.gtanx.common.interfaces.objects.ILogicShapeWielder;
import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.objects.weapons.shapes.BoxLogicShape;

import net.garmenia.raw.shapes.Shape;

/**
 * Отражающий снаряд, без физического воздействия
 *
 */
public abstract class FakeReflectiveShot extends FakeShot {

	@Override
	public Shape createShape(IShapeCreator shapeCreator) {
		Shape shape;
		ILogicShapeWielder logicShapeWielder = PowderWeapon.Shape;
		// instanceof is false for null, so a weapon with no logic shape also takes the inherited
		// branch.
		if (logicShapeWielder instanceof BoxLogicShape) {
			BoxLogicShape boxLogicShape = (BoxLogicShape) logicShapeWielder;
			shape = shapeCreator.createComplexBoxShape(boxLogicShape);
		} else {
			shape = super.createShape(shapeCreator);
		}
		return shape;
	}
}

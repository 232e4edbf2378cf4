/*
 * Turns weapon logic shapes into physics Shapes, with one method per logic-shape class and two for
 * boxes, a plain one and a complex one. Java chooses the overload from the argument's static type,
 * so the caller must hold the concrete logic-shape class.
 */
package com.lorsarel.gtanx.common.interfaces.objects;

import com.lorsarel.gtanx.common.objects.weapons.shapes.BoxLogicShape;
import com.lorsarel.gtanx.common.objects.weapons.shapes.BulletLogicShape;
import com.lorsarel.gtanx.common.objects.weapons.shapes.CircleLogicShape;
import com.lorsarel.gtanx.common.objects.weapons.shapes.TriangleLogicShape;

import net.garmenia.raw.shapes.Shape;

public interface IShapeCreator {
    Shape createShape(CircleLogicShape logicShape);

    Shape createShape(TriangleLogicShape triangleLogicShape);

    Shape createShape(BoxLogicShape logicShape);

    Shape createComplexBoxShape(BoxLogicShape complexLogicShape);

    Shape createShape(BulletLogicShape logicShape);
}

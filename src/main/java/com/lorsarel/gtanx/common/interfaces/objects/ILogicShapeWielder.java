/*
 * Lets an object choose which IShapeCreator overload builds its Shape, and supplies its explosion
 * logic.
 */
package com.lorsarel.gtanx.common.interfaces.objects;

import com.lorsarel.gtanx.common.objects.explosions.ExplosionLogic;

import net.garmenia.raw.shapes.Shape;

public interface ILogicShapeWielder {
    Shape callCreator(IShapeCreator shapeCreator);

    ExplosionLogic createExplosionLogic();
}

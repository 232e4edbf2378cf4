/*
 * Fires a touch-explosive meteor that uses a meteor-specific body and leaves a lava effect at its
 * horizontal position when it drowns.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.objects.effects.top.LavaEffect;

import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.body.BodyShotMeteor;

public class MeteorShot extends TouchExplosiveShot {

    public MeteorShot() {
        super(0);
    }

    @Override
    public BodyShot createBody(IShapeCreator shapeCreator, float mass) {
        return new BodyShotMeteor(createShape(shapeCreator), mass, this, this);
    }

    public void makeDrowned() {
        LavaEffect.addLavaEffect(ShotBody.Position.X);
    }
}

/*
 * Fires an instant lightning shot that does not rotate and is not removed at its maximum distance.
 * Each explosion adds a lightning strike effect to the battlefield at the contact point. Leaving
 * the border adds a strike at the shot's own position.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObject;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.battle.LighteningStrike;

import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.Vector2f;

public class LighteningShot extends InstantShot {

    public LighteningShot() {
    }

    @Override
    public void setBody(BodyShot body) {
        super.setBody(body);

        body.enableRotation(false);
    }

    @Override
    protected void onMaxDistance() {
    }

    @Override
    protected void addExplosion(ICollisionObject unit, Contact contact) {
        super.addExplosion(unit, contact);
        // Uses the contact's position, so this path needs a non-null contact.
        createLightening(contact.PositionX, contact.PositionY);
    }

    @Override
    public void onOutTheBorder() {
        super.onOutTheBorder();

        Vector2f pos = ShotBody.Position;
        createLightening(pos.X, pos.Y);
    }

    private void createLightening(float x, float y) {
        LighteningStrike lightening = new LighteningStrike(x, y);
        BattleField.getInstance().addBattleEffect(lightening);
    }
}

/*
 * Fougasse explosion variant with its own type flag (bit 24) that builds a VacuumExplosion bound
 * to this type, ignoring the contact.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.real.VacuumExplosion;

import net.garmenia.raw.contacts.Contact;

public class VacuumExplosionType extends FougasseExplosionType {
    @Override
    public int getTypeFlag() {
        return 1<<24;
    }

    @Override
    public RealExplosion createExplosion(Contact contact) {
        return new VacuumExplosion(this);
    }
}

/*
 * Explosion that only plays an animation. Its constructor builds its own round logic from the
 * animation's length, so CharacterDataGame.Instance must already hold the animation. The hit does
 * nothing.
 */
package com.lorsarel.gtanx.common.objects.explosions.types;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.RoundExplosionLogic;
import com.lorsarel.gtanx.common.objects.explosions.real.ExplosionNone;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.opengl.sprite.GLAnimation;

import net.garmenia.raw.contacts.Contact;

public class NoneExplosionType extends ExplosionType {
    public NoneExplosionType(int explAnimId) {
        Logic = new RoundExplosionLogic(0);

        // explAnimId must index Animations, or array access throws. Calling initialize later would
        // replace this Logic.
        GLAnimation animation = CharacterDataGame.Instance.Animations[explAnimId];
        Logic.initialize(animation.Length, explAnimId,null);
    }

    @Override
    public int getTypeFlag() {
        return 536870912;
    }

    @Override
    public void onExploded(RealExplosion explosion, IBattleListener listener) {
    }

    @Override
    public RealExplosion createExplosion(Contact contact) {
        return new ExplosionNone(this);
    }

}

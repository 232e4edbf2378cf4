/*
 * Advances the per-frame visual and logic effects held by the shared BattleField singleton and
 * prunes the ones that report themselves done. update handles explosions first: it updates each
 * one, picks up the new count and array if an explosion's update added more, then compacts out
 * finished explosions. Each effect array then goes through updateEffects, which compacts the array
 * in place and returns how many entries it removed, so the caller can shrink the matching size
 * field. Lava bubbles and the vehicle are updated last, and nextTurn forwards a turn change to
 * each active logic effect.
 */
package com.lorsarel.gtanx.common.logic;

import additional.common.utility.Utilities;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.gtanx.common.objects.effects.lavabubbles.LavaBubbles;
import com.lorsarel.gtanx.common.objects.effects.logic.LogicSceneEffect;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.statistics.FlurryManager;

public class EffectsLogic
{

    public final void update(int time)
    {
        // A negative time is only reported to the statistics service; the update still runs with
        // that value.
        if(time < 0)
        {
            IndexOutOfBoundsException e = new IndexOutOfBoundsException("Effect logic error " + time);
            FlurryManager.error(e);
        }

        BattleField bf = BattleField.getInstance();

        {
            RealExplosion[] es = bf.Explosions;
            int len = bf.ExplosionSize;
            for(int i=0; i < len; i++)
            {
                RealExplosion e = es[i];
                e.update(time);
                // An explosion's update can add explosions to the battlefield. Only when
                // ExplosionSize has grown are len and es re-read, so the new entries are updated
                // in this same pass.
                if(len >= bf.ExplosionSize){
                    continue;
                }
                len = bf.ExplosionSize;
                es = bf.Explosions;
            }

            // i is not advanced after a removal, so slot i is checked again against a len that is
            // one smaller.
            for(int i=0; i < len; )
            {
                RealExplosion ex = es[i];
                if(ex.isFinished())
                {
                    Utilities.removeElement(es, i, len);
                    len--;
                }else{
                    i++;
                }
            }

            // Writes the compacted count back so later code sees only live explosions.
            if(bf.ExplosionSize != len){
                bf.ExplosionSize = len;
            }
        }

        //background anims

        updateEffects(time, bf.BackgroundAnimations, bf.BackgroundAnimations.length);

        if(bf.BackEffectsSize > 0)
        {
            // Subtracting the removed count keeps the size field equal to the length of the live
            // prefix of the array.
            int cnt = updateEffects(time, bf.BackEffects, bf.BackEffectsSize);
            if(cnt > 0){
                bf.BackEffectsSize -= cnt;
            }
        }

        if(bf.BattleEffectsSize > 0)
        {
            int cnt = updateEffects(time, bf.BattleEffects, bf.BattleEffectsSize);
            if(cnt > 0){
                bf.BattleEffectsSize -= cnt;
            }
        }

        if(bf.LavaEffectsSize > 0)
        {
            int cnt = updateEffects(time, bf.LavaEffects, bf.LavaEffectsSize);
            if(cnt > 0){
                bf.LavaEffectsSize -= cnt;
            }
        }

        if(bf.UIEffectsSize > 0)
        {
            int cnt = updateEffects(time, bf.UIEffects, bf.UIEffectsSize);
            if(cnt > 0){
                bf.UIEffectsSize -= cnt;
            }
        }

        if(bf.LogicEffectsSize > 0)
        {
            int cnt = updateEffects(time, bf.LogicEffects, bf.LogicEffectsSize);
            if(cnt > 0){
                bf.LogicEffectsSize -= cnt;
            }
        }

        for(LavaBubbles lb : bf.LavaBubbles){
            lb.update(time);
        }

        if(bf.Vehicle != null){
            bf.Vehicle.update(time);
        }
    }

    // returns the number of removed effects
    private int updateEffects(int time, SceneEffect[] es, int len)
    {
        // size keeps the starting count, so the number removed can be computed after len has
        // shrunk.
        final int size = len;
        for(int i=0; i <= len - 1; )
        {
            SceneEffect ef = es[i];
            boolean res = ef.update(time);
            // A false result ends the effect. Later entries shift one slot left, the freed last
            // slot is nulled and the effect is recycled. i stays put, so the effect shifted into
            // slot i is updated next. For example, with len 3 and index 0 ending, indexes 1 and 2
            // move to 0 and 1, slot 2 becomes null and len becomes 2.
            if(!res)
            {
                if(i != len - 1){
                    System.arraycopy(es, i + 1, es, i, len - 1 - i);
                }
                es[len - 1] = null;
                len--;
                ef.recycle();
            }else{
                i++;
            }
        }
        return size - len;
    }

    public void nextTurn()
    {
        BattleField bf = BattleField.getInstance();
        if(bf.LogicEffectsSize > 0)
        {
            LogicSceneEffect[] les = bf.LogicEffects;
            // The bound is re-read from LogicEffectsSize on every pass rather than cached.
            for(int i=0; i < bf.LogicEffectsSize; i++)
            {
                LogicSceneEffect lse = les[i];
                lse.nextTurn();
            }
        }
    }
}

/*
 * Moves falling columns of terrain (land slips) down under gravity and wakes objects standing over
 * the changed ground. update runs each slip in the Landscape's list through updateSlip. That
 * method redraws the column in the land buffer, raises the height cache and reports whether the
 * slip stays, is finished, or did not cross a whole row this step. Slips that moved widen an x
 * range and raise a largest destination y. After the pass, warriors, obstacles, physics-active
 * shots, bonuses and two effect types that meet that range are told the ground changed.
 */
package com.lorsarel.gtanx.common.logic;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.LandSlip;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

import net.garmenia.raw.body.Body;

public class LandLogic
{
    /**
     * Result codes of updateSlip: keep the slip, remove it, or keep it without counting it as
     * moved because its rounded row did not change.
     */
    private static final int SLIP_PROCEED = 2;
    private static final int SLIP_REMOVE = 1;
    private static final int SLIP_SKIP = 0;

    /**
     * Used as the vertical acceleration of every slip; it is fixed when the object is constructed.
     */
    private float verticalGravity;

    LandLogic(float verticalGravity){
        this.verticalGravity = verticalGravity;
    }

    final void update(float dt)
    {
        Landscape l = Landscape.getInstance();
        LinkedList<LandSlip> slips = l.Slips;
        if(slips.size() == 0){
            return;
        }

        ListIterator<LandSlip> it = slips.listIterator();

        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;

        int maxY = Integer.MIN_VALUE;
        while(it.hasNext())
        {
            LandSlip slip = it.next();
            final int slipX = slip.LandX;
            int result = updateSlip(slip, dt);
            // Skipped slips add nothing to the notification range. Removed slips still count,
            // because they changed their column on this last step.
            if(result != SLIP_SKIP)
            {
                if(slipX > maxX){
                    maxX = slipX;
                }

                if(slipX < minX){
                    minX = slipX;
                }

                if(slip.DestinationY > maxY){
                    maxY = slip.DestinationY;
                }

                if(result == SLIP_REMOVE){
                    it.remove();
                }
            }
        }



        // minX is still MAX_VALUE only when every slip was skipped, and then nothing is notified.
        if(minX != Integer.MAX_VALUE)
        {
            //notify units
            int slipX = (maxX + minX) >> 1;
            // slipX is the centre and slipR the half-width of the changed range. For example, minX
            // 10 and maxX 20 give centre 15 and half-width (20 - 10 + 1) >> 1 = 5.
            int slipR = (maxX - minX + 1) >> 1;
            // Adding the land top turns the landscape-local destination row into the y passed to
            // onLandSlip.
            maxY += l.getLandTop();

            BattleField b = BattleField.getInstance();
            ArrayList<RealShot> bullets = b.Bullets;
            int bCount = bullets.size();
            {
                for(Warrior u : b.Warriors)
                {
                    // Only resting warriors are woken. A warrior qualifies when its horizontal
                    // extent x ± W2 strictly overlaps [minX, maxX].
                    if(!u.WarriorBody.IsResting){
                        continue;
                    }

                    float x = u.WarriorBody.Position.X;
                    float r = u.W2;

                    if(x - r < maxX && x + r > minX){
                        u.onStopResting();
                    }
                }
            }

            {
                for(Obstacle o : b.Obstacles)
                {
                    Body b2 = o.ObstacleBody;
                    if(!b2.IsResting){
                        continue;
                    }

                    float x = b2.Position.X;
                    float r = b2.Shape.Radius;

                    // Obstacles use the DistanceHelper distance from the range centre, compared
                    // with the half-width plus the obstacle radius, instead of the edge test used
                    // for the others.
                    float distance = DistanceHelper.getDistance(x, slipX);
                    if(distance <= slipR + r)
                    {
                        o.onLandSlip(maxY);
                    }
                }
            }

            for(int j=0; j < bCount; j++)
            {
                RealShot a = bullets.get(j);
                if(!a.PhysicsActive)
                {
                    continue;
                }

                Body b2 = a.ShotBody;
                if(!b2.IsResting){
                    continue;
                }

                float x = b2.Position.X;
                float r = b2.Shape.Radius;

                if(x - r < maxX && x + r > minX){
                    a.stopResting();
                }
            }

            // Bonuses are notified whether or not their body is resting.
            for(Bonus b2 : b.Bonuses)
            {
                Body body = b2.ObstacleBody;
                float x = body.Position.X;
                float r = body.Shape.Radius;

                if(x - r < maxX && x + r > minX){
                    b2.onStopResting();
                }
            }

            // Only effects of type 1 among the logic effects and of type 3 among the back effects
            // are checked.
            checkEffects(b.LogicEffects, b.LogicEffectsSize, 1, minX, maxX);
            checkEffects(b.BackEffects, b.BackEffectsSize, 3, minX, maxX);
        }
    }

    /**
     * Calls onWakeUp on each effect of the given type whose checkLandIntersection reports a hit
     * with [minX, maxX].
     */
    private void checkEffects(SceneEffect[] effects, int size, int effectType, int minX, int maxX)
    {
        for(int i=0; i < size; i++)
        {
            SceneEffect e = effects[i];
            if(e.EffectType != effectType){
                continue;
            }

            boolean intersect = e.checkLandIntersection(minX, maxX);
            if(intersect){
                e.onWakeUp();
            }
        }
    }

    private int updateSlip(LandSlip slip, float dt)
    {
        Landscape l = Landscape.getInstance();
        int height = l.getHeight();
        int bottomY = height-1;
        int slipH = slip.Height;
        int slipX = slip.LandX;
        // Position follows y + v·dt + g·dt²/2, and the speed later grows by g·dt. For example,
        // LandY 10, SpeedY 0, gravity 100 and dt 0.1 give a = 10, t = 0.5 and realY 10.5.
        float baseS = slip.SpeedY * dt;// s = speed*t
        float a = verticalGravity * dt;
        float t = a * dt / 2;
        float realY = slip.LandY + baseS + t;
        // The slip cannot fall past the bottom row of the landscape.
        boolean doHit = realY >= bottomY;
        if(doHit){
            realY = bottomY;
        }
        int y1 = slip.getRoundY();
        int y2 = LandSlip.getRound(realY);

        if(bottomY < y2){
            throw new RuntimeException("THIS IS BUG!");
        }

        boolean garanteed = false;
        int result;

        // If rounding lands on the same row, only the stored position and speed advance. The
        // buffer is untouched and the slip does not count as moved.
        if(y2 - y1 == 0)
        {

            result = SLIP_SKIP;
            slip.LandY = realY;
            slip.SpeedY += a;
        }else{

            // Once the rounded row reaches DestinationY, the move is clamped to the destination
            // and the slip ends this step, apart from the complex-slip rescan below.
            garanteed = slip.DestinationY <= y2;
            if(garanteed){
                y2 = slip.DestinationY;
            }
            int dy = y2 - y1;
            // Passes the column, the old row, the row shift and the slip height to the land buffer
            // so the column is redrawn dy rows lower.
            l.Buffer.updateVerticalLine(slipX, y1, dy, slipH);

            //  [!] LANDSCAPE UPDATING

            int[] heightCache = l.getHeightsCache();
            int cH = heightCache[slipX];
            // borderY is the top row of the slip after the move. The cache entry is set to it only
            // when the current value is smaller.
            int borderY = y2 - slipH + 1;
            if(cH < borderY){
                heightCache[slipX] = borderY;
            }

            slip.SpeedY += a;

            if(garanteed)
            {
                // Scans LandData from max - 1 down to min. At the first non-negative entry j, a
                // negative entry at a lower index e restarts the slip from mirrored offsets len -
                // 1 - j and len - 1 - e, and the slip is kept. Otherwise the cache gets y1 minus
                // (max - j), or -1 if that reaches height, and the slip is removed. Example: len
                // 10, DataOffset 0 and slipH 4 give min 6 and max 9, so indexes 8 down to 6 are
                // scanned.
                if(slip.IsComplex)
                {
                    int[] ld = slip.LandData;
                    int len = ld.length;
                    int dataOffset = slip.DataOffset;
                    //lower it
                    int min = len - slipH - dataOffset;
                    int max = len - dataOffset - 1;

                    for(int j=max-1; j >= min; j--)
                    {
                        int b = ld[j];
                        if(b >= 0)
                        {
                            for(int e=j-1; e >= min; e--)
                            {
                                if(ld[e] < 0)
                                {
                                    int s = len - 1 - j;
                                    int ee = len - 1 - e;
                                    slip.startFrom(s, ee);
                                    return SLIP_PROCEED;
                                }
                            }

                            int diff = max - j;
                            int cur = y1 - diff;
                            if(cur >= height){
                                cur = -1;
                            }
                            heightCache[slipX] = cur;
                            return SLIP_REMOVE;
                        }
                    }

                    // Reached when no entry in the range is non-negative; the slip is removed
                    // without touching the height cache.
                    return SLIP_REMOVE;

                }else{
                    result = SLIP_REMOVE;
                }
            }else{
                result = SLIP_PROCEED;
                // Not yet at the destination, so the fractional position is kept for the next
                // step.
                slip.LandY = realY;
            }
        }

        return result;
    }
}

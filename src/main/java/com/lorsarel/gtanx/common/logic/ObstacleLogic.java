/*
 * Per-frame housekeeping for the BattleField's bonuses, obstacles and teleports. update drops
 * bonuses whose body is no longer active, then updates the obstacles and compacts out those that
 * become invalid. It then updates the remaining bonuses, installs a trimmed obstacle array through
 * setObstacles only if something was removed, and drops teleports whose update reports no life
 * left. updatePlatforms and preparePlatforms treat type 2 obstacles as ObstaclePlatform, and
 * preparePlatforms reports whether any platform had a movement to prepare.
 */
package com.lorsarel.gtanx.common.logic;

import additional.common.utility.Utilities;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.TeleportObject;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.obstacles.ObstaclePlatform;

public class ObstacleLogic
{

    public final void update(float dt)
    {
        BattleField a = BattleField.getInstance();

        Bonus[] ba = a.Bonuses;
        for(int i=0, len = ba.length; i < len; )
        {
            Bonus b = ba[i];
            if(!b.ObstacleBody.IsActive){
                // The array returned by removeElement replaces both the local and the battlefield
                // field at once. i is not advanced, so the element now in slot i is checked next.
                ba = Utilities.removeElement(ba, i);
                a.Bonuses = ba;
                len--;
            }else{
                i++;
            }
        }

        Obstacle[] targets = a.Obstacles;

        int size = targets.length;
        for(int i=0; i < size; )
        {
            Obstacle t = targets[i];
            t.update(dt);
            if(t.IsValid){
                i++;
            }else{
                // Shifts the array in place, leaving stale references past size, which the trimmed
                // copy below drops.
                System.arraycopy(targets, i + 1, targets, i, size - 1 - i);
                size--;
            }
        }

        for(Bonus b : a.Bonuses){
            b.update(dt);
        }

        // A new array is built and installed only when at least one obstacle was removed.
        if(size != targets.length)
        {
            Obstacle[] newTargets = new Obstacle[size];
            System.arraycopy(targets, 0, newTargets, 0, size);
            a.setObstacles(newTargets);
        }

        TeleportObject[] ts = a.Teleports;
        for(int i=0, len = ts.length; i < len; )
        {
            TeleportObject t = ts[i];
            boolean hasLife = t.update(dt);
            if(!hasLife)
            {
                ts = Utilities.removeElement(ts, i);
                a.Teleports = ts;
                len--;
            }else{
                i++;
            }
        }
    }

    public final void updatePlatforms(float dt)
    {
        BattleField bf = BattleField.getInstance();
        Obstacle[] obstacles = bf.Obstacles;
        for(Obstacle o : obstacles)
        {
            if(o.Type == 2)
            {
                ObstaclePlatform op = (ObstaclePlatform)o;
                op.movePlatform(dt);
            }
        }
    }

    public final boolean preparePlatforms(boolean sendMessage)
    {
        BattleField bf = BattleField.getInstance();
        int count = 0;
        Obstacle[] obstacles = bf.Obstacles;
        for(Obstacle o : obstacles)
        {
            if(o.Type == 2)
            {
                ObstaclePlatform op = (ObstaclePlatform)o;
                // Platforms without a Movement are skipped and do not count toward the returned
                // result.
                if(op.Movement == null){
                    continue;
                }
                op.prepareMovement(sendMessage);
                count++;
            }
        }

        return count > 0;
    }
}

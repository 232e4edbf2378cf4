/*
 * A computer warrior whose death can spawn a new unit. die_internal sets readyToSpawn unless mode
 * is 1. onDead_internal then asks the battle listener to create an alien warrior and clears the
 * flag. While the flag is set, isDead reports the unit as alive.
 */
package com.lorsarel.gtanx.common.objects.units;

import com.lorsarel.gtanx.common.ai.data.AIBotCharacter;
import com.lorsarel.gtanx.common.ai.data.AIBotsData;
import com.lorsarel.gtanx.common.logic.AILogic;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControl;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControlVertical;

import net.garmenia.raw.math.Vector2f;

public class VerticalComputerWarrior extends ComputerWarrior {

    public VerticalComputerWarrior(int id) {
        super(id, 0);
        // About pi/2 radians, pointing the gun straight up.
        GunAngle = 1.5707964F;
    }

    private boolean readyToSpawn;

    @Override
    public void initAI(AIBotCharacter x, AILogic logic) {
        final int index;

        super.initAI(x, logic);

        index = BotData.SpawnBot;
        // Checks that the bot data's spawn index fits the character table, failing during init
        // rather than at spawn time.
        if (index < 0 || index >= AIBotsData.Instance.Characters.length) {
            throw new RuntimeException("THIS IS BUG!");
        }
    }

    @Override
    protected AIWarriorControl createControl_internal() {
        return new AIWarriorControlVertical();
    }

    @Override
    protected void die_internal(Warrior enemy, int mode) {
        if (mode != 1) {
            readyToSpawn = true;
        }

        super.die_internal(enemy, mode);
    }

    @Override
    protected void onDead_internal() {
        if (readyToSpawn) {
            battleListener.createAlienWarrior(this);
            // Cleared after spawning, so a second onDead_internal call creates no further unit.
            readyToSpawn = false;
        }

        super.onDead_internal();
    }

    @Override
    public boolean isDead() {
        if (readyToSpawn) {
            return false;
        }
        return super.isDead();
    }

    @Override
    protected boolean isSpikeCollision(Vector2f[] tankPoly, int vertex) {
        // Every vertex except the last counts as a spike hit; for a 4-point polygon, vertices 0 to
        // 2 qualify.
        return vertex < tankPoly.length - 1;
    }
}

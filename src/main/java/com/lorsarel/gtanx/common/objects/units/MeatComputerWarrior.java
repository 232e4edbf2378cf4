/*
 * TankComputerWarrior variant whose only change is that its turns are driven by
 * AIWarriorControlMeat.
 */
package com.lorsarel.gtanx.common.objects.units;

import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControl;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControlMeat;

public class MeatComputerWarrior extends TankComputerWarrior {
    public MeatComputerWarrior(int baseId) {
        super(baseId);
    }

    @Override
    protected AIWarriorControl createControl_internal() {
        return new AIWarriorControlMeat();
    }
}

/*
 * A computer tank warrior: it passes 0 to the base constructor and uses AIWarriorControlTank as
 * its AI control.
 */
package com.lorsarel.gtanx.common.objects.units;

import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControl;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControlTank;

public class TankComputerWarrior extends ComputerWarrior {

    public TankComputerWarrior(int id) {
        super(id, 0);
    }

    @Override
    protected AIWarriorControl createControl_internal() {
        return new AIWarriorControlTank();
    }

}

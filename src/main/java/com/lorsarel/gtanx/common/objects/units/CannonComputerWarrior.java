/*
 * Computer warrior of type 0 whose turns are driven by AIWarriorControlCannon; everything else
 * comes from ComputerWarrior.
 */
package com.lorsarel.gtanx.common.objects.units;

import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControl;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControlCannon;

public class CannonComputerWarrior extends ComputerWarrior {
    public CannonComputerWarrior(int baseId) {
        super(baseId, 0);
    }

    @Override
    protected AIWarriorControl createControl_internal() {
        return new AIWarriorControlCannon();
    }
}

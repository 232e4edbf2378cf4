/*
 * Single shot feature that adds a float Timing value set in the constructor.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder.features;

public class ShotFeatureCluster extends ShotFeatureSingle {
    public float Timing;

    public ShotFeatureCluster(float timing) {
        this.Timing = timing;
    }

}

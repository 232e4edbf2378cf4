/*
 * Price and crystal tables for each store, matched by index, so entry i of a price array pairs
 * with entry i of its crystal array.
 */
package com.lorsarel.gtanx.common.loaders.social;

public class BillingCrystals
{
    /**
     * Four tiers. For example, index 1 pairs 2.99 with 1000 crystals.
     */
    public final static float[] MONEY_AMAZON = new float[]    {0.99f, 2.99f, 4.99f, 9.99f};
    public final static int[]   MONEY_CRYSTALS_AMAZON = new int[]  {   300,  1000, 2000,  5000};

    /**
     * Three tiers. For example, index 0 pairs 1.99 with 700 crystals.
     */
    public final static float[] MONEY_GOOGLE = new float[]    {1.99f, 4.99f, 9.99f};
    public final static int[]   MONEY_CRYSTALS_GOOGLE = new int[]     {   700,  2000,  5000};
}

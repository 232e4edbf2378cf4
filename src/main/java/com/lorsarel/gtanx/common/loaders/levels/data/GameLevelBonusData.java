/*
 * Describes a level's bonus drops: a min and max turn range, a list of elements that each pair an
 * id with a probability, and a WholeProbability total.
 */
package com.lorsarel.gtanx.common.loaders.levels.data;

public class GameLevelBonusData
{
    public static class BonusDataElement
    {
        public int Id;
        public int Probability;

        public BonusDataElement(int id, int probability)
        {
            Id = id;
            Probability = probability;
        }
    };

    public int MinTurns;
    public int MaxTurns;
    public BonusDataElement Elements[];
    /**
     * The caller passes this in rather than it being summed here, so it matches the elements only
     * if the caller computes it that way.
     */
    public int WholeProbability;

    public GameLevelBonusData(int min, int max, BonusDataElement[] elements, int prob)
    {
        MinTurns = min;
        MaxTurns = max;
        Elements = elements;
        WholeProbability = prob;
    }
}

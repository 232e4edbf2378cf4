/*
 * Reads the weapon_effects section of a parsed XML document into two arrays and passes both to
 * EffectManager.setWeaponEffects. Children of weapons become WeaponVisual entries holding an icon
 * id, and children of shots become ShotEffect entries. In both arrays an element's index is its
 * child's position in the document. Optional ids default to -1, and fields that only matter when
 * an id is present are read only then.
 */
package com.lorsarel.gtanx.common.loaders;

import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.ShotEffect;
import com.lorsarel.gtanx.common.renderer.WeaponVisual;
import com.lorsarel.xmllib.XmlNode;
import com.lorsarel.xmllib.XmlParser;

public class WeaponEffectLoader
{
    public void load(XmlParser parser)
    {
        XmlNode effectsNode = parser.getRootNode().getChild("weapon_effects");
        XmlNode weaponsNode = effectsNode.getChild("weapons");
        WeaponVisual[] weaponVisuals = this.loadWeaponVisuals(weaponsNode);
        XmlNode shotsNode = effectsNode.getChild("shots");
        ShotEffect[] shotEffects = this.loadShotEffects(shotsNode);
        EffectManager.setWeaponEffects(weaponVisuals, shotEffects);
    }

    private WeaponVisual[] loadWeaponVisuals(XmlNode weaponsNode)
    {
        XmlNode[] children = weaponsNode.getChildren();
        int count = children.length;
        WeaponVisual[] visuals = new WeaponVisual[count];

        for (int i = 0; i < count; ++i)
        {
            XmlNode child = children[i];
            visuals[i] = this.loadWeaponVisual(child);
        }

        return visuals;
    }

    private WeaponVisual loadWeaponVisual(XmlNode node)
    {
        int icon = node.getChild("icon").getIntValue();
        return new WeaponVisual(icon);
    }

    private ShotEffect[] loadShotEffects(XmlNode shotsNode)
    {
        XmlNode[] children = shotsNode.getChildren();
        int count = children.length;
        ShotEffect[] effects = new ShotEffect[count];

        for (int i = 0; i < count; ++i)
        {
            XmlNode child = children[i];
            effects[i] = this.loadShotEffect(child);
        }

        return effects;
    }

    private ShotEffect loadShotEffect(XmlNode node)
    {
        int projFr = this.getId(node, "proj_fr");
        int projAn = this.getId(node, "proj_an");
        int shotAnim = this.getId(node, "animation");
        // A length child is needed only when an animation id is present; with no animation the
        // length is 0 and the child is never read.
        int length = shotAnim >= 0 ? node.getChild("length").getIntValue() : 0;
        XmlNode trace = node.getChild("trace");
        int engineAnim = this.getId(trace, "engine");
        int traceAnim = this.getId(trace, "trace");
        int engineType;
        boolean useRotations;
        // engine_type and use_rotations are read only for a shot with an engine animation;
        // otherwise the type is -1 and rotations are off.
        if(engineAnim >= 0)
        {
            engineType = trace.getChild("engine_type").getIntValue();
            useRotations = trace.getChild("use_rotations").getBoolValue();
        } else
        {
            engineType = -1;
            useRotations = false;
        }

        // The trace child and its spawn value are required in every shot, and spawn is scaled by
        // 1/1000, so 250 becomes 0.25.
        int spawn = trace.getChild("spawn").getIntValue();
        float spawnTime = (float)spawn / 1000.0F;
        return new ShotEffect(projFr, projAn, shotAnim, engineAnim, engineType, useRotations, traceAnim, length, spawnTime);
    }

    /**
     * Returns the child's integer value, or -1 when the named child is null, which marks an
     * optional id as absent.
     */
    private int getId(XmlNode node, String name)
    {
        XmlNode child = node.getChild(name);
        return child != null?child.getIntValue():-1;
    }
}

/*
 * Loads the tank definitions and registers them. First, the separate upgrades stream is parsed and
 * turned into TankUpgrades, building selections before branches. Then, from the root of the
 * already-parsed main document, the loader reads tank visuals (registered with EffectManager right
 * away), parameter name ids, tank matter and garage tanks. Finally, it passes the ids, the matter,
 * the garage tanks and the upgrades to ObjectsDataManager.create. Because EffectManager is updated
 * before the later sections are read, an exception after that point leaves the visuals registered
 * without a data manager being created.
 */
package com.lorsarel.gtanx.common.loaders;

import com.lorsarel.gtanx.common.loaders.upgrades.UpgradesLoader;
import com.lorsarel.gtanx.common.objects.init.Barrel;
import com.lorsarel.gtanx.common.objects.init.GarageTank;
import com.lorsarel.gtanx.common.objects.init.GarageTankBuyable;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.init.TankVisualParam;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrades;
import com.lorsarel.gtanx.common.objects.units.upgrades.UpgradeBranch;
import com.lorsarel.gtanx.common.objects.units.upgrades.UpgradeSelection;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.TankAnimation;
import com.lorsarel.gtanx.common.renderer.TankVisual;
import com.lorsarel.xmllib.XmlNode;
import com.lorsarel.xmllib.XmlParser;

import java.io.InputStream;

/**
 * This class loads tanx main parameters 
 */
public class TanxLoader {
    /**
     * Loads tanx objects from the given xml parser
     * @param parser - parser that will be used for the loading
     * @exception If any error occured during the loading of the data then exception will be thrown
     */
    public static void load(XmlParser parser, InputStream upgradesStream) throws Exception {
        // Only the upgrades stream is parsed here; the parser argument must already hold a parsed
        // document, since only its root node is read below.
        XmlParser upgradesParser = new XmlParser();
        boolean upgradesRes = upgradesParser.parse(upgradesStream);
        if(!upgradesRes) {
            // A failed upgrades parse throws before anything is registered with EffectManager or
            // ObjectsDataManager.
            throw new RuntimeException("THIS IS BUG!");
        }
        
        UpgradeSelection[] selections = UpgradesLoader.loadSelections(upgradesParser);
        // Branches are built from the selections array, so the selections have to be loaded first.
        UpgradeBranch[] branches = UpgradesLoader.loadBranches(upgradesParser, selections);
        TankUpgrades upgrades = new TankUpgrades(branches);
        
        XmlNode rootNode = parser.getRootNode();
        
        TankVisual[] visuals = loadEffects(rootNode);
        // The visuals are registered immediately, before the remaining sections are read.
        EffectManager.setTankVisuals(visuals);
        
        int[] tankParamsNames = loadTankParamsNames(rootNode);
        
        TanxMatter[] tanks = loadMatter(rootNode);
        
        GarageTank[] garageTanks = loadGarageTanks(rootNode);
        
        // create data manager
        ObjectsDataManager.create(tankParamsNames, tanks, garageTanks, upgrades);
    }
    
    /**
     * Children are read by index as ints, whatever their tag names, so the array follows document
     * order.
     */
    static private int[] loadTankParamsNames(XmlNode rootNode) {
        XmlNode node = rootNode.getChild("tanx_params_names");
        int childCount = node.getChildrenCount();
        int[] tankParamsNames = new int[childCount];
        for (int i = 0; i < childCount; i++) {
            int name = node.getChild(i).getIntValue();
            tankParamsNames[i] = name;
        }
        return tankParamsNames;
    }
    
    static private TanxMatter[] loadMatter(XmlNode rootNode) throws Exception {
        XmlNode dataNode = rootNode.getChild("tanks");
        int tanksCount = dataNode.getChildrenCount();
        TanxMatter[] tanx = new TanxMatter[tanksCount];
        for (int i = 0; i < tanksCount; i++) {
            // A tank's id is its position among the children of "tanks", not a value taken from
            // the XML.
            TanxMatter tank = loadTank(i, dataNode.getChild(i));
            tanx[i] = tank;
        }
        
        return tanx;
    }
    
    static private TankVisual[] loadEffects(XmlNode rootNode) {
        XmlNode effectsNode = rootNode.getChild("tanx_effects");
        int effectsCount = effectsNode.getChildrenCount();
        TankVisual[] visuals = new TankVisual[effectsCount];
        for (int i = 0; i < effectsCount; i++) {
            XmlNode node = effectsNode.getChild(i);
            visuals[i] = loadVisual(node);
        }
        
        return visuals;
    }
    
    static private TankVisual loadVisual(XmlNode visualNode) {
        int body = visualNode.getChild("body").getIntValue();
        int teleport = visualNode.getChild("teleport").getIntValue();
        int barrel = visualNode.getChild("barrel").getIntValue();
        int corpseEffect = visualNode.getChild("corpse").getIntValue();
        // "expl_eff" is optional; -1 is passed when it is absent. The other visual tags are
        // required.
        XmlNode expEffNode = visualNode.getChild("expl_eff");
        int explosionEffect;
        if(expEffNode != null) {
            explosionEffect = expEffNode.getIntValue(); 
        } else {
            explosionEffect = -1;
        }
        boolean backLayer = visualNode.getChild("back_layer").getBoolValue();
        boolean useSlush = visualNode.getChild("use_slush").getBoolValue();
        
        return new TankVisual(body, teleport, barrel, corpseEffect, explosionEffect, backLayer, useSlush);
    }
    
    /**
     * Only "resurrection", "turn_heal", "crit" and "shield" are optional here and default to 0;
     * every other tag is read directly.
     */
    static private TanxMatter loadTank(int id, XmlNode tankNode) {
        int projectileId = tankNode.getChild("project").getIntValue();
        int type = tankNode.getChild("type").getIntValue();
        float mass = tankNode.getChild("mass").getFloatValue();
        float acceleration = tankNode.getChild("acceleration").getFloatValue();
        float maxSpeed = tankNode.getChild("max_speed").getFloatValue();
        int health = tankNode.getChild("health").getIntValue();
        float minAngle = tankNode.getChild("min_angle").getFloatValue();
        float maxAngle = tankNode.getChild("max_angle").getFloatValue();
        XmlNode resurNode = tankNode.getChild("resurrection");
        int resur = resurNode != null ? resurNode.getIntValue() : 0;
        float jumpBoost = tankNode.getChild("jump_boost").getFloatValue();
        float healBoost = tankNode.getChild("heal_boost").getFloatValue();
        XmlNode turnHealNode = tankNode.getChild("turn_heal");
        int turnHeal = turnHealNode != null ? turnHealNode.getIntValue() : 0;
        XmlNode critNode = tankNode.getChild("crit");
        float crit = critNode != null ? critNode.getFloatValue() : 0;
        XmlNode shieldNode = tankNode.getChild("shield");
        float shield = shieldNode != null ? shieldNode.getFloatValue() : 0;
        
        float kickBack = tankNode.getChild("kick_back").getFloatValue();
        
        // Each shape is a point string parsed by LoaderHelper.parsePoints into a flat x, y array.
        // For example, "(1;2)(3;4)" becomes {1, 2, 3, 4}, and empty text gives a zero-length
        // array.
        float[] fightShape = readShape(tankNode, "fight_shape");
        float[] deathShape = readShape(tankNode, "death_shape");
        
        float w2 = tankNode.getChild("w2").getFloatValue();
        float h2 = tankNode.getChild("h2").getFloatValue();
        
        int centerOfsset = tankNode.getChild("centr_off").getIntValue();
        int lifeOfsset = tankNode.getChild("life_off").getIntValue();
        
        // The "barrel" node itself is read directly, but it may have no children; loadBarrel
        // handles that case.
        XmlNode barrelNode = tankNode.getChild("barrel");
        Barrel barrel = loadBarrel(barrelNode);
        
        XmlNode actionsNode = tankNode.getChild("actions");
        TankAnimation[] actions = loadActions(actionsNode);
        
        return new TanxMatter(id, projectileId, type, mass, acceleration, maxSpeed, health, minAngle, maxAngle, 
                                resur, jumpBoost, healBoost, turnHeal, crit, shield, kickBack, fightShape, deathShape, barrel, w2, h2,
                                centerOfsset, lifeOfsset, actions);
    }
    
    /**
     * Builds one TankVisualParam per child, by index, each from its "default_power" and
     * "max_power" values.
     */
    static private TankVisualParam[] loadTankVisualParams(XmlNode paramsNode) {
        int nodesCount = paramsNode.getChildrenCount();
        TankVisualParam[] params = new TankVisualParam[nodesCount];
        for (int j = 0; j < nodesCount; j++) {
            TankVisualParam param = loadTankVisualParam(paramsNode.getChild(j));
            params[j] = param;
        }
        return params;
    }
    
    static private TankVisualParam loadTankVisualParam(XmlNode paramNode) {
        int defaultPower = paramNode.getChild("default_power").getIntValue();
        int maxPower = paramNode.getChild("max_power").getIntValue();
        return new TankVisualParam(defaultPower, maxPower);
    }
    
    static private float[] readShape(XmlNode node, String nodeName) {
        String shape = node.getChild(nodeName).getValue();
        return LoaderHelper.parsePoints(shape);
    }
    
    static private Barrel loadBarrel(XmlNode barrelNode) {
        int bx, by, bw, bo;
        // A barrel node with no children yields a Barrel of all zeros. With any children present,
        // all four of x, y, width and offset are read.
        if(barrelNode.getChildrenCount() == 0) {
            // no barrel data - all fields are zero
            bx = 0;
            by = 0;
            bw = 0;
            bo = 0;
        } else {
            bx = barrelNode.getChild("x").getIntValue();
            by = barrelNode.getChild("y").getIntValue();
            bw = barrelNode.getChild("width").getIntValue();
            bo = barrelNode.getChild("offset").getIntValue();   
        }
        return new Barrel(bx, by, bw, bo);
    }
    
    static private TankAnimation[] loadActions(XmlNode actionsNode) {
        // The position in this array identifies the action: shot, damage, death, move, idle, jump,
        // shooting, end_shot. A missing tag leaves null in its slot, because loadAction returns
        // null for a null node.
        TankAnimation[] actions = new TankAnimation[] {
                loadAction(actionsNode.getChild("shot")),
                loadAction(actionsNode.getChild("damage")),
                loadAction(actionsNode.getChild("death")),
                loadAction(actionsNode.getChild("move")),
                loadAction(actionsNode.getChild("idle")),
                
                loadAction(actionsNode.getChild("jump")),
                
                loadAction(actionsNode.getChild("shooting")),
                loadAction(actionsNode.getChild("end_shot"))
        };
        
        return actions;
    }
    
    static private TankAnimation loadAction(XmlNode actionNode) {
        if(actionNode == null) {
            return null;
        }
        
        int bodyAnim = readAnimation(actionNode, "body");
        int barrelAnim = readAnimation(actionNode, "barrel");
        int len = actionNode.getChild("length").getIntValue();
        boolean standard = actionNode.getChild("use_standard").getBoolValue();
        
        short[] anchors = null;
        // Anchors are read only for a standard action or when a barrel animation exists (id >= 0).
        // Otherwise a null anchors array is passed on.
        if(standard || barrelAnim >= 0) {
            XmlNode anchorsNode = actionNode.getChild("anchors");
            int childrenCount = anchorsNode.getChildrenCount();
            // Two shorts per anchor, stored as x then y; 3 anchor nodes give a 6-element array.
            anchors = new short[childrenCount << 1];
            for (int i = 0; i < childrenCount; i++) {
                XmlNode anchorNode = anchorsNode.getChild(i);
                readAnchors(anchors, i, anchorNode);
            }
        }
        
        return new TankAnimation(bodyAnim, barrelAnim, len, standard, anchors);
    }
    
    static private void readAnchors(short[] readShorts, int pos, XmlNode node) {
        int adr = pos << 1;
        // The integer attribute values are narrowed to short by the casts.
        readShorts[adr] = (short)node.getAttInt("x");
        readShorts[adr+1] = (short)node.getAttInt("y");
    }
    
    /**
     * Returns -1 when the child tag is absent, and that value in turn controls the anchor check in
     * loadAction.
     */
    static private int readAnimation(XmlNode node, String nodeName) {
        XmlNode childNode = node.getChild(nodeName);
        return childNode == null ? -1 : childNode.getIntValue();
    }
    
    // garage section
    
    static private GarageTank[] loadGarageTanks(XmlNode rootNode) {
        XmlNode dataNode = rootNode.getChild("garage_tanks");
        int tanksCount = dataNode.getChildrenCount();
        // A garage tank's pos is its index among the children of "garage_tanks".
        GarageTank[] tanx = new GarageTank[tanksCount];
        for (int i = 0; i < tanksCount; i++) {
            GarageTank tank = loadGarageTank(i, dataNode.getChild(i));
            tanx[i] = tank;
        }
        
        return tanx;
    }
    
    static private GarageTank loadGarageTank(int pos, XmlNode node) {
        int tankId = node.getChild("id").getIntValue();
        int uniqueId = node.getChild("unique_id").getIntValue();
        int nameId = node.getChild("name").getIntValue();
        int descriptionId = node.getChild("description").getIntValue();
        int defaultWeapon = node.getChild("default_weapon").getIntValue();
        GarageTankBuyable buyable = loadGarageTankBuyable(node.getChild("buyable"));
        TankVisualParam[] tankParams = loadTankVisualParams(node.getChild("tank_params"));
        // The constructor takes uniqueId before tankId, which is the reverse of the order in which
        // they are read above.
        return new GarageTank(pos, uniqueId, tankId, nameId, descriptionId, defaultWeapon, buyable, tankParams);
    }
    
    static private GarageTankBuyable loadGarageTankBuyable(XmlNode node) {
        // With no "buyable" tag, the GarageTank gets a null buyable part.
        if(node == null) {
            return null;
        }
        
        int price = node.getChild("price").getIntValue();
        XmlNode lockAnimNode = node.getChild("lock_animation");
        int lockAnimation = lockAnimNode != null ? lockAnimNode.getIntValue() : -1;
        
        XmlNode skipUpgradesNode = node.getChild("skip_upgrades");
        // Only the presence of "skip_upgrades" matters; its content is never read.
        boolean skipUpgrades = skipUpgradesNode != null ? true : false;
        XmlNode planetNode = node.getChild("planet");
        // "planet" defaults to -1 when absent, while "hint" and "price" are required.
        int planet = planetNode != null ? planetNode.getIntValue() : -1;
        int hintTextId = node.getChild("hint").getIntValue();
        return new GarageTankBuyable(price, lockAnimation, skipUpgrades, planet, hintTextId);
    }
    
}

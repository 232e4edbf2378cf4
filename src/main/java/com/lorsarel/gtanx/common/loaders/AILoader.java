/*
 * Parses an XML stream of bot definitions into an array of AIBotCharacter objects and hands the
 * whole array to AIBotsData.create. load parses the stream, walks the children of the "bots" node
 * in document order and builds one character per child with loadCharacter. loadCharacter reads
 * three required values, then applies each optional ability through a setter only when its tag
 * exists. loadWeapons turns a weapons node into an int array. AIBotsData.create is reached only
 * after every character has been built.
 */
package com.lorsarel.gtanx.common.loaders;

import com.lorsarel.gtanx.common.ai.data.AIBotCharacter;
import com.lorsarel.gtanx.common.ai.data.AIBotsData;
import com.lorsarel.xmllib.XmlNode;
import com.lorsarel.xmllib.XmlParser;

import java.io.InputStream;

/**
 * This class loads AIBotsData data from stream 
 */
public final class AILoader {
    /**
     * Loads AI data from stream
     * @param dis - stream 
     * @return true if loading has been completed successfully; false if the stream could not be parsed
     */
    static public boolean load(InputStream dis) {
        XmlParser parser = new XmlParser();
        // On a parse failure the method returns false before AIBotsData.create runs, so previously
        // created bot data is left as it was.
        if(!parser.parse(dis)) {
            return false;
        }
        
        // Every child of "bots" counts as one bot, whatever its tag name, and keeps its document
        // position, so bots[i] is the i-th child.
        XmlNode botsNode = parser.getRootNode().getChild("bots");
        XmlNode[] botNodes = botsNode.getChildren();
        int botsCount = botNodes.length;
        
        AIBotCharacter[] bots = new AIBotCharacter[botsCount];
        for (int i = 0; i < botsCount; i++) {
            XmlNode node = botNodes[i];
            bots[i] = loadCharacter(node);
        }
        // The array is handed over only after the loop completes; an exception inside
        // loadCharacter stops the load before create is called.
        AIBotsData.create(bots);
        return true;
    }
    
    static private AIBotCharacter loadCharacter(XmlNode node) {
        String name = node.getChild("name").getValue();
        int type = node.getChild("tank").getIntValue();
        int awards = node.getChild("money").getIntValue();
        XmlNode lifeNode = node.getChild("life");
        // The constructor needs a life value, so an absent "life" tag becomes -1 here; the meaning
        // of -1 is left to AIBotCharacter.
        int life;
        if(lifeNode != null) {
            life = lifeNode.getIntValue();
        } else {
            life = -1;
        }
        // Only name, tank, money and life go through the constructor; each optional block below
        // calls its setter only when its tag is present, so an absent tag leaves whatever
        // AIBotCharacter holds by default.
        AIBotCharacter bot = new AIBotCharacter(name, type, awards, life);
        
        // life steal
        XmlNode lifeStealNode = node.getChild("life_steal");
        if(lifeStealNode != null) {
            float lifeSteal = lifeStealNode.getFloatValue();
            bot.setLifeSteal(lifeSteal);
        }
        
        // jump strike
        XmlNode jsNode = node.getChild("jump_strike");
        // Once "jump_strike" exists, both its "probability" and "delta" children are read
        // together.
        if(jsNode != null) {
            float jumpPrb = jsNode.getChild("probability").getFloatValue();
            float jumpDelta = jsNode.getChild("delta").getFloatValue();
            bot.setJumpStrike(jumpPrb, jumpDelta);
        }
        
        // return stamp damage
        XmlNode rsdNode = node.getChild("return_stamp_damage");
        if(rsdNode !=  null) {
            float retDmg = rsdNode.getFloatValue();
            bot.setReturnStampDamage(retDmg);
        }
        
        // special
        XmlNode specialNode = node.getChild("special");
        if(specialNode != null) {
            float special = specialNode.getFloatValue();
            bot.setSpecial(special);
        }
        
        // accuracy
        XmlNode accuracyNode = node.getChild("accuracy");
        if(accuracyNode != null) {
            float accuracy = accuracyNode.getFloatValue();
            bot.setAccuracy(accuracy);
        }
        
        // heal
        XmlNode healNode = node.getChild("heal");
        if(healNode != null) {
            int heal = healNode.getIntValue();
            bot.setHeal(heal);
        }
        
        // weapons
        XmlNode weaponsNode = node.getChild("weapons");
        if(weaponsNode != null) {
            // An empty weapons node still reaches setWeapons as a zero-length array, unlike an
            // absent tag, where setWeapons is never called.
            int[] weapons = loadWeapons(weaponsNode);
            bot.setWeapons(weapons);
        }
        
        // spawn
        XmlNode spawnNode = node.getChild("spawn");
        if(spawnNode != null) {
            int spawnBot = spawnNode.getIntValue();
            bot.setSpawnBot(spawnBot);
        }
        
        return bot;
    }
    
    // load weapon initializer
    static private int[] loadWeapons(XmlNode weaponsNode) {
        // Each child is read as an int in document order, whatever its tag name; for example,
        // children 2, 5 and 7 give {2, 5, 7}.
        XmlNode[] weaponNodes = weaponsNode.getChildren();
        int weaponsCount = weaponNodes.length;
        int[] weapons = new int[weaponsCount];
        for (int i = 0; i < weaponsCount; i++) {
            XmlNode wNode = weaponNodes[i];
            weapons[i] = wNode.getIntValue();
        }
        return weapons;
    }
}

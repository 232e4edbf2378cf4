/*
 * Parses a game options XML stream and writes each value into the GameOptions instance returned by
 * GameOptions.create. The fields are set one after another on that instance, grouped by the wind,
 * bonuses, camera and gui sections of the document. There is no default for any tag; every value
 * is read straight from the document.
 */
package com.lorsarel.gtanx.common.loaders;

import com.lorsarel.gtanx.common.data.GameOptions;
import com.lorsarel.xmllib.XmlNode;
import com.lorsarel.xmllib.XmlParser;

import java.io.InputStream;

/**
 * This class loads game options
 */
public class GameOptionsLoader {
    public final void loadOptions(InputStream optionsStream) {
        XmlParser parser = new XmlParser();
        boolean res = parser.parse(optionsStream);
        // A parse failure throws a RuntimeException rather than returning a status, so callers get
        // no partial options.
        if(!res) {
            throw new RuntimeException("THIS IS BUG!");
        }
        
        XmlNode root = parser.getRootNode();
        
        // The instance is obtained first, and every field below is then assigned in place on that
        // object.
        GameOptions options = GameOptions.create();
        
        options.AvailableAllLevels = root.getChild("enable_all_levels").getBoolValue();
        
        options.DisableSounds = root.getChild("disable_sounds").getBoolValue();
        
        XmlNode wind = root.getChild("wind");
        options.MinClouds = wind.getChild("min_clouds").getFloatValue();
        options.MaxClouds = wind.getChild("max_clouds").getFloatValue();
        options.WindAmplitude = wind.getChild("amplitude").getFloatValue();
        options.WindSteps = wind.getChild("steps").getIntValue();
        
        XmlNode bonuses = root.getChild("bonuses");
        options.BonusesRounds = bonuses.getChild("rounds").getIntValue();
        options.IsBonusesEnabled = bonuses.getChild("enabled").getBoolValue();
        
        XmlNode camera = root.getChild("camera");
        options.CameraMoveSpeed = camera.getChild("move_speed").getIntValue();
        options.CameraChaseHorMaxOffset = camera.getChild("chase_hor_max").getFloatValue();
        options.CameraChaseVertMaxOffset = camera.getChild("chase_vert_max").getFloatValue();
        
        // This value sits two levels deep, under "gui" and then "conceal_time".
        options.ConcealTime = root.getChild("gui").getChild("conceal_time").getIntValue();
    }
}

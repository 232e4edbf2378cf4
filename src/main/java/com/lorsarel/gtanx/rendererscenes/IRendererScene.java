/*
 * Defines the scene contract: initialize returns the scene's surfaces, render advances by an int
 * dt, and recycle releases resources through the texture holder. It also holds the shared ids for
 * resource categories and surfaces.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.texture.GLTexturesHolder;

public interface IRendererScene {
    /**
     * Resource category ids; 4 is not assigned here.
     */
    int RESOURCE_IMAGES_SPLASH = 0;
    int RESOURCE_IMAGES_GUI = 1;
    int RESOURCE_IMAGES_MENU = 2;
    int RESOURCE_IMAGES_GAME = 3;
    int RESOURCE_IMAGES_BACK = 5;
    int RESOURCE_IMAGES_GARAGE = 6;
    int RESOURCE_IMAGES_ACHIEVEMENTS = 7;
    int RESOURCE_IMAGES_LAVA = 8;
    int RESOURCE_IMAGES_BACK_VEHICLES = 9;
    int RESOURCE_IMAGES_LEVELS = 10;

    int RESOURCE_LEVEL_BACKGROUND = 11;
    int RESOURCE_LEVEL_GROUND = 12;
    int RESOURCE_LEVEL_SKY = 13;

    /**
     * Set above every other resource id declared here, the highest of which is 21.
     */
    int RESOURCE_IMAGES_TANK_START = 30;

    int RESOURCE_UI_TEXT = 19;

    int RESOURCE_BUY_TEXT = 20;
    int RESOURCE_SOUND = 21;

    /**
     * Surface ids are spaced apart and not declared in numeric order. For example, TELEPORTS 65
     * sits between 60 and 70, and TUTORIAL_HAND 405 between 400 and 410, so check the values
     * rather than the line order when adding one.
     */
    int SURFACE_BACKGROUND = 0;
    int SURFACE_SKY = 50;
    int SURFACE_BACK_HIGHLIGHTING = 60;
    int SURFACE_BACK_EFFECTS = 70;
    int SURFACE_TELEPORTS = 65;
    int SURFACE_BACKGROUND_ANIMATIONS = 20;
    int SURFACE_TANKS_BACK = 80;
    int SURFACE_GROUND = 120;
    int SURFACE_DEAD_TANKS = 130;
    int SURFACE_SLUSH = 170;
    int SURFACE_OBSTACLES = 180;
    int SURFACE_TANKS = 190;
    int SURFACE_ACTIVE_TANK = 230;
    int SURFACE_BATTLE_EFFECTS = 240;
    int SURFACE_WEAPONS = 250;
    int SURFACE_LAVA_EFFECTS = 260;
    int SURFACE_LAVA = 270;
    int SURFACE_EXPLOSIONS = 280;
    int SURFACE_LAVA_BUBBLES = 290;
    int SURFACE_SPLASHES = 310;
    int SURFACE_LIVES = 300;
    int SURFACE_TANK_ARROW = 320;
    int SURFACE_TANKS_UI = 330;
    int SURFACE_GAME_UI = 340;
    int SURFACE_TUTORIAL_DRAG = 350;
    int SURFACE_POWER_PLATE = 355;
    int SURFACE_NOTIFICATION_UI = 360;
    int SURFACE_UI_COMMAND = 380;
    int SURFACE_UI = 390;
    int SURFACE_UI_SPECIAL = 400;
    int SURFACE_UI_TEXT = 410;
    int SURFACE_UI_BUY_WINDOW = 430;
    int SURFACE_TUTORIAL_HAND = 405;

    /**
     * 500 is above every surface id declared here.
     */
    int SURFACE_LAST = 500;

    GLSurface[] initialize(GLTexturesHolder texturesHolder, GameRenderer gameRenderer);

    void render(int dt);

    void recycle(GLTexturesHolder texturesHolder);
}

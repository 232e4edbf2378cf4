/*
 * Base for debriefing window layouts. Each subclass's factory computes how much extra content
 * height it needs and calls initCommon. initCommon turns that height and the GUI sprites of frames
 * 97 and 32 into ResizeHeight, ContainerY, NotificationY and FillRect through initialize.
 * continueCreation then adds the content and shows the container.
 */
package com.lorsarel.gtanx.common.ui.sub;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.logic.gamescripts.LevelResources;
import com.lorsarel.gtanx.common.ui.containers.UIDebriefingContainer;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;

public abstract class ResizableWindowData {
    /**
     * Plate height above the minimum of two side bars; never negative.
     */
    public int ResizeHeight;
    
    public int ContainerY;
    
    public int NotificationY;

    public ColorRectangleS FillRect;

    public void initialize(int resizeHeight, int containerY, int notificationY, ColorRectangleS fillRect) {
        ResizeHeight = resizeHeight;
        ContainerY = containerY;
        NotificationY = notificationY;
        FillRect = fillRect;
    }
    
    public abstract void continueCreation(UIDebriefingContainer container, LevelResources resources, SceneGame scene);

    /**
     * Plate height is the bottom caption bottom minus one vertical bar height, plus subHeight,
     * plus the gap from the tank sprite top to the bottom sprite top.
     */
    protected static void initCommon(ResizableWindowData resWnd, int subHeight) {
	    GLSprite[] sprites = CharacterDataGUI.Instance.Frames[97].Sprites;
	    GLFrame debriefWnd = CharacterDataGUI.Instance.Frames[32];
		GLSprite[] wndSprites = debriefWnd.Sprites;
		GLSprite tankSprite = sprites[2]; 
		GLSprite wndBottomSprite = wndSprites[10];
		GLSprite wndBottomCaption = wndSprites[1];
		GLSprite wndCaption = wndSprites[3];
		
		int wndVerticalBarH = (int)(wndBottomSprite.Bottom - wndBottomSprite.Top);
		int wndPlateHeight = (int)wndBottomCaption.Bottom - wndVerticalBarH;
		wndPlateHeight += subHeight;
		int dwh = (int)(wndBottomSprite.Top - tankSprite.Top);
		wndPlateHeight += dwh;

		GLSprite leftUpSprite = wndSprites[4]; 
		GLSprite rightUpSprite = wndSprites[5];
        int sideBarHeight = (int)(leftUpSprite.Bottom - leftUpSprite.Top);
        int minFillArea = sideBarHeight * 2;
        
        // The plate is never shorter than two side bars. With a side bar height of 50, a plate of
        // 160 gives ResizeHeight 60, and a plate of 80 is raised to 100 with ResizeHeight 0.
        if (wndPlateHeight < minFillArea) {
            wndPlateHeight = minFillArea;
        }
        int resizeHeight =  wndPlateHeight - minFillArea;

        int leftFront = (int)leftUpSprite.Right;
        int rightFront = (int)rightUpSprite.Left;
		int y = (int)leftUpSprite.Top;
		// The added 1 makes the width include both front pixels.
		int wndPlateWidth = rightFront - leftFront + 1;
		
		GLSprite sprite = sprites[1];
		// Positive when the caption's Top lies above zero, so its overhang is counted in the full
		// height.
		int captionOffset = -(int)wndCaption.Top;
		int height = wndVerticalBarH * 2 + wndPlateHeight;
		int fullHeight = height + captionOffset;
		// Centers the window plus its caption on screen, then shifts down by the caption offset.
		// Screen height 480, full height 300 and offset 20 give 110.
		int containerY = ((Screen.Height - fullHeight) / 2) + captionOffset; 
        int notificationY = containerY + (int)sprite.Top;

		// The fill covers the plate from the top of the left-up sprite, one pixel taller than the
		// plate, with color id 0.
		ColorRectangleS fillRect = new ColorRectangleS(leftFront, y, wndPlateWidth, wndPlateHeight + 1, 0);
		resWnd.initialize(resizeHeight, containerY, notificationY, fillRect);
	}
}

/*
 * Builds the garage tank-parameter table: a frame window plus up to two columns of rows, each row
 * holding a text label on one side and a power-bar row on the other. The constructor reads sprite
 * placements from garage frames 61 and 80 and turns them into pixel positions for both columns.
 * Each addParam call then fills the left column first and the right column after it, adding labels
 * to the container and collecting the bar rows in powerParams for getPowerParams.
 */
package com.lorsarel.gtanx.common.ui.constructor;

import additional.common.font.FontManager;
import additional.common.font.Fonts;

import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.containers.UITankGarageContainer;
import com.lorsarel.gtanx.common.ui.containers.UITextObjectContainer;
import com.lorsarel.gtanx.common.ui.labels.UILabelId;
import com.lorsarel.gtanx.common.ui.windows.UIFrameWindow;
import com.lorsarel.gtanx.common.ui.windows.UIPowerRow;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSubimage;
import com.lorsarel.text.IFont;

import java.util.ArrayList;

public class UITankParamsConstructor {

    /**
     * Indexes into the sprite list of garage frame 61, whose sprites mark the plate, the caption
     * and four bar placements.
     */
    private static final int	TANK_TABLE_PLACEMENT_WND	= 0;
    private static final int	TANK_TABLE_PLACEMENT_PLATE	= 1;
    private static final int	TANK_TABLE_PLACEMENT_CAPTION	= 2;

    private static final int	TANK_TABLE_PLACEMENT_BAR_1	= 3;
    private static final int	TANK_TABLE_PLACEMENT_BAR_2	= 4;
    private static final int	TANK_TABLE_PLACEMENT_BAR_3	= 5;
    private static final int	TANK_TABLE_PLACEMENT_BAR_4	= 6;

    /**
     * The first PARAMS_IN_COLUMN rows go to the left column and every later row goes to the right
     * column.
     */
    private static final int	PARAMS_IN_COLUMN		= 3;
    private static final int	MAX_PARAMS			= PARAMS_IN_COLUMN * 2;

    private int			x;
    private int			y;
    private UITankGarageContainer	container;

    private ArrayList<UIPowerRow>	powerParams;

    private IFont			paramsFont;

    private GLSubimage		barSub1;
    private GLSubimage		barSub2;
    private GLSubimage		barSub3;
    private GLSubimage		barSub4;

    /**
     * Horizontal pitch from one bar to the next, taken from the Left edges of bar placements 1 and
     * 2.
     */
    private int			deltaBarW;
    /**
     * Row pitch (row gap plus bar height), added to both columns' y after each row.
     */
    private int			verticalShift;

    private UITankTankSideParamsConstructor leftSide;	
    private UITankTankSideParamsConstructor rightSide;

    public UITankParamsConstructor(int x, int y, UITankGarageContainer container){
        this.x = x;
        this.y = y;
        this.container = container;
        powerParams = new ArrayList<UIPowerRow>(MAX_PARAMS);

        IFont fnt = FontManager.getFont(Fonts.Hints);
        paramsFont = fnt.derive(UIFactoryMenu.getFontSize(20), 0xFFFFFFFF);

        GLSprite[] placements = CharacterDataGarage.Instance.Frames[61].Sprites;
        GLSprite platePlacement = placements[TANK_TABLE_PLACEMENT_PLATE];
        GLSprite captionPlacement = placements[TANK_TABLE_PLACEMENT_CAPTION];
        GLSprite barPlacement1 = placements[TANK_TABLE_PLACEMENT_BAR_1];
        GLSprite barPlacement2 = placements[TANK_TABLE_PLACEMENT_BAR_2];
        GLSprite barPlacement3 = placements[TANK_TABLE_PLACEMENT_BAR_3];
        GLSprite barPlacement4 = placements[TANK_TABLE_PLACEMENT_BAR_4];

        GLFrame tankTableFr = CharacterDataGarage.Instance.Frames[80];

        // The height from the caption bottom to the plate bottom is the vertical space shared by
        // the rows.
        int plateH = (int)(platePlacement.Bottom - captionPlacement.Bottom);
        int width = (int)tankTableFr.getWidth();

        UIFrameWindow tankTableWindow = new UIFrameWindow(tankTableFr, false);
        tankTableWindow.place(x, y);
        container.addWindow(tankTableWindow);

        barSub1 = barPlacement1.Subimage;
        barSub2 = barPlacement2.Subimage;
        barSub3 = barPlacement3.Subimage;
        barSub4 = barPlacement4.Subimage;
        int barW = (int)barSub1.Width;
        int barH = (int)barSub1.Height;

        // Free height left after three bars is split into four equal gaps: above, between and
        // below the rows.
        int deltaBarRest = plateH - PARAMS_IN_COLUMN * barH;
        int deltaBarH = deltaBarRest / (PARAMS_IN_COLUMN + 1);
        deltaBarW = (int)(barPlacement2.Left - barPlacement1.Left);

        // The remainder of that split goes half to the top margin, rounded up. Example: a rest of
        // 42 gives gaps of 10, remainder 2 adds (2+1)/2 = 1, so rows start 11 px below the caption
        // bottom, less 1.
        int barStartY = deltaBarH + (deltaBarRest % (PARAMS_IN_COLUMN + 1) + 1) / 2 + (int)captionPlacement.Bottom - 1;
        // Width of eight bars separated by seven gaps. Example: barW 10 and deltaBarW 14 give 80 +
        // 4*7 = 108.
        int barSetW = barW * 8 + (deltaBarW - barW) * 7;

        int centerX = width >> 1;
        int sideOffset = 2 * barW / 3;
        int centerOffset = (barW + 1) >> 1;

        // Left column: text starts sideOffset inside the plate's left edge, and the bar set ends
        // just left of the centre gap.
        int leftBarsX = x + centerX - centerOffset - 1 - barSetW;
        int leftTextX = x + (int)platePlacement.Left + sideOffset;

        // Right column: text starts just right of the centre gap, and the bar set ends sideOffset
        // inside the plate's right edge.
        int rightBarsX = x + (int)platePlacement.Right - sideOffset - 1 - barSetW;
        int rightTextX = x + centerX + centerOffset;

        verticalShift = deltaBarH + barH;
        // Text is centred on the bar's mid-height, corrected by the font's vertical offset.
        int textY = y + barStartY + barH / 2 - UIFactoryMenu.getTextVerticalOffset(paramsFont);
        int barY = y + barStartY;

        leftSide = new UITankTankSideParamsConstructor(leftTextX, textY, leftBarsX, barY);
        rightSide = new UITankTankSideParamsConstructor(rightTextX, textY, rightBarsX, barY);
    }

    /**
     * The column is chosen from how many bar rows exist so far, so the fourth and later calls all
     * land in the right column.
     */
    public final void addParam(int textId){
        if(powerParams.size()<PARAMS_IN_COLUMN){
            leftSide.addParam(textId);
        }
        else {
            rightSide.addParam(textId);
        }
    }

    /**
     * Returns a new array in the order rows were added: left column top to bottom, then right
     * column.
     */
    public final UIPowerRow[] getPowerParams(){
        UIPowerRow[] res = new UIPowerRow[powerParams.size()];
        return powerParams.toArray(res);
    }

    /**
     * Builds a label centred on the caption placement in a newly derived 20-size white font. The
     * label is only placed and returned, not added to the container.
     */
    public final UILabelId createCaption(){
        GLSprite captionPlacement = CharacterDataGarage.Instance.Frames[61].Sprites[TANK_TABLE_PLACEMENT_CAPTION];

        int captionW = (int)captionPlacement.Subimage.Width;
        int captionH = (int)captionPlacement.Subimage.Height;

        IFont fnt = FontManager.getFont(Fonts.Hints);
        fnt = fnt.derive(UIFactoryMenu.getFontSize(20), 0xFFFFFFFF);

        int x = this.x + (int)captionPlacement.Left + captionW / 2;
        int y = this.y + (int)captionPlacement.Top + captionH / 2 - UIFactoryMenu.getTextVerticalOffset(fnt);

        UILabelId label = new UILabelId(fnt, 5);
        label.place(x, y);

        return label;
    }

    /**
     * Per-column cursor; as an inner class it uses the outer container, font, bar subimages,
     * verticalShift and powerParams.
     */
    class UITankTankSideParamsConstructor {
        private int textX;
        private int textY;
        private int barX;
        private int barY;

        UITankTankSideParamsConstructor(int textX, int textY, int barX, int barY){
            this.textX = textX;
            this.textY = textY;
            this.barX = barX;
            this.barY = barY;
        }

        /**
         * Adds the label, then the bar row, at the current position, then moves both down by one
         * row pitch.
         */
        public final void addParam(int textId){
            addTankParamText(textId, container);
            addTankParamPower();

            //obtain new param position
            barY += verticalShift;
            textY += verticalShift;
        }

        /**
         * The container argument is the outer container passed in by addParam.
         */
        private void addTankParamText(int textId, UITextObjectContainer container){
            UILabelId label = new UILabelId(paramsFont, textId, 4);
            label.place(textX, textY);

            container.addTextLabel(label);
        }

        /**
         * Every row reuses the four bar subimages and the same bar pitch.
         */
        private void addTankParamPower(){
            UIPowerRow powerRow = new UIPowerRow(barSub1, barSub2, barSub3, barSub4, deltaBarW);
            powerRow.place(barX, barY);

            powerParams.add(powerRow);
        }
    }
}

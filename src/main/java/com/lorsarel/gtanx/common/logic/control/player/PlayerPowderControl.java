/*
 * Turns touch drags into aiming and firing for a tank's powder weapon. A press inside the tank's
 * radius or on the arrow box ahead of the barrel captures that cursor. Dragging then sets the
 * cannon angle and an aim power taken from drag distance, and scrolls the camera when the cursor
 * nears a screen edge. Releasing fires at a speed between the weapon's minimum and maximum.
 * PowerState steps from 0 (idle) to 1 (touch on the tank) to 2 (aiming) to -1 (fired), and only
 * onReload or a teleport resets it to 0.
 */
package com.lorsarel.gtanx.common.logic.control.player;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.interfaces.listeners.IGameStateListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IWarriorLogicListener;
import com.lorsarel.gtanx.common.logic.helpers.SpriteHelper;
import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.objects.init.Barrel;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionJump;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.ShotPhysics;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.ui.UIFactoryGame;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.MathUtils;
import net.garmenia.raw.math.Vector2f;

public class PlayerPowderControl extends PlayerDragControl
{
    /**
     * Drag distance, beyond the dead zone, that gives full power, chosen per screen type.
     */
    private static final int DRAG_SHOT_LENGTH_SMALL = 110, DRAG_SHOT_LENGTH_MEDIUM = 150, DRAG_SHOT_LENGTH_LARGE = 180;
    /**
     * Dead zone past the barrel width before any power counts.
     */
    private static final float PRE_DRAG_SHOT_LENGTH_SMALL = 60, PRE_DRAG_SHOT_LENGTH_MEDIUM = 85, PRE_DRAG_SHOT_LENGTH_LARGE = 120;
    /**
     * Factors applied to both drag lengths on wide or large screens with density of at most 1.5.
     */
    private static final float TABLETS_REDUCTION_MEDIUM = 0.85f, TABLETS_REDUCTION_HUGE = 0.75f;

    private float preDragShotLen, maxDragShotLen;

    private int barWidth;
    private int arrowWidth, arrowHeight;
    /**
     * Facing direction the gun-tip cursor was last computed for.
     */
    private int cursorDirection;

    /**
     * NONE means no edge scrolling, ACTIVE scrolls while power is below full, and CONTINUE scrolls
     * a limited distance after power reaches full.
     */
    private static final int
            STATE_AUTO_DRAG_NONE = 0,
            STATE_AUTO_DRAG_ACTIVE = 1,
            STATE_AUTO_DRAG_CONTINUE = 2;

    private int autoDrag = STATE_AUTO_DRAG_NONE;
    /**
     * Remaining scroll budget in CONTINUE, in pixels. It starts at the edge band width and
     * truncates to int after each subtraction.
     */
    private int continueDragLen;

    // -------------------------------------------------------------------------------------
    // PlayerDragControl inherited methods
    // -------------------------------------------------------------------------------------

    @Override
    public void initialize(Warrior warrior,
                           IWarriorLogicListener logicListener,
                           IGameStateListener gameStateListener)
    {
        super.initialize(warrior, logicListener, gameStateListener);

        Barrel barrel = warrior.TankMatter.Barrel;
        barWidth = (int) barrel.Width;

        cursorDirection = warrior.DirectionX;

        // initial setup
        arrowWidth = (int)(((float) Screen.Width) / 5.5f);
        // Size of the arrow hit box. For example, width 1280 gives arrowWidth 232 and arrowHeight
        // 171.
        arrowHeight = (int)(((float) arrowWidth) / 1.35f);

        float tabletReduction = 1f;

        // ScreenType 0 uses the SMALL lengths, 1 uses MEDIUM and any other value uses LARGE.
        if (Screen.ScreenType == 0)
        {
            preDragShotLen = PRE_DRAG_SHOT_LENGTH_SMALL;
            maxDragShotLen = DRAG_SHOT_LENGTH_SMALL;
        }
        else if (Screen.ScreenType == 1)
        {
            preDragShotLen = PRE_DRAG_SHOT_LENGTH_MEDIUM;
            maxDragShotLen = DRAG_SHOT_LENGTH_MEDIUM;

            // Medium screens are reduced only when at least 1024 wide. Density up to 1 gets 0.75,
            // up to 1.5 gets 0.85, and anything higher keeps 1.
            if (Screen.Width >= 1024)
            {
                if (Screen.Density <= 1f)
                    tabletReduction = TABLETS_REDUCTION_HUGE;
                else if (Screen.Density <= 1.5f)
                    tabletReduction = TABLETS_REDUCTION_MEDIUM;
            }
        }
        else
        {
            preDragShotLen = PRE_DRAG_SHOT_LENGTH_LARGE;
            maxDragShotLen = DRAG_SHOT_LENGTH_LARGE;

            if (Screen.Density <= 1f)
                tabletReduction = TABLETS_REDUCTION_HUGE;
            else if (Screen.Density <= 1.5f)
                tabletReduction = TABLETS_REDUCTION_MEDIUM;
        }

        // Example: a medium screen with density 1 gets preDragShotLen 85*0.75=63.75 and
        // maxDragShotLen 150*0.75=112.5.
        if (tabletReduction < 1f)
        {
            preDragShotLen *= tabletReduction;
            maxDragShotLen *= tabletReduction;
        }
    }

    @Override
    public void update(float dt)
    {
        super.update(dt);
        // Recomputes the gun-tip cursor when the warrior has turned since the last computation.
        if (warrior.DirectionX != cursorDirection)
            updateCursor();
    }

    @Override
    protected void updateBarrelDrag(float dt)
    {
        // While PowerState is -1 after a shot, no touch is handled.
        if (PowerState != -1)
        {
            // only the dragging cursor works with barrel, or any cursor when none is dragging
            for (GameCursor cursor : SceneManager.ActiveTouch.ActionsCursors)
                if ((DragCursor < 0) || (DragCursor == cursor.Id))
                    updateBarrelDrag(cursor, dt);
        }

        // Runs every call because dragging may have changed the gun angle.
        updateCursor();
    }

    @Override
    protected void checkDragMovement()
    {
        // While aiming, a direction button whose enabled state disagrees with the facing is
        // raised, and movement is then allowed only toward the facing side.
        if (PowerState != 2)
            super.checkDragMovement();
        else
        {
            boolean right = (warrior.DirectionX > 0);
            boolean left = (warrior.DirectionX < 0);

            if (leftDir.IsEnabled != left)
                leftDir.forceUp();

            if (rightDir.IsEnabled != right)
                rightDir.makeUp();

            super.enableMovement(left, right);
        }
    }

    // -------------------------------------------------------------------------------------
    // private methods
    // -------------------------------------------------------------------------------------

    private void updateBarrelDrag(GameCursor cursor, float dt)
    {
        // CursorPos is reused as scratch and overwritten with the barrel anchor's world position.
        // The camera offset then turns it into screen space.
        PointF cursorPos = CursorPos;
        getBarrelAnchorPos(warrior, cursorPos);

        Camera camera = Camera.Instance;
        float cursorX = cursor.XScaled;
        float cursorY = cursor.YScaled;
        float barrelAnchorX = getRelativeX((cursorPos.X - camera.X), barWidth);
        float barrelAnchorY = (cursorPos.Y - camera.Y);

        Warrior warrior_local = warrior;
        Body body = warrior_local.WarriorBody;
        float bodyAngle = body.Rotation;
        boolean warriorFlipped = (warrior_local.DirectionX < 0);
        // World angle of the cannon, used to rotate the drag vector into the barrel's frame.
        float virtBodyAngle = SpriteHelper.getCannonBrinkAngle(warriorFlipped, bodyAngle, warrior_local.GunAngle);

        // If tank has no action, or is only jumping, we enable him to aim
        if ((warrior_local.Action == null) || (warrior_local.Action instanceof TankActionJump))
        {
            float dragX = cursorX - barrelAnchorX;
            float dragY = cursorY - barrelAnchorY;

            // cursor relative position calculation
            float sin = MathNative.sin(-virtBodyAngle);
            // Rotating by -virtBodyAngle makes relDragX run along the barrel and relDragY across
            // it. An angle of 0 leaves the drag unchanged.
            float cos = MathNative.cos(-virtBodyAngle);

            float relDragX = dragX * cos - dragY * sin;
            float relDragY = dragY * cos + dragX * sin;

            // cursor relative position calculation complete

            if (DragCursor >= 0)
            {
                // A cursor is already captured and is being dragged.
                float scale = gameStateListener.getScale();

                // A touch that began on the tank becomes aiming once it leaves the tank radius.
                if ((PowerState == 1) && (!isTouchInTankArea(relDragX, relDragY, scale)))
                {
                    PowerState = 2;
                }

                boolean cursorActive = cursor.IsActive;

                float dragLen = 0f;

                // calculation of power
                if (PowerState == 2)
                {
                    // Power is the distance minus the barrel width and the dead zone, divided by
                    // maxDragShotLen. Example: distance 200, width 40, pre 85, max 150 and scale
                    // ratio 1 give dragLen 75 and AimPower 0.5. Only the top is clamped, so a drag
                    // inside the dead zone gives a negative value.
                    dragLen = MathNative.sqrt(relDragX * relDragX + relDragY * relDragY);
                    dragLen -= warrior_local.TankMatter.Barrel.Width;
                    dragLen -= preDragShotLen;

                    float defaultScale = gameStateListener.getDefaultScale();
                    float scaleRatio = scale / defaultScale;

                    // Only zoom above the default scale enlarges the drag; a ratio below 1 is
                    // ignored.
                    if (scaleRatio > 1) dragLen *= scaleRatio;

                    AimPower = dragLen / maxDragShotLen;

                    if (AimPower > 1f) AimPower = 1f;

                    if (cursorActive)
                    {
                        // Uses the unrotated screen-space drag. It becomes an angle relative to
                        // the body, with the body turned by π when flipped, and is mirrored by the
                        // facing direction.
                        float dragAngle = (float) Math.atan2(dragY, dragX);

                        float barrelDirection = (float) warrior_local.DirectionX;
                        if (warrior_local.DirectionX < 0) warriorFlipped = true;
                        else warriorFlipped = false;

                        float absDragAngle = MathUtils.getAbsolutAngle(dragAngle);
                        if (warriorFlipped) bodyAngle += (float) Math.PI;
                        float absBodyAngle = MathUtils.getAbsolutAngle(bodyAngle);
                        dragAngle = MathUtils.getRelativeAngle(absDragAngle, absBodyAngle);
                        dragAngle *= -barrelDirection;

                        warrior_local.setCannonAngle(dragAngle);

                        // Beyond 90 degrees the drag points behind the tank. If the tank turns,
                        // the whole pass reruns with the new facing and this pass stops, because
                        // its anchor and angles are stale.
                        if (Math.abs(dragAngle) > (float) Math.PI / 2f)
                        {
                            boolean directionChanged = warrior_local.changeDirection();
                            if (directionChanged)
                            {
                                updateBarrelDrag(dt);
                                return;
                            }
                        }

                        // Passes raw cursor coordinates, which match the Screen dimensions used
                        // for the edge test.
                        updateOnEdge(cursor.X, cursor.Y, dt);
                    }
                }

                // On release the capture is dropped. It fires only when aiming with dragLen at
                // least 0. A touch that never left the tank, or a release inside the dead zone,
                // cancels instead.
                if (!cursorActive)
                {
                    DragCursor = -1;

                    if ((PowerState == 2) && (dragLen >= 0))
                    {
                        createShot_internal();
                    }
                    else
                    {
                        PowerState = 0;
                        enableSelect(true);
                    }
                }
            }
            else
            {
                // No cursor is captured. A new press captures when it lands within the tank radius
                // (state 1) or inside the arrow box ahead of the barrel (straight to state 2).
                if (cursor.IsDown)
                {
                    float scale = gameStateListener.getScale();

                    if (isTouchInTankArea(relDragX, relDragY, scale))
                    {
                        PowerState = 1;
                    }
                    else
                    {
                        int dx1 = 0;
                        int dx2 = arrowWidth;

                        // The compound division truncates to int. For example, arrowWidth 232 at
                        // scale 2 becomes 116, and dx1 stays 0.
                        if (scale != 1f)
                        {
                            dx1 /= scale;
                            dx2 /= scale;
                        }

                        if ((relDragX >= dx1) && (relDragX < dx2))
                        {
                            // Half the arrow height, so the box is centred on the barrel axis.
                            int dy = arrowHeight >> 1;
                            if (scale != 1f) dy /= scale;

                            if ((relDragY >= -dy) && (relDragY < dy))
                                PowerState = 2;
                        }
                    }

                    // Remembers the captured cursor, takes it and disables selection while aiming.
                    if (PowerState != 0)
                    {
                        DragCursor = cursor.Id;
                        cursor.takeCursor();
                        enableSelect(false);
                    }
                }
            }
        }
    }

    private void updateOnEdge(int cursorX, int cursorY, float dt)
    {
        // analyze cursor position. If it's on edge, update scene camera
        int dx = 0, dy = 0;

        // The edge band is 1/20 of the width on both axes. For example, width 1280 gives 64
        // pixels.
        int edge = Screen.Width / 20;

        if (cursorX < edge) dx = -1;
        else if (Screen.Width - edge <= cursorX) dx = 1;

        if (cursorY < edge) dy = -1;
        else if (Screen.Height - edge <= cursorY) dy = 1;

        // Leaving the band stops scrolling. Entering it starts scrolling only while power is below
        // full.
        if ((dx == 0) && (dy == 0))
            autoDrag = STATE_AUTO_DRAG_NONE;
        else if (autoDrag == STATE_AUTO_DRAG_NONE)
        {
            if (AimPower < 1f)
                autoDrag = STATE_AUTO_DRAG_ACTIVE;
        }

        if (autoDrag > STATE_AUTO_DRAG_NONE)
        {
            if (autoDrag == STATE_AUTO_DRAG_ACTIVE)
            {
                if (AimPower < 1f)
                    updateCamera(dx, dy, dt);
                else
                {
                    // Once power reaches full, scrolling goes on for a distance equal to the band
                    // width.
                    autoDrag = STATE_AUTO_DRAG_CONTINUE;
                    continueDragLen = edge;
                }
            }

            if (autoDrag == STATE_AUTO_DRAG_CONTINUE)
            {
                // The returned value is the linear step Screen.Width*dt/5. For width 1280 and dt
                // 0.016 that is 4.096, so a budget of 64 lasts 13 steps with int truncation. If
                // power drops below full again, the state returns to ACTIVE.
                float dragOffset_squared = updateCamera(dx, dy, dt);

                continueDragLen -= dragOffset_squared;

                if (continueDragLen <= 0)
                    autoDrag = STATE_AUTO_DRAG_NONE;
                else
                {
                    if (AimPower < 1f)
                        autoDrag = STATE_AUTO_DRAG_ACTIVE;
                }
            }
        }
    }

    private float updateCamera(int dx, int dy, float dt)
    {
        Camera camera = Camera.Instance;
        // Normalizes the direction so diagonal scrolling has the same speed. len is never 0 here,
        // because updateOnEdge sets NONE when dx and dy are both 0.
        float len = MathNative.sqrt(dx * dx + dy * dy);
        float nx = dx / len;
        float ny = dy / len;
        float dragOffset = (Screen.Width * dt / 5f);
        camera.update(nx * dragOffset, ny * dragOffset);
        return dragOffset;
    }

    /**
     * Returns the unreduced full-power drag length, without the tablet reduction.
     */
    public static int getDragShotLength()
    {
        return (Screen.ScreenType == 0) ? DRAG_SHOT_LENGTH_SMALL :
                (Screen.ScreenType == 1) ? DRAG_SHOT_LENGTH_MEDIUM : DRAG_SHOT_LENGTH_LARGE;
    }

    /**
     * True when the point, in barrel-relative coordinates, lies within a circle whose radius is
     * the barrel width times the scale.
     */
    private boolean isTouchInTankArea(float x, float y, float scale)
    {
        float x2rad = x * x + y * y;
        float r = MathNative.sqrt(x2rad);
        return (r <= (warrior.TankMatter.Barrel.Width * scale));
    }

    private void updateCursor()
    {
        // calculate warrior gun end point
        PointF barrOffset = SpriteHelper.getCannonBrinkOffset(warrior.TankMatter.Barrel, 1,
                warrior.DirectionX < 0, warrior.WarriorBody.Rotation, warrior.GunAngle);

        Vector2f warriorPos = warrior.WarriorBody.Position;
        CursorX = (float)(warriorPos.X + barrOffset.X);
        CursorY = (float)(warriorPos.Y + barrOffset.Y);
        int dir = warrior.DirectionX;
        CursorAngle = SpriteHelper.getCannonBrinkAngle(warrior.DirectionX < 0, warrior.WarriorBody.Rotation, warrior.GunAngle);
        cursorDirection = dir;
    }

    public static void getBarrelAnchorPos(Warrior warrior, PointF anchorPos)
    {
        // calculate barrel anchor point in world coordinates
        Barrel barrel = warrior.TankMatter.Barrel;
        Body body = warrior.WarriorBody;
        Vector2f warriorPos = body.Position;
        int direction = warrior.DirectionX;
        boolean warriorFlipped = (direction < 0);
        float bodyAngle = body.Rotation;
        float barrOffsetAngle = barrel.AnchorAngle;
        float barrOffsetLength = barrel.AnchorLength;

        // Flipping mirrors the anchor horizontally. Example: body angle 0, anchor angle 0.3 and
        // length 10 give (9.55, 2.96) unflipped and (-9.55, 2.96) flipped.
        float offAngl = (warriorFlipped) ? (bodyAngle - (float) Math.PI - barrOffsetAngle) : (bodyAngle + barrOffsetAngle);
        float barrOffX = barrOffsetLength * MathNative.cos(offAngl);
        float barrOffY = barrOffsetLength * MathNative.sin(offAngl);

        anchorPos.X = warriorPos.X + barrOffX;
        anchorPos.Y = warriorPos.Y + barrOffY;
    }

    @Override
    protected void createShot_internal()
    {
        // calculate begining shot speed
        Ammo ammo = warrior.Ammo;
        Weapon weapon = ammo.Weapon;
        // Speed runs linearly from MinSpeed at power 0 to MaxSpeed at power 1. For example, min
        // 10, max 30 and power 0.5 give 20.
        ShotPhysics shotPhysics = ((PowderWeapon)weapon).ShotPhysics;
        float startSpeed = shotPhysics.MinSpeed;
        float force = shotPhysics.MaxSpeed - startSpeed;
        float shotSpeed = startSpeed + AimPower * force;

        makeFire(shotSpeed);

        // Blocks further aiming until onReload or a teleport sets the state back to 0.
        PowerState = -1;
    }

    private void makeFire(float shotSpeed)
    {
        PowderTankShot tankShot = warrior.Ammo.createTankShot(shotSpeed, warrior);
        registerTankShotWithChasing(tankShot);
        forceUp();
    }

    // -------------------------------------------------------------------------------------
    // Methods overridden from parents
    // -------------------------------------------------------------------------------------

    @Override
    public void onReload()
    {
        // Reload returns to idle so the next drag can aim again.
        PowerState = 0;
        UIFactoryGame.setReloadQuantity(selectionButton, warrior, warrior.Ammo);
    }

    @Override
    public void onTeleportActivated()
    {
        super.onTeleportActivated();

        // exit out of shot state
        if (PowerState != 0)
            PowerState = 0;

        if (DragCursor >= 0)
            DragCursor = -1;
    }
}

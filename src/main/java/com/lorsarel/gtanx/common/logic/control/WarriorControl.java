/*
 * Base for controls that steer one warrior, and the camera listener that shots and effects report
 * to. Each frame, update copies up to two touch cursors into its own pair of points. One held
 * cursor drags the camera, and two held cursors zoom by the change in squared distance between
 * them. While any cursor is counted as held, most chase and follow camera calls are ignored.
 * initControl must run before update or releaseControl, because it creates or inherits the cursor
 * pair.
 */
package com.lorsarel.gtanx.common.logic.control;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IGameStateListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IWarriorLogicListener;
import com.lorsarel.gtanx.common.logic.shots.TankShot;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;

public abstract class WarriorControl implements ICameraListener {

    protected IGameStateListener gameStateListener;
    protected IWarriorLogicListener logicListener;

    public boolean IsActive = false; // управляет героем
    public Warrior warrior;  // контролируемый герой

    /**
     * The two saved touch points. They are shared by reference with any control whose initControl
     * receives this one.
     */
    private ControlPoint[] cursors;
    /**
     * Number of cursors counted as held in the last update. Zero lets the chase calls through to
     * the camera.
     */
    private int activeCursors;

    protected boolean enableCamera = true;
    protected boolean enableChasing = true;

    protected WarriorControl() {
    }

    public void initialize(Warrior warrior, IWarriorLogicListener logicListener, IGameStateListener gameStateListener) {
        this.warrior = warrior;
        this.logicListener = logicListener;
        this.gameStateListener = gameStateListener;
    }

    public abstract void enable(boolean enabled);

    public abstract void onGetControl();

    public void onResume() {
    }

    public void update(float timeDelta) {
        // When the camera is disabled the points are left alone; enableCamera(false) has already
        // released them.
        if (!enableCamera) {
            return;
        }

        ControlPoint[] _cursors = cursors;
        GameCursor[] actions = SceneManager.ActiveTouch.ActionsCursors;

        int _activeCursor = 0;
        // When dragging is not allowed the count stays zero, so no point is dragged or counted
        // this frame.
        if (Camera.mayUseDrag()) {
            // нажата ли клавиша
            for (int _id = 0; _id < 2; _id++) {
                final GameCursor _source = actions[_id];
                final ControlPoint _target = _cursors[_id];
                // A fresh press claims the cursor and records its start point but is not counted
                // this frame, so movement applies from the next frame on.
                if (_source.IsDown) {
                    _target.IsActive = true;
                    _source.takeCursor();
                    _target.X = _source.X;
                    _target.Y = _source.Y;
                    Camera.onTouch();
                } else if (_target.IsActive) {
                    // A held point is counted only while its source is still active; once the
                    // source is released the point is cleared.
                    if (!_source.IsActive) {
                        _target.IsActive = false;
                    } else {
                        _activeCursor++;
                    }
                }
            }
        }
        activeCursors = _activeCursor;

        if (_activeCursor == 0) {
            return;
        }

        Camera.stopMoving();
        // поехали камеру двигать
        if (_activeCursor <= 1) {
            for (int _id = 0; _id < 2; _id++) {
                final ControlPoint target = _cursors[_id];
                if (target.IsActive) {
                    updateCursor(target, actions[_id]);
                    break;
                }
            }
        } else {
            // перемещение курсора ничего не даст, надо масштабировать игровое поле
            final ControlPoint _source1 = _cursors[0];
            final ControlPoint _source2 = _cursors[1];

            float dx = _source1.X - _source2.X;
            float dy = _source1.Y - _source2.Y;
            float _source_hypot = (dx * dx + dy * dy);

            GameCursor _target1 = actions[0];
            GameCursor _target2 = actions[1];

            dx = _target1.X - _target2.X;
            dy = _target1.Y - _target2.Y;
            float _target_hypot = (dx * dx + dy * dy);

            // Squared distances avoid a square root. For example, fingers 100 px apart that are
            // now 200 px apart give (40000 - 10000) / 500000 = 0.06.
            float delta = (_target_hypot - _source_hypot) / (500 * 1000);

            gameStateListener.changeScale(delta);
        }

        // After a pinch, saves the current positions so the next frame's deltas start from here.
        for (int _id = 0; _id < 2; _id++) {
            final ControlPoint _target = _cursors[_id];
            if (_target.IsActive && _activeCursor > 1) {
                GameCursor _source = actions[_id];
                _target.X = _source.X;
                _target.Y = _source.Y;
            }
        }
    }

    /**
     * Drags by the stored point minus the current one, divided by the touch scale and rounded. For
     * example, stored X 100, current X 130 and scale 2 give dx = -15. The stored point moves only
     * when a drag happens, so small moves add up until they round to at least one.
     */
    private void updateCursor(ControlPoint target, GameCursor source) {
        int x = source.X;
        int y = source.Y;
        float scale = SceneManager.ActiveTouch.Scale;

        int dx = MathNative.round((target.X - x) / scale);
        int dy = MathNative.round((target.Y - y) / scale);

        if (dx != 0 || dy != 0) {
            Camera.drag(dx, dy);

            target.X = x;
            target.Y = y;
        }
    }

    /**
     * Taking the previous control's pair and count lets a held finger carry over a control switch.
     * With null, a fresh pair of inactive points is made.
     */
    public void initControl(WarriorControl old) {
        if (old != null) {
            cursors = old.cursors;
            activeCursors = old.activeCursors;
        } else {
            cursors = new ControlPoint[2];
            for (int _id = 0; _id < 2; _id++) {
                cursors[_id] = new ControlPoint();
            }
        }
    }

    /**
     * Hands each held cursor back through process and clears the points and the count, so chase
     * calls work again.
     */
    public void releaseControl() {
        ControlPoint[] _cursors = cursors;
        GameCursor[] actions = SceneManager.ActiveTouch.ActionsCursors;

        for (int _id = 0; _id < 2; _id++) {
            final ControlPoint _target = _cursors[_id];
            if (_target.IsActive) {
                GameCursor _source = actions[_id];
                _source.process();

                _target.IsActive = false;
            }
        }
        activeCursors = 0;
    }

    public float getRoundTime(float roundTime) {
        return roundTime;
    }

    public void stopAction() {
    }

    public abstract void onTeleportDeactivated();

    public abstract void onTeleportActivated();

    public void onLoseControl() {
    }

    public void registerTankShot(TankShot tankShot) {
        registerTankShot_internal(tankShot);
    }

    /**
     * Records the shot on the warrior, then tells the logic listener.
     */
    protected final void registerTankShot_internal(TankShot tankShot) {
        warrior.onMadeShot(tankShot);
        logicListener.onMadeShot();
    }

    /**
     * Makes this control the shot's camera listener, then points the camera at the warrior unless
     * a cursor is held.
     */
    protected final void registerTankShotWithChasing(TankShot tankShot) {
        tankShot.setCameraListener(this);

        registerTankShot_internal(tankShot);
        chaseWarrior(warrior);
    }

    /**
     * Disabling releases held cursors before update starts returning early.
     */
    public final void enableCamera(boolean enabled) {
        if (!enabled) {
            releaseControl();
        }

        enableCamera = enabled;
    }

    public void onReload() {
    }

    /**
     * The chase and point calls below are skipped while a cursor is held. cameraStop,
     * cameraToAvatar, cameraWarriorPoint and cameraCenterPoint(Body) always run.
     */
    @Override
    public void chaseShot(RealShot realShot, float timeStep) {
        if (activeCursors == 0) {
            Camera.chaseShot(realShot, timeStep);
        }
    }

    @Override
    public void chaseEgg(ObstacleEgg egg) {
        if (activeCursors == 0) {
            Camera.chaseEgg(egg);
        }
    }

    @Override
    public void cameraStop() {
        Camera.stopMoving();
    }

    @Override
    public void cameraToAvatar() {
        // Centers on the battlefield's avatar body, not on this control's warrior.
        Warrior avatar = BattleField.getInstance().getAvatar();
        Camera.centerAvatarPoint(avatar.WarriorBody);
    }

    @Override
    public void cameraWarriorPoint(Warrior warrior) {
        Camera.warriorPoint(warrior);
    }

    @Override
    public void cameraMovePoint(Warrior warrior) {
        if (activeCursors == 0) {
            Camera.movePoint(warrior);
        }
    }

    @Override
    public void cameraCenterPoint(Body body) {
        Camera.centerPoint(body);
    }

    /**
     * Makes the same camera call as cameraWarriorPoint, but only when no cursor is held.
     */
    @Override
    public void chaseWarrior(Warrior warrior) {
        if (activeCursors == 0) {
            Camera.warriorPoint(warrior);
        }
    }

    @Override
    public void cameraCenterPoint(float x, float y) {
        if (activeCursors == 0) {
            Camera.centerPoint(x, y);
        }
    }

    @Override
    public void cameraDronePoint(float x, float y) {
        if (activeCursors == 0) {
            Camera.dronePoint(x, y);
        }
    }

    @Override
    public void cameraJumpPoint(Warrior warrior) {
        // This is the only follow call that also checks enableChasing.
        if (activeCursors == 0 && enableChasing) {
            Camera.jumpPoint(warrior);
        }
    }

    @Override
    public void cameraTeleportPoint(float x, float y) {
        if (activeCursors == 0) {
            Camera.teleportPoint(x, y);
        }
    }
}

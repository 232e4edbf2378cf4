/*
 * Base for mines that arm from weapon parameters, detect nearby warriors and count down to an
 * explosion reported through the listener. initialize reads "Timer" and "RemoteDistance", adds the
 * mine's own radius, and must run before update. While untriggered and resting, update tests every
 * warrior with a cheap circle check and then a tighter check against the half-diagonal of its box
 * around a rotated point. The first hit records the cause and sets IsTriggered. After that,
 * updateTimer accumulates Time and calls onMineExploded once Time reaches the timer. Subclasses
 * choose which warriors can trigger the mine and which frame is drawn.
 */
package com.lorsarel.gtanx.common.objects.ammo.engines;

import com.lorsarel.gtanx.common.interfaces.listeners.IMineListener;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLFrame;

import java.util.HashMap;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.PolyShape;

public abstract class MineEngine {

    /**
     * Trigger reach: RemoteDistance plus the mine's radius.
     */
    public float Distance;
    /**
     * Accumulated by updateTimer; subclasses also read and reset it.
     */
    public float Time;
    public boolean IsTriggered;

    protected Body body;
    protected Warrior triggerCause;
    protected PowderWeapon weapon;

    protected IMineListener listener;

    protected MineEngine(IMineListener listener) {

        this.listener = listener;

        IsTriggered = false;
    }
    /**
     * Countdown length from "Timer", compared against Time.
     */
    private float timer;

    public void initialize(PowderWeapon weapon, Body body, float radius) {

        HashMap<String, Float> mineParams = weapon.WeaponParams;

        this.timer = mineParams.get("Timer");

        // For example, RemoteDistance 20 and radius 5 give a Distance of 25.
        this.Distance = mineParams.get("RemoteDistance") + radius;
        this.body = body;
        
        this.weapon = weapon;
    }

    public void update(float x, float y, boolean checkOnResting) {

        BattleField battleField = BattleField.getInstance();
        Warrior[] warriors = battleField.Warriors;

        for (Warrior victim : warriors) {

            // With checkOnResting false, warriors that are resting are skipped; with true, every
            // warrior is checked.
            if (checkOnResting || !victim.WarriorBody.IsResting) {

                // Only warriors with a nonzero TouchFlag that the subclass accepts are tested.
                if (victim.WarriorBody.TouchFlag != 0
                        && mayBeTriggered(victim)) {

                    Body vtmBody = victim.WarriorBody;
                    Vector2f pos = vtmBody.Position;

                    float dx = DistanceHelper.getDistance(x, pos.X);
                    float dy = y - pos.Y;

                    // Broad-phase radius: reach plus the warrior's shape radius, compared squared
                    // to avoid a square root.
                    float rdx = Distance + vtmBody.Shape.Radius;

                    float d2 = dx * dx + dy * dy;

                    // For example, Distance 25 and a warrior radius of 10 give rdx 35, which
                    // passes while d2 is below 1225.
                    if (rdx * rdx > d2) {
                        // так как работаем с PolyShape и только с ними, то можно
                        // сказать, что pos - экс-центр
                        PolyShape polyShape = (PolyShape) vtmBody.Shape;

                        // Вычисляем центр слоения из центра масс + центроид
                        // Центроида - находится исходя из нужной вершины полигона
                        // который вращается. Это центр масс + вектор
                        float centroidY = polyShape.CentroidY;

                        float ang = -vtmBody.Rotation;
                        float sinAng = MathNative.sin(ang);
                        float cosAng = MathNative.cos(ang);

                        // Offsets the warrior position by CentroidY rotated through the negated
                        // body rotation.
                        float temp_x = centroidY * sinAng;
                        float temp_y = centroidY * cosAng;

                        temp_x = pos.X + temp_x;

                        //- полная центроида Мб потом придется учитывать ее чтобы не прокалывало где нупжно
                        //Тогда будет еще один вектор
                        float mineDeltaX = DistanceHelper.getDirectionDistance(temp_x, x);
                        float mineDeltaY = dy - temp_y;

                        // нужно вот сюда прикрутить мою нелюбимую толщину сегмента
                        float w2 = victim.W2 - 2.0f;
                        float h2 = victim.H2 - 2.0f;
                        // Narrow-phase radius: the half-diagonal of the warrior box, with each
                        // half-size reduced by 2, plus Distance. For example, W2 10 and H2 6 give
                        // sqrt(64 + 16) ≈ 8.94, which plus 25 is about 33.94.
                        float radius = MathNative.sqrt(w2 * w2 + h2 * h2) + Distance;

                        float wdx2 = radius * radius;
                        float d2_w = mineDeltaX * mineDeltaX + mineDeltaY * mineDeltaY;

                        if (wdx2 > d2_w) {
                            // Records the warrior's movement cause; the break means only the first
                            // hit in array order counts.
                            triggerCause = victim.getMovementCause();
                            IsTriggered = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    protected void updateTimer(float tick) {

        Time += tick;

        // Time is not reset here, so the condition also holds on every later call.
        if (Time >= timer) {
            listener.onMineExploded(triggerCause);
        }
    }

    public void update(float tick) {
        // Once triggered, only the countdown runs. Detection runs only while the mine body rests,
        // and it passes false so that resting warriors are skipped.
        if (IsTriggered) {
            updateTimer(tick);
        } else if (body.IsResting) {

            Vector2f pos = body.Position;
            update(pos.X, pos.Y, false);
        }
    }

    abstract public GLFrame getFrame();

    abstract public boolean mayBeTriggered(Warrior warrior);
}

/*
 * Computer warrior of type 0 driven by AIWarriorControlMiner. It builds a plain BodyTankSimple,
 * shows its life bar at angle 0 and treats every stamp contact as a spike hit. It also clears the
 * three lowest touch flags whenever its body is set.
 */
package com.lorsarel.gtanx.common.objects.units;

import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControl;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControlMiner;

import net.garmenia.raw.body.BodyTankSimple;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.PolyShape;
import net.garmenia.raw.shapes.PolygonTank;

public class HiverComputerWarrior extends ComputerWarrior {
    public HiverComputerWarrior(int baseId) {
        super(baseId, 0);
    }

    @Override
    public final void setBody(BodyTankSimple body) {
        super.setBody(body);

        // сбрасываем три младших флага касания
        WarriorBody.TouchFlag &= ~7;
    }

    @Override
    protected AIWarriorControl createControl_internal() {
        return new AIWarriorControlMiner();
    }

    @Override
    public float getLifeAngle() {
        return 0;
    }

    @Override
    public BodyTankSimple createTankBody(PolygonTank shape, float mass) {
        return new BodyTankSimple(shape, mass);
    }

    @Override
    protected boolean isSpikeCollision(Vector2f[] vertices, int collisionIndex) {
        // Any vertex counts, so ReturnStampDamage applies to every contact with a type-2 enemy.
        return true;
    }

    @Override
    public void place(float x, float y) {
        // сдвигаем по вертикали на смещение последней вершины формы
        float voffset = getCentroidVerticalOffset();
        // For example, a last vertex at Y 12 places the body at y minus 12.
        super.place(x, y - voffset);
    }

    private float getCentroidVerticalOffset() {
        PolyShape shape = (PolyShape) WarriorBody.Shape;
        // Vertices are taken in local space, with no position or rotation applied.
        Vector2f[] vertices = shape.getVertices(0, 0, 0);
        Vector2f vertexY = vertices[vertices.length - 1];

        return vertexY.Y;
    }
}

/*
 * Helps the AI deal with teleport objects in the BattleField. findNearestTeleport creates a
 * get-teleport intention only for a warrior on land. It picks the first teleport within 200 whose
 * route has no mine and that would be touched at the averaged land height beside it.
 * checkTeleportPosition shortens a planned move so the warrior halts before a teleport it would
 * otherwise enter, and hasTeleportRadius tests whether a point lies near any teleport. Land height
 * is estimated by getLandY from the shared Landscape height cache.
 */
package com.lorsarel.gtanx.common.ai.helpers;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionGetTeleport;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.TeleportObject;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyPlatform;
import net.garmenia.raw.math.Vector2f;

public final class AIHelperTeleport {
    private static final float BREAK_DISTANCE = 10f;
    private static final float DISTANCE_TO_TELEPORT = 200;
    public static final float DISTANCE_TO_TO_STOP_BEFORE = 15f;

    /**
     * Returns null whenever the warrior touches a platform or no teleport qualifies.
     */
    public static AIIntention findNearestTeleport(Warrior warrior) {
        BodyPlatform warPlatform = warrior.WarriorBody.getTouchingPlatform();
        if (warPlatform == null) {
            TeleportObject teleport = checkLandTeleport(warrior);
            if (teleport != null) {
                return new AIIntentionGetTeleport(teleport);
            }
        }
        return null;
    }

    /**
     * Returns the first teleport in Teleports order that qualifies, which is not necessarily the
     * closest one.
     */
    private static TeleportObject checkLandTeleport(Warrior warrior) {
        Vector2f warPos = warrior.WarriorBody.Position;
        float warX = warPos.X;
        float h2 = warrior.H2;
        float radius = warrior.WarriorBody.Shape.Radius;
        for (TeleportObject object : BattleField.getInstance().Teleports) {
            float telX = object.X;
            float dx = DistanceHelper.getDirectionDistance(warX, telX);
            if (Math.abs(dx) > DISTANCE_TO_TELEPORT) {
                continue;
            }
            int i;
            // A zero distance counts as direction -1.
            if (dx > 0) {
                i = 1;
            } else {
                i = -1;
            }
            // The mine route check starts at the warrior's leading edge and passes a null
            // platform, so it only matches mines that touch no platform.
            float wOff = i * warrior.W2;
            boolean hasMines = AIHelperObject.hasMineOnRoute(warX + wOff, null, telX, i);
            if (!hasMines) {
                int landY = getLandY(object, i);
                // The warrior's centre is placed h2 above the estimated land height beside the
                // teleport.
                if (object.touchVerticalTeleport(landY - h2, radius)) {

                    return object;
                }
            }
        }
        return null;
    }

    /**
     * Integer average of the cached heights over radius + 1 columns on the approach side:
     * x..x+radius when moving left, x-radius..x otherwise. The landTop offset is then added. For
     * example, radius 4 and a sum of 500 give 100 + landTop. A radius of 0 still reads one column,
     * so there is no division by zero.
     */
    private static int getLandY(TeleportObject teleport, int directionX) {
        Landscape landscape = Landscape.getInstance();
        int x = (int) teleport.X;
        int radius = (int) teleport.Radius;
        int startX;
        int endX;
        if (directionX < 0) {
            startX = x;
            endX = x + radius;
        } else {
            startX = x - radius;
            endX = x;
        }
        int width = landscape.getWidth();
        int[] heights = landscape.getHeightsCache();

        int landFactor = 0;
        for (int i = startX; i <= endX; i++) {
            int pos;
            if (i < 0) {
                pos = width + i;
            } else if (i >= width) {
                pos = i - width;
            } else {
                pos = i;
            }
            landFactor += heights[pos];
        }

        int aprY = landFactor / (radius + 1);
        return landscape.getLandTop() + aprY;
    }

    /**
     * Replaces dpos with a point minDistanceTo short of the first teleport in array order whose
     * near edge (less 10) lies within the planned move and would be touched. For example, X 500,
     * Radius 30, minDistanceTo 15 and direction 1 give 455.
     */
    public static float checkTeleportPosition(Warrior warrior, float posX, BodyPlatform warPlatform,
                                              float dpos, int direction, float minDistanceTo) {
        float fullDist = direction * DistanceHelper.getDirectionDistance(posX, dpos, direction);
        BattleField bf = BattleField.getInstance();
        for (TeleportObject teleport : bf.Teleports) {
            float radius = teleport.Radius + BREAK_DISTANCE;
            float checkX = teleport.X - direction * radius;
            float dx = direction * DistanceHelper.getDirectionDistance(posX, checkX, direction);
            if (dx > fullDist) {
                continue;
            }
            boolean willTeleport;
            Body body = warrior.WarriorBody;
            float h2 = warrior.H2;
            float warRad = body.Shape.Radius;
            // On a platform the current height is used, otherwise the averaged land height on the
            // approach side.
            if (warPlatform != null) {
                willTeleport = teleport.touchVerticalTeleport(body.Position.Y - h2, warRad);
            } else {
                int landY = getLandY(teleport, direction);
                willTeleport = teleport.touchVerticalTeleport(landY - h2, warRad);
            }
            if (willTeleport) {
                dpos = DistanceHelper.getX(teleport.X - direction * (teleport.Radius + minDistanceTo),
                        bf.getWidth());
                break;
            }
        }
        return dpos;
    }

    /**
     * True if a point is within telRad + radius horizontally (wrapped) and within telRad +
     * 2*radius vertically of any teleport, so the vertical allowance is one radius larger.
     */
    public static boolean hasTeleportRadius(float posX, float posY, float radius) {
        TeleportObject[] teleports = BattleField.getInstance().Teleports;
        int size = teleports.length;
        for (int i = 0; i < size; i++) {
            TeleportObject teleport = teleports[i];
            float telRad = teleport.Radius;
            float dx = DistanceHelper.getDistance(teleport.X, posX);
            if (!(dx > telRad + radius)) {
                float dy = Math.abs(teleport.Y - posY);
                if (dy <= telRad + 2 * radius) {
                    return true;
                }
            }

        }
        return false;
    }

}

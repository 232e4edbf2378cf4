package com.lorsarel.gtanx.common.ai.helpers;

import com.lorsarel.gtanx.common.ai.helpers.AIHelperLand.DestinationPoint;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperLand.JumpDestinationCache;
import com.lorsarel.gtanx.common.ai.helpers.sub.JumpHelperData;
import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFight;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionTakeBonus;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJump;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJumpKamikaze;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJumpUp;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJumpUpKamikaze;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionJump;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import java.util.ArrayList;

import net.garmenia.config.PhysicsParameters;
import net.garmenia.raw.body.BodyPlatform;
import net.garmenia.raw.body.BodyTankSimple;
import net.garmenia.raw.math.Vector2f;

public final class AIHelperJump {

    // Jump constants
    private final static float JUMP_ANGLE_STEP = 0.0428399f; // ~2.5 grad
    private final static int JUMP_POINTS = 12;
    private final static int JUMP_UP_POINTS = 8;
    private final static int JUMP_OUT_POINTS = 8;
    private final static int ATTACK_POINTS = 15;
    private final static int ATTACK_OUT_POINTS = 10;
    private final static int ATTACK_OUT_STEP_LENGTH = 9;
    private final static int JUMP_STEP_LENGTH = 10;
    private final static int JUMP_UP_STEP_LENGTH = 12;
    private final static int JUMP_OUT_STEP_LENGTH = 8;
    private final static int JUMP_MIN_DISTANCE = 70;
    private final static float MIN_JUMP_FORCE = 0.5f;
    private final static float MAX_JUMP_FORCE = 1f;
    private final static float MIN_JUMP_ANGLE = (float) Math.PI * 2f / 5f; // 72 grad
    private final static float MIN_JUMP_OUT_ANGLE = (float) Math.PI / 2f; // 90 grad
    private final static float JUMP_MIN_ANGLE_DEVIATION = (float) Math.PI / 10f; // 18 grad
    private final static float JUMP_MAX_ANGLE_DEVIATION = (float) Math.PI / 4f; // 45 grad
    private final static float JUMP_OUT_MIN_ANGLE_DEVIATION = 0f; // 0 grad
    private final static float JUMP_OUT_MAX_ANGLE_DEVIATION = (float) Math.PI / 10f; // 18 grad
    private final static float ATTACK_OUT_ANGLE_STEP = (float) Math.PI / 90f; // 2 grad
    private final static float JUMP_OUT_ANGLE_STEP = (float) Math.PI / 70f; // ~2.6 grad
    private final static float SUITABLE_SLOPE_TO_JUMP = 0.2f;
    private final static float MIN_LAND_FACTOR = 1.1f;
	
    public final static int JUMP_ENLARGE_VERTICAL = 16;
    public final static int JUMP_FORWARD = 0x0005;
	
    /**
     * Bit flags that turn off individual checks in checkJumpDestination.
     */
    public final static int JUMP_SKIP_NONE = 0;
    public final static int JUMP_SKIP_TELEPORTS = 1;
    public final static int JUMP_SKIP_ENEMIES = 2;
    public final static int JUMP_SKIP_AVATAR = 4;
    public final static int JUMP_SKIP_OBSTACLES = 8;
    public final static int JUMP_SKIP_ALL = 31;
	
    public static AIStateJump jumpUp_internal(AIIntention intention) {
	Warrior wr = intention.Warrior;


	BodyTankSimple wrBody = wr.WarriorBody;

	// If tank is anyway already touching platform, then execute conventional jump.
	BodyPlatform wrPlatform = wrBody.getTouchingPlatform();
	if (wrPlatform != null)
	    return null;

	DestinationPoint des = findCoolOutDestination_internal(wr, null, false, 3, JUMP_UP_POINTS, JUMP_UP_STEP_LENGTH, (float) Math.PI / 2f, 0);

	// So we find out the jump destination point, but we also should prepare for jump,
	// select appropriate jump power and rotation.
	// In this case power for the jump should be more than needed to reach that point, because we should get even
	// higher in order to jump out at least later.

	if (des == null)
	    return null;

	float desX = des.X; // Destination X coordinate
	int dir = DistanceHelper.getDirectionDistance(wrBody.Position.X, des.X) > 0 ? 1 : -1;

	AIStateJump state;
	state = new AIStateJump(desX, dir, intention); // Creates state, copies intention and sets destination point
	// for X

	// Here we should convert Iter field of des to power and angle of jump.
	float angle = (float) Math.PI / 2f - JUMP_OUT_ANGLE_STEP * des.Iter;
	float NX = MathNative.cos(angle);
	float NY = MathNative.sin(angle);

	float PP = des.UseMaxPower ? MAX_JUMP_FORCE : MIN_JUMP_FORCE; // Recall, that we only set maxpower or min force (exact)

	// The jump vector's Y is negated because Y grows downward.
	state.initJump(NX * dir, -NY, PP, true); // Sets jump parameters
	return state;
    }

    public static AIStateJump jumpOut(AIIntention intention, Warrior target, int directions) {
	Warrior wr = intention.Warrior;
	BodyTankSimple wrBody = wr.WarriorBody;

	// If tank is anyway already touching platform, then execute conventional jump.
	BodyPlatform wrPlatform = wrBody.getTouchingPlatform();
	if (wrPlatform != null)
	    return null;

	boolean useSlope = target != null;
	// The tank's width projected on the horizontal axis. For example, W2 15 at 60 degrees gives
	// 15.
	int jumpOutMinDist = (int) (wr.W2 * 2f * Math.abs(MathNative.cos(wr.WarriorBody.Rotation)));
	DestinationPoint des = findCoolOutDestination_internal(wr, target, useSlope, directions, JUMP_OUT_POINTS, JUMP_OUT_STEP_LENGTH, (float) Math.PI / 2f, jumpOutMinDist);

	if (des == null)
	    return null;

	JumpHelperData data = getJumpOutData_internal(des, intention, target, directions);

	AIStateJump state = new AIStateJump(data.DesX, data.DirX, intention); // Creates state, copies intention and sets destination point for X

	state.initJump(data.NX, data.NY, data.PP, true); // Sets jump parameters
	return state;
    }

    public static AIStateJumpUpKamikaze jumpOutAttack(AIIntention intention, Warrior target, int directions) {
	Warrior wr = intention.Warrior;

	BodyTankSimple wrBody = wr.WarriorBody;

	// If tank is anyway already touching platform, then execute conventional jump.
	BodyPlatform wrPlatform = wrBody.getTouchingPlatform();
	if (wrPlatform != null)
	    return null;

	boolean useSlope = false;
	int jumpOutMinDist = (int) (wr.W2 * 2f * Math.abs(MathNative.cos(wr.WarriorBody.Rotation)));
	DestinationPoint des = findAttackOutDestination_internal(wr, target, useSlope, directions, ATTACK_OUT_POINTS, ATTACK_OUT_STEP_LENGTH, (float) Math.PI / 2f, jumpOutMinDist);
	if (des == null)
	    return null;

	JumpHelperData data = getJumpOutData_internal(des, intention, target, directions);

	AIStateJumpUpKamikaze state = new AIStateJumpUpKamikaze(data.DesX, data.DirX, intention); // Creates state, copies intention and sets destination point for X

	state.initJump(data.NX, data.NY, data.PP, true); // Sets jump parameters
	return state;
    }

    /**
     * Turns a jump-out point into a launch vector and power. The angle starts vertical and leans
     * by JUMP_OUT_ANGLE_STEP per Iter; Iter 3 gives about 82.3 degrees. Power grows linearly; Iter
     * 6 gives 0.5 + 0.5 * 6 / 12 = 0.75.
     */
    public static JumpHelperData getJumpOutData_internal(DestinationPoint des, AIIntention intention, Warrior target, int directions) {
	Warrior wr = intention.Warrior;
	BodyTankSimple wrBody = wr.WarriorBody;

	float desX = des.X; // Destination X coordinate
	int dir = DistanceHelper.getDirectionDistance(wrBody.Position.X, des.X) > 0 ? 1 : -1;

	AIStateJump state = new AIStateJump(desX, dir, intention); // Creates state, copies intention and sets destination point for X

	// Here we should convert Iter field of des to power and angle of jump.

	// The power is obtained simply. Divide interval between min and max force into parts equal to number
	// of checked points, then found appropriate part (with respect to position + minus start position).
	float angle = (float) Math.PI / 2f - JUMP_OUT_ANGLE_STEP * des.Iter;
	float NX = MathNative.cos(angle);
	float NY = MathNative.sin(angle);

	float PP = des.UseMaxPower ? MAX_JUMP_FORCE : MIN_JUMP_FORCE + (MAX_JUMP_FORCE - MIN_JUMP_FORCE) * des.Iter / JUMP_POINTS;

	state.initJump(NX * dir, -NY, PP, true); // Sets jump parameters
	return new JumpHelperData(NX * dir, -NY, PP, desX, dir);
    }

    private static DestinationPoint findCoolOutDestination_internal(Warrior wr, Warrior target, boolean getMound, int directions, int points, int stepLen, float startAngle, int minDistance) {
	BodyTankSimple wrBody = wr.WarriorBody;
	BodyPlatform wrPlatform = wrBody.getTouchingPlatform();

	// The capacity is doubled when both sides are scanned, since each side adds up to points
	// entries.
	ArrayList<DestinationPoint> destinations = new ArrayList<DestinationPoint>(points << (directions == 3 ? 1 : 0));

	float wrW2 = wr.W2 + 10;

	// Bit 1 scans left (-1) and bit 2 scans right (+1); 3 scans both.
	if ((directions & 0x0001) != 0) {
	    checkJumpDestination(wr, wrPlatform, -1, destinations, points, minDistance, stepLen, AIHelperJump.JUMP_SKIP_TELEPORTS);
	}

	if ((directions & 0x0002) != 0) {
	    checkJumpDestination(wr, wrPlatform, 1, destinations, points, minDistance, stepLen, AIHelperJump.JUMP_SKIP_TELEPORTS);
	}

	return performLandOutDestinations_internal(wr, target, directions, destinations, startAngle, getMound);
    }

    private static DestinationPoint findAttackOutDestination_internal(Warrior wr, Warrior target, boolean getMound, int directions, int points, int stepLen, float startAngle, int minDistance) {
	BodyTankSimple wrBody = wr.WarriorBody;
	BodyPlatform wrPlatform = wrBody.getTouchingPlatform();

	ArrayList<DestinationPoint> destinations = new ArrayList<DestinationPoint>(points << (directions == 3 ? 1 : 0));

	if ((directions & 0x0001) != 0) {
	    checkJumpDestination(wr, wrPlatform, -1, destinations, points, minDistance, stepLen, JUMP_SKIP_ALL);
	}

	if ((directions & 0x0002) != 0) {
	    checkJumpDestination(wr, wrPlatform, 1, destinations, points, minDistance, stepLen, JUMP_SKIP_ALL);
	}

	return performAttackOutDestinations_internal(wr, target, directions, destinations, startAngle);
    }

    /**
     * Scans jump-out candidates. With a target, it keeps the last higher point on the target's
     * side that is flatter than the current best or flat enough (<= 0.2), since a flat point
     * replaces even a flatter earlier one. Otherwise it uses the slope / distance-to-bottom score,
     * which requires a higher point only when getMound is set.
     */
    private static DestinationPoint performLandOutDestinations_internal(Warrior wr, Warrior target, int directions, ArrayList<DestinationPoint> destinations, float startAngle, boolean getMound) {
	int count = destinations.size();
	if (count == 0)
	    return null;
	BodyTankSimple wrBody = wr.WarriorBody;
	float wrX = wrBody.Position.X;
	float wrY = wrBody.Position.Y;

	float power = wr.TankMatter.JumpBoost;
	float minJumpHeight = getJumpHeight(MIN_JUMP_FORCE, power) * 0.9f;
	float maxJumpHeight = getJumpHeight(MAX_JUMP_FORCE, power) * 0.9f;

	int dir = 0;
	DestinationPoint des = null;
	float k;
	float K;
	float angle;
	float sin;
	float yY, yC;
	float landK;
	float y = wrY;
	if (target != null) {
	    if (directions == 3) {
		dir = DistanceHelper.getDirectionDistance(wrX, target.WarriorBody.Position.X) > 0 ? 1 : -1;
	    } else {
		dir = directions == 2 ? 1 : -1;
	    }

	    k = 1.1f;
	    for (int i = 0; i < count; ++i) {
		DestinationPoint d = destinations.get(i);
		yC = wrY - d.Y;
		landK = d.LandSlope;
		if (d.Direction == dir && yC > 0 && (landK < k || landK <= SUITABLE_SLOPE_TO_JUMP)) {
		    angle = startAngle - JUMP_OUT_ANGLE_STEP * d.Iter;
		    sin = MathNative.sin(angle);

		    // The point is reachable when the gained height stays below the usable jump height
		    // times the sine of the point's launch angle. Maximum power is used only when the
		    // minimum-power height is not enough.
		    if (maxJumpHeight * sin > yC) {
			des = d;
			k = landK;
			des.UseMaxPower = minJumpHeight * sin > yC ? false : true;
		    }
		}
	    }

	    if (des != null)
		return des;

	}


	Landscape land = Landscape.getInstance();
	int landBottom = land.getHeight() + land.getLandTop();
	k = Float.MAX_VALUE;
	for (int i = 0; i < count; ++i) {
	    DestinationPoint d = destinations.get(i);
	    yY = 1f / (landBottom - d.Y);
	    yC = wrY - d.Y;
	    K = yY * d.LandSlope;
	    if (K < k && (getMound ? yC > 0 : true)) {
		angle = startAngle - JUMP_OUT_ANGLE_STEP * d.Iter;
		sin = MathNative.sin(angle);

		if (maxJumpHeight * sin > y - d.Y) {
		    des = d;
		    k = K;
		    des.UseMaxPower = minJumpHeight * sin > yC ? false : true;
		}
	    }
	}

	return des;
    }

    /**
     * Walks the candidates backwards, so within one side the farthest sample comes first. It
     * returns the first point on the target's side that lies no farther than the target plus one
     * step. target must not be null.
     */
    private static DestinationPoint performAttackOutDestinations_internal(Warrior wr, Warrior target, int directions, ArrayList<DestinationPoint> destinations, float startAngle) {
	int count = destinations.size();
	if (count == 0)
	    return null;

	BodyTankSimple wrBody = wr.WarriorBody;
	float wrX = wrBody.Position.X;
	float wrY = wrBody.Position.Y;

	float power = wr.TankMatter.JumpBoost;
	float minJumpHeight = getJumpHeight(MIN_JUMP_FORCE, power) * 0.9f;
	float maxJumpHeight = getJumpHeight(MAX_JUMP_FORCE, power) * 0.9f;

	DestinationPoint des;
	float angle;
	float sin, yC;
	float distance, tCarHalfDistance;
	int dir;


	// When the tank is tilted by 45 degrees or more, full power is always used.
	boolean usePower = Math.abs(wrBody.Rotation) >= (float) Math.PI / 4f;

	if (directions == 3) {
	    dir = DistanceHelper.getDirectionDistance(wrX, target.WarriorBody.Position.X) > 0 ? 1 : -1;
	} else {
	    dir = directions == 2 ? 1 : -1;
	}

	tCarHalfDistance = Math.abs(DistanceHelper.getDirectionDistance(wrX, target.WarriorBody.Position.X, dir));

	for (int i = count - 1; i >= 0; --i) {
	    des = destinations.get(i);
	    yC = wrY - des.Y;
	    if (des.Direction != dir)
		continue;
	    distance = Math.abs(DistanceHelper.getDirectionDistance(wrX, des.X, dir));

	    if ((distance <= (tCarHalfDistance + ATTACK_OUT_STEP_LENGTH))) {
		angle = startAngle - ATTACK_OUT_ANGLE_STEP * des.Iter;
		sin = MathNative.sin(angle);

		if (maxJumpHeight * sin > yC) {

		    des.UseMaxPower = usePower ? true : minJumpHeight * sin > yC ? false : true;

		    return des;
		}
	    }
	}


	return null;
    }

    public static AIStateJump jumpClose(AIIntentionFight intention, int directions, int heightUseFlags) {
	DestinationPoint des = findCoolDestination_internal(intention.Warrior, intention.Target, JUMP_POINTS, directions, heightUseFlags);

	// So we find out the jump destination point, but we also should prepare for jump,
	// select appropriate jump power and rotation.
	// In this case power for the jump should be more than needed to reach that point, because we should get even
	// higher in order to jump out at least later.

	if (des == null)
	    return null;

	JumpHelperData data = getJumpData_internal(des, intention);

	AIStateJump state = new AIStateJump(data.DesX, data.DirX, intention); // Creates state, copies intention and sets destination point for X

	state.initJump(data.NX, data.NY, data.PP, false); // Sets jump parameters

	return state;
    }

    public static AIStateJumpKamikaze jumpAttack(AIIntentionFight intention, int directions, int heightUseFlags) {
	// The first sample is capped at the target's distance, so a close target is not skipped. The
	// cap is at most 70.
	int minDistance = (int) DistanceHelper.getDistance(intention.Target.WarriorBody.Position.X, intention.Warrior.WarriorBody.Position.X);
	minDistance = Math.min(minDistance, JUMP_MIN_DISTANCE);

	DestinationPoint des = findAttackDestination_internal(intention.Warrior, intention.Target, minDistance, ATTACK_POINTS, directions, heightUseFlags);

	// So we find out the jump destination point, but we also should prepare for jump,
	// select appropriate jump power and rotation.
	// In this case power for the jump should be more than needed to reach that point, because we should get even
	// higher in order to jump out at least later.

	if (des == null)
	    return null;

	JumpHelperData data = getJumpData_internal(des, intention);

	AIStateJumpKamikaze state = new AIStateJumpKamikaze(data.DesX, data.DirX, intention); // Creates state, copies intention and sets destination point for X

	state.initJump(data.NX, data.NY, data.PP, false); // Sets jump parameters

	return state;
    }

    /**
     * The launch angle starts at 72 degrees and drops by about 2.45 degrees per Iter, so Iter 11
     * gives about 45 degrees. It is mirrored to the left when the destination lies left of the
     * tank.
     */
    public static JumpHelperData getJumpData_internal(DestinationPoint des, AIIntentionFight intention) {
	Warrior wr = intention.Warrior;
	BodyTankSimple wrBody = wr.WarriorBody;

	float desX = des.X; // Destination X coordinate

	// Here we should convert Iter field of des to power and angle of jump.

	// The power is obtained simply. Divide interval between min and max force into parts equal to number
	// of checked points, then found appropriate part (with respect to position + minus start position).
	float iter = des.Iter;

	float angle = MIN_JUMP_ANGLE - JUMP_ANGLE_STEP * iter;
	float NX = MathNative.cos(angle);
	float NY = MathNative.sin(angle);


	float xDiff = DistanceHelper.getDirectionDistance(wrBody.Position.X, desX);
	if (xDiff < 0) {
	    NX = -NX; // Jump LEFT!!
	}
	int dir = NX > 0 ? 1 : -1;

	// Power without UseMaxPower is 0.5 + Iter * 0.5 / 12. For example, Iter 6 gives 0.75.
	float PP = des.UseMaxPower ? MAX_JUMP_FORCE : MIN_JUMP_FORCE + iter * (MAX_JUMP_FORCE - MIN_JUMP_FORCE) / JUMP_POINTS;

	return new JumpHelperData(NX, -NY, PP, desX, dir);
    }

    private static DestinationPoint findCoolDestination_internal(Warrior wr, Warrior target, int jumpPoints, int directions, int heightUseFlags) {
	BodyTankSimple wrBody = wr.WarriorBody;
	BodyPlatform wrPlatform = wrBody.getTouchingPlatform();

	// Find suitable destination points before jump.
	ArrayList<DestinationPoint> destinations = new ArrayList<DestinationPoint>(jumpPoints << (directions == 3 ? 1 : 0));

	if ((directions & 0x0001) != 0) {
	    checkJumpDestination(wr, wrPlatform, -1, destinations, jumpPoints, JUMP_MIN_DISTANCE, JUMP_STEP_LENGTH, heightUseFlags);
	}

	if ((directions & 0x0002) != 0) {
	    checkJumpDestination(wr, wrPlatform, 1, destinations, jumpPoints, JUMP_MIN_DISTANCE, JUMP_STEP_LENGTH, heightUseFlags);
	}

	// Pass destinations once again to find appropriate point

	return performLandDestinations_internal(wr, target, directions, destinations, heightUseFlags);
    }

    private static DestinationPoint findAttackDestination_internal(Warrior wr, Warrior target, int jumpMinDistance, int jumpPoints, int directions, int heightUseFlags) {
	BodyTankSimple wrBody = wr.WarriorBody;
	BodyPlatform wrPlatform = wrBody.getTouchingPlatform();

	// Find suitable destination points before jump.
	ArrayList<DestinationPoint> destinations = new ArrayList<DestinationPoint>(jumpPoints << (directions == 3 ? 1 : 0));

	if ((directions & 0x0001) != 0) {
	    checkJumpDestination(wr, wrPlatform, -1, destinations, jumpPoints, jumpMinDistance, JUMP_STEP_LENGTH, heightUseFlags);
	}

	if ((directions & 0x0002) != 0) {
	    checkJumpDestination(wr, wrPlatform, 1, destinations, jumpPoints, jumpMinDistance, JUMP_STEP_LENGTH, heightUseFlags);
	}

	// Pass destinations once again to find appropriate point

	return performAttackLandDestinations_internal(wr, target, directions, destinations, heightUseFlags);
    }

    /**
     * Chooses a landing point in three passes, caching each landing check in Possibility (0
     * unchecked, 1 possible, -1 impossible). The first pass picks the flattest reachable point
     * (slope <= 1.1) on the target's side. The second takes the first reachable higher point with
     * slope <= 1.2. The last falls back to the lowest slope / distance-to-bottom score.
     */
    private static DestinationPoint performLandDestinations_internal(Warrior wr, Warrior target, int directions, ArrayList<DestinationPoint> destinations, int heightUseFlags) {
	BodyTankSimple wrBody = wr.WarriorBody;
	float wrX = wrBody.Position.X;
	float wrY = wrBody.Position.Y;
	float wrRot = wrBody.Rotation;

	int count = destinations.size();
	if (count == 0)
	    return null;
	// The heights are scaled below the theoretical jump height to leave a margin: 0.9 with
	// JUMP_ENLARGE_VERTICAL, 0.8 otherwise.
	float K = (heightUseFlags & JUMP_ENLARGE_VERTICAL) != 0 ? 0.9f : 0.8f;
	float power = wr.TankMatter.JumpBoost;
	float minJumpHeight = getJumpHeight(MIN_JUMP_FORCE, power) * K;
	float maxJumpHeight = getJumpHeight(MAX_JUMP_FORCE, power) * K;

	int dir = 0;
	DestinationPoint des = null;
	float k;
	float angle;
	float sin;
	float landK;
	float yC, yT;
	float y = wrY;
	float yDiff;

	float wrW = wr.W2;
	float wrH = wr.H2;
	if (target != null) {
	    yT = target.WarriorBody.Position.Y;
	    if (directions == 3) {
		dir = DistanceHelper.getDirectionDistance(wrX, target.WarriorBody.Position.X) > 0 ? 1 : -1;
	    } else {
		dir = directions == 2 ? 1 : -1;
	    }

	    k = Float.MAX_VALUE;
	    for (int i = 0; i < count; ++i) {
		DestinationPoint d = destinations.get(i);
		landK = d.LandSlope;
		if (d.Direction == dir && landK <= MIN_LAND_FACTOR && (k > landK)) {
		    yC = d.Y;
		    yDiff = y - yC;
		    // A point is accepted when it is not below the tank. It is also accepted when the tank
		    // is above the target and the point lies lower than H2 above the target.
		    if ((yDiff) >= 0 || ((y - yT) < 0 && (yC - yT) > -wrH)) {
			angle = MIN_JUMP_ANGLE - JUMP_ANGLE_STEP * d.Iter;
			sin = 1;

			if (maxJumpHeight * sin > yDiff) {
			    boolean useMaxPower = minJumpHeight * sin <= yDiff ? true : false;
			    int possibility = getJumpIsPossibility(d, wrX, wrY, wrRot, wrW, useMaxPower);
			    d.Possibility = possibility;
			    // Only points whose landing was checked as possible
			    if (d.Possibility != 1)
				continue;
			    des = d;
			    des.UseMaxPower = useMaxPower;


			    k = landK;
			    // A slope of 0.2 or less is flat enough to stop searching. Until then, each later
			    // point replaces the best only if it is flatter.
			    if (k <= SUITABLE_SLOPE_TO_JUMP) {
				break;
			    }
			}
		    }
		}
	    }

	    if (des != null)
		return des;

	}

	y = wrY;
	for (int i = 0; i < count; ++i) {
	    DestinationPoint d = destinations.get(i);
	    if (d.Possibility == -1)
		continue;
	    yC = y - d.Y;
	    if ((des != null && dir != 0 && d.Direction != dir)) {
		continue;
	    }

	    if ((yC) > 0 && d.LandSlope <= 1.2f) {
		angle = MIN_JUMP_ANGLE - JUMP_ANGLE_STEP * d.Iter;
		sin = 1;

		if (maxJumpHeight * sin > yC) {
		    boolean useMaxPower = minJumpHeight * sin <= yC ? true : false;
		    if (d.Possibility == 0) {
			int possibility = getJumpIsPossibility(d, wrX, wrY, wrRot, wrW, useMaxPower);
			d.Possibility = possibility;
			if (possibility == -1)
			    continue;
		    }

		    des = d;
		    des.UseMaxPower = useMaxPower;
		    break;
		}
	    }
	}
	if (des == null) {
	    Landscape land = Landscape.getInstance();
	    int landBottom = land.getHeight() + land.getLandTop();
	    k = Float.MAX_VALUE;
	    for (int i = 0; i < count; ++i) {
		DestinationPoint d = destinations.get(i);
		if (d.Possibility == -1)
		    continue;
		if ((des != null && dir != 0 && d.Direction == dir)) {
		    continue;
		}
		yT = 1f / (landBottom - d.Y);
		yC = yT * d.LandSlope;

		// This score prefers flat points lying far above the land bottom. For example, slope 0.5
		// at 200 above the bottom gives 0.0025, and slope 0.5 at 100 above it gives 0.005.
		if (yC < k) {
		    yDiff = y - d.Y;
		    angle = MIN_JUMP_ANGLE - JUMP_ANGLE_STEP * d.Iter;
		    sin = 1;

		    if (maxJumpHeight * sin > yDiff) {

			boolean useMaxPower = minJumpHeight * sin <= yDiff ? true : false;
			if (d.Possibility == 0) {
			    int possibility = getJumpIsPossibility(d, wrX, wrY, wrRot, wrW, useMaxPower);
			    d.Possibility = possibility;
			    if (possibility == -1)
				continue;
			}

			des = d;
			k = yC;
			des.UseMaxPower = useMaxPower;
		    }
		}
	    }

	    if (des == null)
		return null;
	}
	return des;
    }

    /**
     * Picks the reachable point on the attack side that lies closest to the target, with slope <=
     * 1.1. The landing check always uses the full-power threshold here.
     */
    private static DestinationPoint performAttackLandDestinations_internal(Warrior wr, Warrior target, int directions, ArrayList<DestinationPoint> destinations, int heightUseFlags) {
	BodyTankSimple wrBody = wr.WarriorBody;
	float wrX = wrBody.Position.X;
	float wrY = wrBody.Position.Y;
	float wrRot = wrBody.Rotation;

	float tarX = target.WarriorBody.Position.X;

	int count = destinations.size();
	if (count == 0)
	    return null;

	float K = (heightUseFlags & JUMP_ENLARGE_VERTICAL) != 0 ? 0.9f : 0.8f;
	float power = wr.TankMatter.JumpBoost;
	float minJumpHeight = getJumpHeight(MIN_JUMP_FORCE, power) * K;
	float maxJumpHeight = getJumpHeight(MAX_JUMP_FORCE, power) * K;

	DestinationPoint des = null;
	float sin, yC, tYC;
	float distance, dis;
	int dir;

	float wrW = wr.W2;

	if (directions == 3) {
	    dir = DistanceHelper.getDirectionDistance(wrX, target.WarriorBody.Position.X) > 0 ? 1 : -1;
	} else {
	    dir = directions == 2 ? 1 : -1;
	}

	distance = Float.MAX_VALUE;
	for (int i = count - 1; i >= 0; --i) {
	    DestinationPoint d = destinations.get(i);
	    if ((d.Direction != dir || d.LandSlope > MIN_LAND_FACTOR)) {
		continue;
	    }
	    tYC = d.Y;
	    yC = wrY - tYC;
	    dis = DistanceHelper.getDistance(d.X, tarX);

	    if ((dis < distance)) {
		sin = 1;

		if (maxJumpHeight * sin > yC) {
		    boolean useMaxPower = minJumpHeight * sin <= yC ? true : false;

		    int possibility = getJumpIsPossibility(d, wrX, wrY, wrRot, wrW, true);
		    if (possibility == 1) {
			distance = dis;
			des = d;
			des.UseMaxPower = useMaxPower;
		    }
		}
	    }
	}

	return des;
    }

    private static int getJumpIsPossibility(DestinationPoint d, float wrX, float wrY, float wrRot, float wrW, boolean useMaxPower) {
	if (isJumpLandPossible_internal(d, wrX, wrY, wrRot, wrW, useMaxPower)) {
	    return 1;
	}
	return -1;
    }

    /**
     * Walks the ground columns from the tank's front edge (half width along its rotation, on the
     * jump side) to d.X, wrapping around the landscape width. Smaller Y is higher ground, so dY <
     * 0 is terrain rising. Only ground above the start height counts, because y is clamped to
     * startY.
     */
    private static boolean isJumpLandPossible_internal(DestinationPoint d, float wrX, float wrY, float wrRot, float wrW, boolean useMaxPower) {

	Landscape land = Landscape.getInstance();
	int width = land.getWidth();
	int[] heights = land.getHeightsCache();

	int direction = d.Direction;
	float dWrW = wrW * direction;
	int posX = (int) (wrX + MathNative.cos(wrRot) * dWrW);
	int posY = (int) (wrY + MathNative.sin(wrRot) * dWrW);
	posY -= land.getLandTop();

	int x = DistanceHelper.getX(posX, width);
	int y = heights[x];

	int endX = d.X;

	if (y < 0)
	    y = posY;
	else if (y > posY) {
	    y = posY;
	}

	int startY = y;
	int lastY = startY;
	int shift = -1;
	int maxShift = 0;

	// The landing fails once the accumulated rise exceeds 10 and is at least fail per column
	// walked. For example, a rise of 12 after 4 columns fails with 1.5 (12 >= 6), and a rise of 12
	// after 6 columns passes with 2.2 (12 < 13.2).
	float fail = useMaxPower ? 2.2f : 1.5f;

	// d.X must be a column index in [0, width), otherwise the walk never reaches it. Columns with
	// no ground (y < 0) are stepped over but still counted in shift.
	while (x != endX) {
	    y = heights[x];

	    shift++;
	    if (y < 0) {
		x += direction;
		if (direction > 0) {
		    if (x >= width) {
			x -= width;
		    }
		} else {
		    if (x < 0) {
			x += width;
		    }
		}
		continue;
	    }
	    y = Math.min(startY, y);

	    int dY = y - lastY;

	    if (dY < 0) {
		maxShift -= dY;
		lastY = y;

		// Too steep a descent along the way to the landing point
		if (maxShift > 10 && maxShift >= shift * fail) {
		    return false;
		}
	    }

	    x += direction;
	    if (direction > 0) {
		if (x >= width) {
		    x -= width;
		}
	    } else {
		if (x < 0) {
		    x += width;
		}
	    }
	}

	return true;
    }

    private static void checkJumpDestination(Warrior wr, BodyPlatform wrPlatform, int direction, ArrayList<DestinationPoint> destinations, int jumpPoints, int minDist, int stepLen, int heightUseFlags) {
	Landscape land = Landscape.getInstance();
	float width = land.getWidth();
	int[] heights = land.getHeightsCache();
	int topY = land.getLandTop();

	int wrW2 = (int) wr.W2;
	int wrW2c = wrW2 + 3;
	float wrW2t = wr.W2 + 10;

	// The start is pulled back by one step because the loop advances before each sample. For
	// example, minDist 70 and stepLen 10 give 12 samples at 70, 80 ... 180 from the tank.
	int x = (int) wr.WarriorBody.Position.X + (minDist - stepLen) * direction;
	int y;

	// A set bit in heightUseFlags disables the matching check. Bit 16 (JUMP_ENLARGE_VERTICAL)
	// shares this word, and JUMP_SKIP_ALL sets it too.
	boolean makeTelCheck = ((heightUseFlags & JUMP_SKIP_TELEPORTS) == 0);
	boolean makeEnemiesCheck = ((heightUseFlags & JUMP_SKIP_ENEMIES) == 0);
	boolean makeAvatarCheck = ((heightUseFlags & JUMP_SKIP_AVATAR) == 0);
	boolean makeObsCheck = ((heightUseFlags & JUMP_SKIP_OBSTACLES) == 0);

	JumpDestinationCache jdc = new JumpDestinationCache(BattleField.getInstance().getHeight());

	DestinationPoint dest;
	// Iter records the sample index even when earlier samples were skipped. So a point's distance
	// is always minDist + Iter * stepLen, and callers turn Iter back into an angle and a power.
	for (int i = 0; i < jumpPoints; ++i) {
	    x += direction * stepLen;
	    // A single wrap correction is enough only while stepLen and minDist stay well below the
	    // landscape width.
	    if (direction > 0) {
		if (x >= width) {
		    x -= width;
		}
	    } else {
		if (x < 0) {
		    x += width;
		}
	    }
	    // Don't jump into mines
	    y = heights[x];
	    if (y >= 0) {
		y += topY;
	    }

	    // Don't jump into obstacles, teleports or tanks
	    if (AIHelperObject.hasMineInRadius(x, y, wrPlatform, wrW2c, 8))
		continue;
	    if (makeObsCheck && AIHelperObject.hasObstacleInRadius(x, wrPlatform, wrW2c))
		continue;

	    if (makeTelCheck) {
		y = heights[x];
		if (y >= 0) {
		    // Don't jump into teleport if it is a destination (x, y)
		    if (AIHelperTeleport.hasTeleportRadius(x, y + topY, wrW2c)) {
			continue;
		    }
		}
	    }
	    if (makeEnemiesCheck || makeAvatarCheck) {
		if (AIHelperObject.hasTankInRadius(wr, x, wrPlatform, wrW2t, makeAvatarCheck, makeEnemiesCheck))
		    continue;
	    }

	    // A new JumpDestinationCache is built per scan, sized by the battlefield height.
	    dest = AIHelperLand.getLandingDestination(x, wrW2c, jdc);

	    if (dest != null) {
		dest.Iter = i;
		dest.Direction = direction;

		destinations.add(dest);
	    }
	}
    }

    public static AIStateJump jumpBonus(AIIntentionTakeBonus intention, int directions) {
	Warrior wr = intention.Warrior;

	BodyTankSimple wrBody = wr.WarriorBody;
	Bonus bonus = intention.Bonus;
	Vector2f bPos = bonus.ObstacleBody.Position;

	// If tank is anyway already touching platform, then execute conventional jump.
	BodyPlatform wrPlatform = wrBody.getTouchingPlatform();
	if (wrPlatform != null)
	    return null;

	// Find any landing points under bonus

	JumpDestinationCache jdc = new JumpDestinationCache(BattleField.getInstance().getHeight());
	DestinationPoint dest = AIHelperJump.getJumpDestinationPoint(Math.round(bPos.X), Math.round(bPos.Y), wrPlatform, wr, jdc);

	if (dest == null)
	    return null;

	ArrayList<DestinationPoint> destinations = new ArrayList<DestinationPoint>(1);
	destinations.add(dest);
	// The single candidate is passed with no target, so only the fallback scoring decides.
	DestinationPoint des = performLandOutDestinations_internal(wr, null, directions, destinations, (float) Math.PI / 2f, false);

	// So we find out the jump destination point, but we also should prepare for jump,
	// select appropriate jump power and rotation.
	// In this case power for the jump should be more than needed to reach that point, because we should get even
	// higher in order to jump out at least later.

	if (des == null)
	    return null;

	float desX = des.X; // Destination X coordinate
	int dir = DistanceHelper.getDirectionDistance(wrBody.Position.X, des.X) > 0 ? 1 : -1;

	AIStateJump state;
	state = new AIStateJump(desX, dir, intention); // Creates state, copies intention and sets destination point for X

	// Here we should convert Iter field of des to power and angle of jump.

	// The power is obtained simply. Divide interval between min and max force into parts equal to number
	// of checked points, then found appropriate part (with respect to position + minus start position).
	float iter = des.Iter;
	float angle = (float) Math.PI / 2f - JUMP_OUT_ANGLE_STEP * iter;
	float NX = MathNative.cos(angle);
	float NY = MathNative.sin(angle);

	float PP = des.UseMaxPower ? MAX_JUMP_FORCE : MIN_JUMP_FORCE + (MAX_JUMP_FORCE - MIN_JUMP_FORCE) * iter / JUMP_POINTS;

	state.initJump(NX * dir, -NY, PP, true); // Sets jump parameters
	return state;
    }

    /**
     * Unlike checkJumpDestination, y here is already a world Y and is not shifted by the land top.
     */
    public static DestinationPoint getJumpDestinationPoint(int x, int y, BodyPlatform wrPlatform, Warrior wr, JumpDestinationCache jdc) {
	int wrW2 = (int) wr.W2 + 3;

	// Don't jump into mines
	if (AIHelperObject.hasMineInRadius(x, y, wrPlatform, wrW2, 8))
	    return null;
	// Don't jump into obstacles and tanks
	else if (AIHelperObject.hasObstacleInRadius(x, wrPlatform, wrW2))
	    return null;
	else // Don't jump into teleport if it is a destination (x, y)
	    if (y >= 0 && AIHelperTeleport.hasTeleportRadius(x, y, wrW2))
		return null;
	// W2 + 3 + 7 gives the same tank clearance, W2 + 10, as the scan in checkJumpDestination.
	int wrW2t = (int) (wrW2 + 7);
	if (AIHelperObject.hasTankInRadius(wr, x, wrPlatform, wrW2t, true, true))
	    return null;
	return AIHelperLand.getLandingDestination(x, wrW2, jdc);
    }

    /**
     * Steers the tank in the air so that its predicted horizontal travel ends at DestinationX. It
     * pushes back when the prediction overshoots or the target is behind, pushes forward when it
     * falls short, and does nothing within 1 unit.
     */
    public static void adjustJump(AIStateJump state, float tpf) {
	Warrior wr = state.getWarrior();

	float tarX = state.DestinationX;
	float wrX = wr.WarriorBody.Position.X;
	float distX = DistanceHelper.getDirectionDistance(wrX, tarX);

	Vector2f wrVel = wr.WarriorBody.Velocity;
	float velX = wrVel.X;

	int dir = state.Direction;
	// Correction runs only while moving along the jump direction, or during a Flight jump with
	// positive Y velocity. Y grows downward here, since jump vectors use -sin.
	boolean flightJump = state.Flight && wrVel.Y > 0f;
	if (!(flightJump || (dir * velX) >= 0f)) {
	    return;
	}

	PhysicsParameters physPar = Physics.Instance.PhysicsParams;
	float a = physPar.JumpAcceleration * state.VecX;
	float jumpTime = physPar.JumpDuration - state.getTime();
	if (jumpTime < 0) {
	    jumpTime = 0;
	}
	// Horizontal damping always acts against the jump direction. So during the powered time the
	// net horizontal acceleration is a + jDmp.
	float jDmp = -dir * physPar.JumpHorizontalDamping;
	float path = velX * jumpTime + (a + jDmp) * jumpTime * jumpTime / 2f;
	float curVel = velX + (a + jDmp) * jumpTime;
	// If the velocity left after the powered phase still points along dir, it has the opposite
	// sign to jDmp and invTime comes out negative. The coasting distance until damping stops the
	// tank is then added: curVel² / (2 * |jDmp|). A velocity already reversed adds nothing.
	float invTime = curVel / jDmp;
	float invPath = 0;
	if (invTime < 0) {
	    invTime = -invTime;
	    invPath = curVel * invTime + jDmp * invTime * invTime / 2f;
	}

	float s = path + invPath;

	float as = Math.abs(s);
	float adist = Math.abs(distX);

	if (Math.abs(as - adist) > 1f) {
	    if (as > adist || dir * distX < 0) {
		dir = -dir;
	    }

	    TankActionJump action = (TankActionJump) wr.Action;
	    action.flyMove(dir, tpf);
	}
    }

    /**
     * Falls back to a vertical jump with zero power when no jump-out destination is found or the
     * tank stands on a platform.
     */
    public static AIStateJump jumpUp(AIIntention intention) {
	AIStateJump state = jumpUp_internal(intention);
	if (state == null) {
	    state = new AIStateJumpUp(intention.Warrior.WarriorBody.Position.X, intention);
	    state.initJump(0, -1, 0, false);
	}
	return state;
    }

    /**
     * Jump height is computed in two phases. The first is the powered phase of JumpDuration, with
     * net acceleration acc - gravity, where gravity already includes vertical damping. The second
     * is a coast until vertical speed reaches zero, which gives s2 = maxSpeed² / (2 * gravity).
     * For example, startSpeed 2, acc 1, gravity 0.5 and t1 2 give maxSpeed 3, s1 5, t2 6, s2 9 and
     * a height of 14.
     */
    public static float getJumpHeight(float jumpForce, float jmpBoost) {
	PhysicsParameters pp = Physics.Instance.PhysicsParams;
	float startSpeed = pp.JumpStartSpeed * jmpBoost;
	float t1 = pp.JumpDuration;
	float acc = pp.JumpAcceleration * jumpForce * jmpBoost;
	float gravity = pp.ObjectsGravitySpeed + pp.JumpVerticalDamping;
	float maxSpeed = startSpeed + acc * t1 - gravity * t1;
	float t2 = maxSpeed / gravity;

	float s1 = startSpeed * t1 + (acc - gravity) * t1 * t1 / 2f;
	float s2 = maxSpeed * t2 - gravity * t2 * t2 / 2f;
	return s1 + s2;
    }
}

/*
 * A single camera reached through Instance, so create must run before any static method. X wraps
 * around the world width, and Y is held between margin and world height minus screen height minus
 * margin. Each frame updateWithWind drifts the cloud layers with the wind, then steps the view
 * toward the current CameraAnchor at that anchor's Speed. Most requests for a new anchor replace
 * the current one only when it is inactive or has a lower priority. Shot anchors always replace
 * it, and drone anchors also replace one of equal priority. resize must set ScreenHeight before
 * checkY clamps correctly.
 */
package com.lorsarel.gtanx.common.controls.camera;

import com.lorsarel.gtanx.common.data.GameOptions;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public class Camera {
	
	
// Representation
//--------------------------------------------------------------------------------------------	
	private Camera(int worldWidth, int worldHeight, int bgWidth, int bgHeight, int cloudsCount, int offsetLava) {
		// Starts at the bottom of the world; resize later caps it to WorldHeight minus the screen
		// height.
		Y = worldHeight;
		
		ShiftX = X;
		SkyOffsets = new float[cloudsCount];
		
		WorldWidth = worldWidth;
		LavaOffset = offsetLava;
		// WorldHeight includes the lava offset below the level, while worldHeightOnly leaves it
		// out for vertical parallax.
		WorldHeight = worldHeight + offsetLava;
		worldHeightOnly = worldHeight;
		
		BackgroundWidth = bgWidth;
		BackgroundHeight = bgHeight;
		
		// Example: background 1000 wide in a 4000-wide world gives 0.25.
		ParallaxHorCoef = ((float)bgWidth) / worldWidth;
	}
	
	public static Camera create(int worldWidth, int worldHeight, int bgWidth, int bgHeight, int cloudsCount, int offsetLava) {
		Instance = new Camera(worldWidth, worldHeight, bgWidth, bgHeight, cloudsCount, offsetLava);
		return Instance;
	}
	
	public static void destroy() {
		Instance = null;
	}
	
// Attributes
//--------------------------------------------------------------------------------------------	
	public float X = 0;
	public float Y;
	public float ShiftX;
	public float WorldWidth;
	public float WorldHeight;
	
	public float LavaOffset;	//смещение нуля за низ уровня
	private float worldHeightOnly;	//высота уровня без lavaOffset
	
	public float ParallaxHorCoef;	//horizontal paralax
	public float ParallaxVerCoef;	// vertical paralax
	
	/**
	 * Размеры экрана, делённые на Scale
	 */
	public float ScreenWidth;
	public float ScreenHeight;
	public float Scale;
	
	public float BackgroundWidth;
	public float BackgroundHeight;

	public float[] SkyOffsets; // clouds offsets

	private float margin;

	public static Camera Instance;

	private CameraAnchor anchor;
	
// Operations
//--------------------------------------------------------------------------------------------
	
	public static void resizeCamera(int w, int h, float scale) {
		Instance.resize(w, h, scale);
	}
	
	private void resize(int screenWidth, int screenHeight, float scale) {
		// Screen sizes are stored in world units; example: 1200 px at scale 1.5 gives 800.
		float w = (float) screenWidth / scale;
		float h = (float) screenHeight / scale;
		ScreenWidth = w;
		ScreenHeight = h;

		// Example: background height 600, screen 400, level 1400 gives (600-400)/(1400-400) = 0.2.
		ParallaxVerCoef = (BackgroundHeight - h) / (worldHeightOnly - h);

		Scale = scale;

		Y = Math.min(Y, WorldHeight - h);
		float maxX = WorldWidth - w;
		if (X > maxX) {
			X = checkX(X);
		}

	}
	
	public static void rescaleCamera(int w, int h, float scale) {
		Instance.rescale(w, h, scale);
	}
	
	private void rescale(int screenWidth, int screenHeight, float scale) {
		float prevWidth = ScreenWidth;
		float prevHeight = ScreenHeight;
		// Keeps the view centred: half of the size change moves the origin. Example: width 800
		// shrinking to 600 gives dw 200, so X moves by 100.
		resize(screenWidth, screenHeight, scale);
		
		float dw = prevWidth - ScreenWidth;
		float dh = prevHeight - ScreenHeight;
		X = checkX(X + dw / 2f);
		Y = checkY(Y + dh / 2f);
		
		ShiftX += dw / 2f;
		ShiftX %= WorldWidth;
	}
	
	public static void updateWithWind(float dt) {
		Instance.updateCamera(dt);
	}
	
	private void updateCamera(float dt) {
		GameOptions config = GameOptions.Instance;
		Physics phiw = Physics.Instance;
		
		// update clouds
		{
			// Cloud speed grows linearly with |WindSteps| from MinClouds to MaxClouds. Example:
			// Min 1, Max 3, config steps 10, wind -5 gives 2*5/10+1 = 2, then times MeterLength,
			// made negative.
			final float diffWindStrength = config.MaxClouds - config.MinClouds;
			float moveSpeed = diffWindStrength * Math.abs(phiw.Wind.WindSteps)
							/ config.WindSteps + config.MinClouds;
			
			moveSpeed *= phiw.MeterLength;

			if (phiw.Wind.WindSteps < 0) {
				moveSpeed = -moveSpeed;
			}
			
			float off = moveSpeed * dt;
			
			// Layer 0 moves by off, layer 1 by 1.5 times off, layer 2 by 2.25 times off, and so
			// on.
			for (int i = 0, cnt = SkyOffsets.length; i < cnt; i++) {
				SkyOffsets[i] += off;
				// each next sky layer fly faster
				off *= 1.5f;
			}
		}
		
		CameraAnchor an = anchor;
		if (an == null) {
			return;
		}
		
		// An inactive anchor is swapped for its next(), which is null in the base class, and the
		// camera stays put for this frame.
		if (an.isActive()) {
			an.prepare();
		} else {
			anchor = an.next();
			return;
		}
		
		// The target is wrapped and clamped the same way as the camera, so the view can settle
		// exactly on it.
		float dstX = checkX(an.X);
		float dstY = checkY(an.Y);

		float x = X;
		float y = Y;

		float dx = DistanceHelper.getDirectionDistance(x, dstX);
		float dy = dstY - y;

		// Within half a unit on both axes the anchor is told it fits and nothing moves.
		if (checkFitness(dx, dy)) {
			return;
		}

		// The step Speed*dt is split along the normalised offset. Example: dx 30, dy 40 gives len
		// 50; Speed 100 and dt 0.1 give a step of 10, so x grows by 6 and y by 8.
		float distance = an.Speed * dt;

		float len = (float) MathNative.sqrt(dx * dx + dy * dy);

		if (dx != 0) {
			float kx = dx / len;
			x += kx * distance;

			float tempDX = DistanceHelper.getDirectionDistance(x, dstX);

			// If the remaining distance changed sign, the step overshot, so x snaps to the target.
			if (dx < 0) {
				if (tempDX > 0) {
					x = dstX;
				}
			} else {
				if (tempDX < 0) {
					x = dstX;
				}
			}
			// ShiftX adds the real horizontal move before X is wrapped, then is kept within
			// WorldWidth by %, which keeps the sign of the dividend.
			float diff = x - X;
			ShiftX += diff;
			ShiftX = ShiftX % WorldWidth;

			x = checkX(x);
			X = x;
		}

		if (dy != 0) {
			y += (dy / len) * distance;

			if (dy < 0) {
				// A step that crossed dstY snaps to it.
				if (y <= dstY && Y >= dstY) {
					y = dstY;
				}
			} else {
				if (y >= dstY && Y <= dstY) {
					y = dstY;
				}
			}

			y = checkY(y);
			Y = y;
		}
		
		dx = DistanceHelper.getDirectionDistance(x, dstX);
		dy = dstY - y;

		// A second check here lets the anchor learn it fits on the same frame it arrives; the
		// result is not needed.
		checkFitness(dx, dy);
	}
	
	/**
	 * Unlike dragCamera, this leaves ShiftX unchanged.
	 */
	public final void update(float dx, float dy) {
		X = checkX(X + dx);
		Y = checkY(Y + dy);
	}
	
	/**
	 * Expects a non-null anchor; updateCamera calls it only after its null check.
	 */
	private boolean checkFitness(float dx, float dy) {
		if (Math.abs(dx) < 0.5f && Math.abs(dy) < 0.5f) {
			anchor.fit();
			return true;
		}
		return false;
	}
	
	public static void drag(int dx, int dy) {
		Instance.dragCamera(dx, dy);
	}
	
	private void dragCamera(int dx, int dy) {
		X = checkX(X + dx);
		// Here ShiftX is not reduced modulo WorldWidth.
		ShiftX = ShiftX + dx;
		Y = checkY(Y + dy);
	}
	
	public static CameraAnchor chaseShot(RealShot shot, float speed) {
		CameraAnchor anchor = Instance.chaseShot_internal(shot.ShotBody, speed);
		return anchor;
	}
	
	public static CameraAnchor chaseEgg(ObstacleEgg egg) {
		CameraAnchor anchor = Instance.chaseShot_internal(egg.ObstacleBody, egg.MaxShotSpeed);
		return anchor;
	}
	
	/**
	 * Installs the anchor whatever the current anchor's priority is.
	 */
	private CameraAnchor chaseShot_internal(Body body, float speed) {
		CameraAnchor an = new CameraAnchorShot(speed, body, CameraAnchor.PRIORITY_SHOOT);
		Instance.changeCameraAnchor(an);
		return an;
	}

	// check x
	//--------------------------------------------------------------------------------------------
	public final float checkX(float value) {
		// Wraps only once. Example: WorldWidth 2000 turns -50 into 1950 and 2100 into 100.
		if (value < 0) {
			value = WorldWidth + value;
		} else if (value >= WorldWidth) {
			value = value - WorldWidth;
		}
		return value;
	}

	// check y
	//--------------------------------------------------------------------------------------------
	public final float checkY(float value) {
		// Example: WorldHeight 1500, ScreenHeight 500, margin 20 gives Y limits of 20 to 980; the
		// lower bound is tested first.
		if (value < margin) {
			value = margin;
		} else if (value > WorldHeight - ScreenHeight - margin) {
			value = WorldHeight - ScreenHeight - margin;
		}
		return value;
	}

	public static void centerAvatarPoint(Body body) {
		Instance.centerBodyPoint_internal(body, CameraAnchor.PRIORITY_AVATAR_MOVE);
	}
	
	/**
	 * An equal-priority request leaves the current active anchor in place.
	 */
	private void centerBodyPoint_internal(Body body, int priority) {
		boolean needAnchor = true;
		
		if (anchor != null && anchor.isActive()) {
			needAnchor = (anchor.Priority < priority);
		}
		
		if (needAnchor) {
			CameraAnchor an = new CameraAnchorBody(body, priority);
			changeCameraAnchor(an);
		}
	}
	
	private synchronized void changeCameraAnchor(CameraAnchor an) {
		anchor = an;
	}
	
	public static void centerPoint(Body body) {
		Instance.centerBodyPoint_internal(body, CameraAnchor.PRIORITY_IDLE);
	}
	
	public static void centerPoint(float x, float y) {
		Instance.centerPositionPoint_internal(x, y, CameraAnchor.PRIORITY_IDLE);
	}

	public static void dronePoint(float x, float y) {
		Instance.dronePoint_internal(x, y);
	}

	private void dronePoint_internal(float x, float y) {
		// Uses <= so a new drone request replaces an active drone anchor; the old one is passed on
		// so the new one can stay attached.
		if (anchor == null || !anchor.isActive() || anchor.Priority <= CameraAnchor.PRIORITY_DRONE_POINT) {
			CameraAnchor an = new CameraAnchorDronePoint(anchor, x, y, CameraAnchor.PRIORITY_DRONE_POINT);
			changeCameraAnchor(an);
		}
	}
	
	private void centerPositionPoint_internal(float x, float y, int priority) {
		boolean needAnchor = true;
		
		if (anchor != null && anchor.isActive()) {
			needAnchor = (anchor.Priority < priority);
		}
		
		if (needAnchor) {
			CameraAnchor an = new CameraAnchorPosition(x, y, priority);
			changeCameraAnchor(an);
		}
	}
	
	public static void warriorPoint(Warrior warrior) {
		Instance.centerBodyPoint_internal(warrior.WarriorBody, CameraAnchor.PRIORITY_CENTER_WARRIOR);
	}

	/**
	 * Uses the same priority rule as centerBodyPoint_internal, at priority 100, with a look-ahead
	 * movement anchor.
	 */
	public static void movePoint(Warrior warrior) {
		boolean needChange = true;
		CameraAnchor anchor = Instance.anchor;

		if (anchor != null && anchor.isActive()) {
			needChange = (anchor.Priority < CameraAnchor.PRIORITY_MOVE);
		}

		if (needChange) {
			Instance.changeCameraAnchor(new CameraAnchorMovement(warrior,
					CameraAnchor.PRIORITY_MOVE));
		}
	}
	
	public static void jumpPoint(Warrior warrior) {
		boolean needChange = true;
		CameraAnchor anchor = Instance.anchor;
		
		if (anchor != null && anchor.isActive()) {
			needChange = (anchor.Priority < CameraAnchor.PRIORITY_MOVE);
		}
		
		if (needChange) {
			Instance.changeCameraAnchor(new CameraAnchorJump(warrior,
					CameraAnchor.PRIORITY_MOVE));
		}
	}
	
	public static void teleportPoint(float x, float y) {
		boolean needChange = true;
		CameraAnchor anchor = Instance.anchor;
		
		if (anchor != null && anchor.isActive()) {
			needChange = (anchor.Priority < CameraAnchor.PRIORITY_TELEPORT);
		}
		
		if (needChange) {
			CameraAnchorPosition an = new CameraAnchorPosition(x, y, CameraAnchor.PRIORITY_TELEPORT);
			// Teleport anchors travel at 1.5 times the default speed.
			an.Speed = an.Speed * 1.5f;
			Instance.changeCameraAnchor(an);
		}
	}

	public static boolean isMoving() {
		return Instance.anchor != null && Instance.anchor.isMoving();
	}
	
	public static void stopMoving() {
		if (Instance.anchor != null) {
			Instance.anchor.stop();
		}
	}
	
	public static void makeMargins(float value) {
		Instance.makeMargins_internal(value);
	}
	
	/**
	 * The current position is clamped again at once, so the new margin takes effect before the
	 * next move.
	 */
	private void makeMargins_internal(float value) {
		margin = value;

		X = checkX(X);
		Y = checkY(Y);
	}
	
	public static void move(float dx, float dy) {
		Instance.move_internal(dx, dy);
	}
	
	private void move_internal(float dx, float dy) {
		float x = checkX(X + dx);
		float y = checkY(Y + dy);

		X = x;
		Y = y;
	}
	
	/**
	 * stop also marks the anchor stopped, so a jump anchor hands over to no follow-up after a
	 * touch.
	 */
	public static void onTouch() {
		CameraAnchor anchor = Instance.anchor;
		if (anchor != null) {
			if (anchor.isActive()) {
				anchor.stop();
			}
		}
	}
	
	/**
	 * Dragging is refused while an active anchor has priority 20 or more, which includes avatar,
	 * warrior-centre, move and jump anchors.
	 */
	public static boolean mayUseDrag() {
		CameraAnchor anchor = Instance.anchor;
		return ((anchor == null) || !anchor.isActive() ||
				(anchor.Priority < CameraAnchor.PRIORITY_AVATAR_MOVE));
	}
	
	public static void startPosition(Body body) {
		Instance.startPosition_internal(body);
	}
	
	private void startPosition_internal(Body body) {
		Vector2f pos = body.Position;
		// Centres the body at once, with no anchor and no animation.
		float x = pos.X - ScreenWidth / 2;
		float y = pos.Y - ScreenHeight / 2;
		
		X = checkX(x);
		Y = checkY(y);
	}
}

/*
 * Queues sprite frames for every kind of scene effect held by the BattleField singleton onto the
 * GLSurfaceSprite surfaces the caller passes in. Each public draw method reads one effect list
 * (background animations, background vehicle, back, battle, logic, lava and UI effects), switches
 * on EffectType to a private helper, picks the current frame from the effect's time, and asks
 * DeviceScreen for a screen X. DeviceScreen returns Float.MAX_VALUE when the item is off-screen,
 * and the item is then skipped. The class keeps no state of its own and reads everything from
 * BattleField, Camera and the CharacterData singletons. Frame selection is shared: time is brought
 * into [0, duration) and scaled by the frame count.
 */
package com.lorsarel.gtanx.device.renderer.opengl;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.logic.helpers.SpriteHelper;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.PseudoBody;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.gtanx.common.objects.effects.back.BackAnimationEffect;
import com.lorsarel.gtanx.common.objects.effects.back.BackMeteor;
import com.lorsarel.gtanx.common.objects.effects.back.BossCannonLight;
import com.lorsarel.gtanx.common.objects.effects.back.PlatformFire;
import com.lorsarel.gtanx.common.objects.effects.back.TutorialFlag;
import com.lorsarel.gtanx.common.objects.effects.battle.AngelEffect;
import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;
import com.lorsarel.gtanx.common.objects.effects.battle.GunFire;
import com.lorsarel.gtanx.common.objects.effects.battle.HealEffect;
import com.lorsarel.gtanx.common.objects.effects.battle.LaserEffect;
import com.lorsarel.gtanx.common.objects.effects.battle.LighteningStrike;
import com.lorsarel.gtanx.common.objects.effects.battle.Napalm;
import com.lorsarel.gtanx.common.objects.effects.battle.RocketEngine;
import com.lorsarel.gtanx.common.objects.effects.battle.TailSmokeEffect;
import com.lorsarel.gtanx.common.objects.effects.battle.TankDust;
import com.lorsarel.gtanx.common.objects.effects.battle.VerticalRayEffect;
import com.lorsarel.gtanx.common.objects.effects.lavabubbles.LavaBubbles;
import com.lorsarel.gtanx.common.objects.effects.logic.LogicSceneEffect;
import com.lorsarel.gtanx.common.objects.effects.logic.ToxicCloud;
import com.lorsarel.gtanx.common.objects.effects.notifications.NotificationAction;
import com.lorsarel.gtanx.common.objects.effects.ui.NotificationEffect;
import com.lorsarel.gtanx.common.objects.effects.ui.PopupBonusEffect;
import com.lorsarel.gtanx.common.objects.effects.ui.PopupFrameEffect;
import com.lorsarel.gtanx.common.objects.effects.ui.PopupTextEffect;
import com.lorsarel.gtanx.common.objects.effects.ui.PopupWeaponryEffect;
import com.lorsarel.gtanx.common.objects.effects.ui.SplashEffect;
import com.lorsarel.gtanx.common.objects.effects.vehicles.BackVehicle;
import com.lorsarel.gtanx.common.objects.effects.vehicles.BackVehicleShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.ShotEffect;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.gtanx.renderer.CharacterDataLava;
import com.lorsarel.gtanx.renderer.DeviceScreen;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceColorScreen;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLCharacterDataBase;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSubimage;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

/**
 * OpenGL scene effect renderer. Renders the effects and animated objects on the field.
 */
final public class SceneEffectRenderer 
{			
	
	// ------------------------------------------------------------------------------------------------------------------------------------------
	// Background effect [BACKGROUND ANIM, BACKGROUND VEHICLE, BACKGROUND ANIM, BACKGROUND EFFECT]
	// ------------------------------------------------------------------------------------------------------------------------------------------

	public final void drawBackgroundAnimations(GLSurfaceSprite surfaceBackAnimation)
	{
		// Queues each background animation whose frame overlaps the screen vertically after the
		// parallax shift, at the horizontal position DeviceScreen returns for the background
		// layer.
		BattleField battleField = BattleField.getInstance();
		
		BackAnimationEffect[] backAnimations = battleField.BackgroundAnimations;
		// A null array means the field has no background animations, so nothing is queued.
		if (backAnimations == null)
		{
			return;
		}
		
		for (BackAnimationEffect animation : backAnimations)
		{
			GLFrame frame = animation.getFrame();
			// An animation with no current frame is skipped rather than drawn.
			if (frame == null)
			{
				continue;
			}
			
			float globalY = animation.Y;
			// The camera Y is scaled by the vertical parallax coefficient. For example, camera Y
			// 200 with coefficient 0.5 gives camPosY 100, so an animation at Y 300 is tested at
			// drawY 200.
			float camPosY = Camera.Instance.Y * Camera.Instance.ParallaxVerCoef;
			float drawY = globalY - camPosY;
			// Top and Bottom are offsets from the frame anchor. The frame is kept only when its
			// bottom edge is below the screen top and its top edge is above Screen.Height. For
			// example, Top -20, Bottom 20 and drawY 5 give 25 > 0 and -15 < Height, so it is
			// drawn.
			if (frame.Bottom + drawY > 0 && frame.Top + drawY < Screen.Height)
			{
				// The horizontal half-extent used for culling is the larger of the left extent and
				// the right extent minus one. For example, Left -16 and Right 17 both give 16.
				float radius = Math.max(-frame.Left, frame.Right - 1);
				float px = DeviceScreen.getBackgroundDrawX(animation.X, radius);
				// Float.MAX_VALUE is the off-screen result of the DeviceScreen draw-X helpers, and
				// every draw in this class tests for it.
				if (px != Float.MAX_VALUE)
				{
					// drawY is used only for the visibility test. The surface receives the
					// unshifted globalY.
					surfaceBackAnimation.addFrame(px, globalY, animation.Flip, frame);
				}
			}
		}		
	}	
		
	public final void drawBackgroundVehicle(GLSurfaceSprite surfaceBack)
	{
		// Queues the vehicle's shots, then its Back animations, its own frame, and then its Front
		// animations, all in that order on one surface.
		BattleField battleField = BattleField.getInstance();
		BackVehicle backVehicle = battleField.Vehicle;
		if (backVehicle == null)
		{
			return;
		}

		// Shots are queued before the visibility check, so they still render while the vehicle
		// itself is hidden.
		if (backVehicle.Shots != null)
		{
			for (BackVehicleShot shot : backVehicle.Shots)
			{
				SceneEffectRenderer.drawFrame(surfaceBack, shot.Frame, shot.X, shot.Y, 0, shot.isFlip());
			}	
		}
		
		if (!backVehicle.isVisible())
		{
			return;
		}
		
		// Every attached animation uses the vehicle's Time, so all parts stay in step with each
		// other.
		int time = backVehicle.Time;
		float dx = backVehicle.X;
		float dy = backVehicle.Y;
		boolean flip = backVehicle.isFlip();

		// Back animations are queued before the vehicle frame and Front animations after it.
		if (backVehicle.Back != null)
		{
			// Draw
			drawAnimations(surfaceBack, backVehicle.Back, time, dx, dy, flip);
		}
		
		GLFrame vehicleFrame = backVehicle.Frame;
		SceneEffectRenderer.drawFrame(surfaceBack, vehicleFrame, dx, dy, 0, flip);
		
		if (backVehicle.Front != null)
		{
			// Draw
			drawAnimations(surfaceBack, backVehicle.Front, time, dx, dy, flip);
		}
	}
	
	/**
	 * Draws each attached AnimationEffect at the host position plus the effect's own offset, using
	 * the shared time and no rotation.
	 */
	private void drawAnimations(GLSurfaceSprite surfaceBackEffect, AnimationEffect[] animations, int time, float x, float y, boolean flip)
	{
		for (AnimationEffect eff : animations)
		{
			// When the host is flipped, the X offset is mirrored. For example, host X 100 with
			// offset 10 gives 110 normally and 90 when flipped.
			float tx = x + (flip ? -eff.X : eff.X);
			float ty = y + eff.Y;
		
			drawGameAnimation(surfaceBackEffect, eff.Animation, time, tx, ty, 0, flip);
		}
	}
	
	
	public final void drawBackEffects(GLSurfaceSprite surfaceBackEffect)
	{
		// Only the first BackEffectsSize slots of the array are read. Any entries beyond that
		// count are ignored.
		BattleField battleField = BattleField.getInstance();
		SceneEffect[] backEffects = battleField.BackEffects;
		int backEffectsCount = battleField.BackEffectsSize;
		for (int i = 0; i < backEffectsCount; ++i)
		{
			SceneEffect backEffect = backEffects[i];
			// EffectType decides which subclass the effect is cast to. An effect whose type number
			// does not match its class would fail the cast.
			switch(backEffect.EffectType)
			{
			case 0:	// PlatformFire
			{
				PlatformFire animationEffect = (PlatformFire)backEffect;
				Vector2f position = animationEffect.Body.Position;
				GLAnimation animation = animationEffect.Animation;
				int time = animationEffect.Time;
				// The fire is placed at its body's position plus its own X/Y offset.
				float globalX = position.X + animationEffect.X;
				float globalY = position.Y + animationEffect.Y;
				drawGameAnimation(surfaceBackEffect, animation, time, globalX, globalY, 0, animationEffect.Flip);
				break;
			}

			case 1:	// BackMeteor
			{
				BackMeteor meteor = (BackMeteor)backEffect;
				// A meteor rotates by its Angle and is never flipped.
				drawGameAnimation(surfaceBackEffect, meteor.Animation, meteor.Time, meteor.X, meteor.Y, meteor.Angle, false);
				break;
			}

			case 2:	// BossCannonLight
			{
				BossCannonLight light = (BossCannonLight)backEffect;
				// The cannon light is drawn only while the cannon still has health.
				if (light.Cannon.Health > 0)
				{
					drawBossLight_internal(surfaceBackEffect, light);
				}
				break;
			}
			case 3:	// TutorialFlag
			{
				TutorialFlag flag = (TutorialFlag)backEffect;
				Vector2f position = flag.Body.Position;
				GLFrame glFrame = flag.Frame;
				float dy = position.Y;
				// The flag uses -Top, its extent above the anchor, as its culling radius, rather
				// than the horizontal extents the other effects use.
				float dx = DeviceScreen.getLandDrawX(position.X, dy, -glFrame.Top);
				if (dx != Float.MAX_VALUE)
				{
					surfaceBackEffect.addFrame(dx, dy, glFrame);
				}
				break;
			}				
			default:
			{
				// A back effect with any other type number stops rendering with a
				// RuntimeException.
				throw new RuntimeException("!!! IMPOSSIBLE !!");				
			}
			
			}
		}
		
	}
	
	
	// ------------------------------------------------------------------------------------------------------------------------------------------
	// Battle effect [TAIL SMOKE, BATTLE ANIM, GUN FIRE, NAPALM, BATTLE EFFECT]
	// ------------------------------------------------------------------------------------------------------------------------------------------	
	
	
	public final void drawBattleEffects(GLSurfaceSprite surfaceAnim)
	{
		// Walks the first BattleEffectsSize battle effects and sends each one to its drawing
		// routine by EffectType.
		BattleField battleField = BattleField.getInstance();
		SceneEffect[] battleEffects = battleField.BattleEffects;
		int battleEffectsCount = battleField.BattleEffectsSize;
		for (int i = 0; i < battleEffectsCount; ++i)
		{
			SceneEffect battleEffect = battleEffects[i];
			switch(battleEffect.EffectType)
			{
			case 0:	// AnimationEffect
			{
				AnimationEffect animationEffect = (AnimationEffect)battleEffect;
				GLAnimation animation = animationEffect.Animation;
				int time = animationEffect.Time;
				float dx = animationEffect.X;
				float dy = animationEffect.Y;
				// Generic animations keep their own Angle and Flip.
				drawGameAnimation(surfaceAnim, animation, time, dx, dy, animationEffect.Angle, animationEffect.Flip);
				break;
			}
			case 1:	// TailSmokeEffect
			{
				TailSmokeEffect tailSmokeEffect = (TailSmokeEffect)battleEffect;
				drawTailSmoke_internal(surfaceAnim, tailSmokeEffect);
				break;
			}
			
			case 2:	// GunFire
			{
				// drawGunFire receives the base SceneEffect and does the cast itself.
				drawGunFire(surfaceAnim, battleEffect);
				break;
			}
			
			case 3:	// Napalm
			{
				Napalm napalm = (Napalm)battleEffect;
				drawNapalm(surfaceAnim, napalm);
				break;
			}
			
			case 4: // HealEffect
			{
				HealEffect glHealEffect = (HealEffect)battleEffect;
				drawHeal_internal(surfaceAnim, glHealEffect);
				break;
			}

			case 5: // TankDust
			{
				TankDust tankDust = (TankDust)battleEffect;
				drawTankDust_internal(surfaceAnim, tankDust);
				break;
			}
			
			case 6:
			{
				RocketEngine rocketEngine = (RocketEngine)battleEffect;
				drawRocketEngine_internal(surfaceAnim, rocketEngine);
				break;
			}
			
			case 7: // AngelEffect
			{
				AngelEffect angelEffect = (AngelEffect)battleEffect;
				// The angel animation is drawn without rotation or flip.
				drawGameAnimation(surfaceAnim, angelEffect.Animation, angelEffect.Time, angelEffect.X, angelEffect.Y, 0, false);
				break;
			}
			
			case 8:
			{
				LaserEffect laserEffect = (LaserEffect)battleEffect;
				drawLaser_internal(surfaceAnim, laserEffect);
				break;
			}
			
			case 9:
			{
				VerticalRayEffect verticalRayEffect = (VerticalRayEffect)battleEffect;
				drawVerticalRay_internal(surfaceAnim, verticalRayEffect);
				break;
			}
			
			default:
			{
				// Every type number not handled above, including values of 10 or more and negative
				// values, is cast to LighteningStrike.
				LighteningStrike lighteningStrike = (LighteningStrike)battleEffect;
				drawLighteningStrike_internal(surfaceAnim, lighteningStrike);
			}
			}
		}
		
	}
	
	
	// ------------------------------------------------------------------------------------------------------------------------------------------
	// Logical effect
	// ------------------------------------------------------------------------------------------------------------------------------------------
	
	public final void drawLogicEffects(GLSurfaceSprite surfaceLogic)
	{
		// Draws the visual part of the logic effects. The method returns at once when the count is
		// zero or negative.
		BattleField battleField = BattleField.getInstance();
		int logicEffectsCount = battleField.LogicEffectsSize;
		if (logicEffectsCount <= 0)
		{
			return;
		}
		
		LogicSceneEffect[] logicEffects = battleField.LogicEffects;
		for (int i = 0; i < logicEffectsCount; ++i)
		{
			LogicSceneEffect logicEffect = logicEffects[i];
			// Only type 1 (toxic cloud) produces frames. Type 0 and all other types draw nothing
			// here.
			switch(logicEffect.EffectType)
			{
			case 1: // toxic cloud
			{
				ToxicCloud toxicCloud = (ToxicCloud)logicEffect;
				PseudoBody cloudBody = toxicCloud.CloudBody;
				int[] cloudData = toxicCloud.CloudsData;
				// CloudsData is a flat array with four ints per cloud, so its length must be a
				// multiple of 4, or reading index j + 3 goes out of range. For example, {5, 10,
				// -3, 40} with Time 100 draws animation 5 at (cloudX + 10, cloudY - 3) at time
				// 140.
				int cloudsCount = cloudData.length;
				
				// AnimId, posX, PosY, StartTime
				for (int j = 0; j < cloudsCount; j += 4)
				{
					int animId = cloudData[j + 0];
					// Each cloud adds its own start-time offset, so the clouds do not animate in
					// lockstep.
					int time = toxicCloud.Time + cloudData[j + 3];
					float dx = cloudBody.X + cloudData[j + 1];
					float dy = cloudBody.Y + cloudData[j + 2];
					drawGameAnimation(surfaceLogic, animId, time, dx, dy, 0, false);
				}
			}
			break;
			
			case 0:
			default:
				break;
			}
			
		}
	}
	
	// ------------------------------------------------------------------------------------------------------------------------------------------
	// Lava bubbles
	// ------------------------------------------------------------------------------------------------------------------------------------------
	
	public final void drawLavaEffects(GLSurfaceSprite surfaceAnimLava)
	{
		// Draws the first LavaEffectsSize lava animations, unrotated and unflipped. The method
		// returns early when the count is zero or negative.
		BattleField battleField = BattleField.getInstance();
		int animationEffectsCount = battleField.LavaEffectsSize;
		if (animationEffectsCount <= 0)
		{
			return;
		}
		
		AnimationEffect[] lavaEffects = battleField.LavaEffects;
		for (int i = 0; i < animationEffectsCount; ++i)
		{
			AnimationEffect lavaEffect = lavaEffects[i];
			drawGameAnimation(surfaceAnimLava, lavaEffect.Animation, lavaEffect.Time, lavaEffect.X, lavaEffect.Y, 0, false);
		}		
	}
	
	public final void drawLavaBubbles(GLSurfaceSprite surfaceAnimLava)
	{
		// Every bubble uses animation 0 of the lava character data. Each bubble's own Duration
		// sets its cycle length, not the animation's Length.
		GLAnimation activeAnim = CharacterDataLava.Instance.Animations[0];

		for (LavaBubbles lavaBubble : BattleField.getInstance().LavaBubbles)
		{
			// Render single frame
			GLFrame[] frames = activeAnim.Frames;
			int duration = lavaBubble.Duration;
			int time = lavaBubble.Time % duration;
			// For example, Duration 60, Time 75 and 8 frames give time 15 and frame index 15 * 8 /
			// 60 = 2.
			int currentFrameIndex = time * frames.length / duration;
			GLFrame currentFrame = frames[currentFrameIndex];
			// Only the right extent minus one is used as the culling radius here.
			float radius = currentFrame.Right - 1; // small correction
			float lavaBubbleY = lavaBubble.Y;
			float globalX = DeviceScreen.getLandDrawX(lavaBubble.X, lavaBubbleY, radius);
			if (globalX != Float.MAX_VALUE)
			{
				surfaceAnimLava.addFrame(globalX, lavaBubbleY, false, currentFrame);
			}
		}
	}
	
	
	// ------------------------------------------------------------------------------------------------------------------------------------------
	// UI effect
	// ------------------------------------------------------------------------------------------------------------------------------------------
	
	public final void drawUIEffects(GLSurfaceSprite surfacePopUp, GLSurfaceColorScreen surfaceAlpha, GLSurfaceSprite surfaceNotification)
	{
		// Routes UI effects to three surfaces: popups, the full-screen alpha colour, and
		// notifications.
		BattleField battleField = BattleField.getInstance();
		SceneEffect[] uiEffects = battleField.UIEffects;
		int uiEffectsCount = battleField.UIEffectsSize;
		for (int i = 0; i < uiEffectsCount; ++i)
		{
			SceneEffect uiEffect = uiEffects[i];
			switch(uiEffect.EffectType)
			{
			case 0: // PopupWeaponEffect
			{
				PopupWeaponryEffect popupWeaponEffect= (PopupWeaponryEffect)uiEffect;
				drawWeaponPopup_internal(surfacePopUp, popupWeaponEffect);
				break;
			}
			case 1:	// Score popup
			{
				PopupTextEffect popupText = (PopupTextEffect)uiEffect;
				drawTextPopup_internal(surfacePopUp, popupText);
				break;
			}
			
			case 2: // Single popup frame
			{
				PopupFrameEffect popupFrame = (PopupFrameEffect)uiEffect;
				drawFramePopup_internal(surfacePopUp, popupFrame);
				break;
			}

			case 3: // Bonus popup
			{
				PopupBonusEffect popupBonus = (PopupBonusEffect)uiEffect;
				drawBonusPopup_internal(surfacePopUp, popupBonus);
				break;
			}

			case 4: // Alpha-based splash screen
			{
				SplashEffect splashEffect = (SplashEffect)uiEffect;

				// A splash only adds its colour to the alpha surface. No frame is queued for it.
				surfaceAlpha.addColor(splashEffect.Color);
				break;
			}
			
			default:
			{
				// notifications 
				
				NotificationEffect notificationEffect = (NotificationEffect)uiEffect;
				// Every type number from 5 up, and any negative one, is treated as a notification.
				drawNotification_internal(surfaceNotification, notificationEffect);
			}
			
			}
		}
	}
	
	
	
	private void drawGunFire(GLSurfaceSprite surfaceAnimGun, SceneEffect gunEffect)
	{
		// Draws the muzzle flash for the warrior's current barrel pose, but only while the
		// effect's time is below its Duration.
		GunFire gunFire = (GunFire)gunEffect;
		Warrior warrior = gunFire.Warrior;
		Body body = warrior.WarriorBody;
		
		Vector2f position = body.Position;
		
		boolean left = warrior.DirectionX < 0;
		float bodyAngle = body.Rotation;
		float shell = 1.0f;
		// SpriteHelper gives the offset of the barrel tip from the body position. It uses the
		// barrel, the facing, the body rotation and the gun angle, and shell is fixed at 1.0f.
		PointF cannonOffset = SpriteHelper.getCannonBrinkOffset(warrior.TankMatter.Barrel, shell, left, bodyAngle, warrior.GunAngle);
		float dx = position.X + cannonOffset.X;
		float dy = position.Y + cannonOffset.Y;
		
		ShotEffect shotEffect = gunFire.ShotEffect;
		GLAnimation animation = CharacterDataGame.Instance.Animations[shotEffect.ShotAnimation];
	
		int time = gunFire.Time;
		int duration = gunFire.Duration;
		// Once Time reaches Duration, nothing is drawn, even if the effect is still in the list.
		if (time < duration)
		{
			GLFrame[] frames = animation.Frames;
			int framesLength = frames.length;
			// No modulo is applied here, because time is already below duration. For example, Time
			// 10, Duration 40 and 4 frames give index 1. A negative Time gives a negative index,
			// which the else branch catches.
			int currentTime = time * framesLength / duration;
			boolean flip = warrior.DirectionX < 0;
			
			float gunAngle = warrior.GunAngle;
			float vheicleAngle = warrior.getBodyAngle();
			// The flash is rotated to the barrel's world angle, which is computed from the facing,
			// the vehicle angle and the gun angle.
			float tankBrinkAngle = SpriteHelper.getCannonBrinkAngle(flip, vheicleAngle, gunAngle);
			
			if (currentTime >= 0 && currentTime < framesLength)
			{
				GLFrame gunFrame = frames[currentTime];
				
				float radius = Math.max(-gunFrame.Left, gunFrame.Right - 1);
				float globalY = dy;
				float globalX = DeviceScreen.getLandDrawX(dx, globalY, radius);
				if (globalX != Float.MAX_VALUE)
				{
					surfaceAnimGun.addFrame(globalX, globalY, tankBrinkAngle, gunFrame);
				}
			}
			else
			{
				// An out-of-range index is reported through FlurryManager.error instead of being
				// thrown, and that frame is skipped.
				Exception ex = new IndexOutOfBoundsException("Index error " + time + " " + currentTime + " " + framesLength);
				FlurryManager.error(ex);
			}
		}
		
	}
	
	
	public static void drawGameAnimation(GLSurfaceSprite surface, int animationID, int time, float dx, float dy, float angle, boolean flip)
	{
		// Looks up the frame by animation index in CharacterDataGame, then culls it and queues it
		// exactly as drawFrame does.
		GLFrame frame = SceneEffectRenderer.getAnimationFrame(CharacterDataGame.Instance,  animationID, time);
		float radius = Math.max(-frame.Left, frame.Right - 1);
		float globalX = DeviceScreen.getLandDrawX(dx, dy, radius);
		if (globalX != Float.MAX_VALUE)
		{
			// An angle of exactly 0 uses the addFrame overload without rotation.
			if (angle == 0f)
			{
				surface.addFrame(globalX, dy, flip, frame);	
			}
			else
			{
				surface.addFrame(globalX, dy, angle, flip, frame);
			}
		}
	}
	
	/**
	 * Picks the current frame of the given animation and passes it to drawFrame.
	 */
	public static void drawGameAnimation(GLSurfaceSprite surface, GLAnimation animation, int time, float dx, float dy, float angle, boolean flip)
	{
		GLFrame[] frames = animation.Frames;
		int duration = animation.Length;
		int framesLength = frames.length;
		
		// Java's % keeps the sign of the dividend. For example, time 130 with Length 100 becomes
		// 30, but -30 stays -30. That case is reported and clamped to 0.
		time %= duration;
		if (time < 0)
		{
			Exception ex = new IndexOutOfBoundsException("Animation error " + time + " " + duration + " " + framesLength);
			FlurryManager.error(ex);
			time = 0;
		}

		// For example, time 30, Length 100 and 5 frames give frame 30 * 5 / 100 = 1.
		int animationFrame = time * framesLength / duration;
		GLFrame frame = frames[animationFrame];
		
		drawFrame(surface, frame, dx, dy, angle, flip);
	}		

	/**
	 * Shared final step: compute the half-extent, ask DeviceScreen for the land draw X, and queue
	 * the frame with or without rotation.
	 */
	private final static void drawFrame(GLSurfaceSprite surface, GLFrame frame, float dx, float dy, float angle, boolean flip)
	{
		float radius = Math.max(-frame.Left, frame.Right - 1);
		float globalX = DeviceScreen.getLandDrawX(dx, dy, radius);
		if (globalX != Float.MAX_VALUE)
		{
			if (angle == 0f)
			{
				surface.addFrame(globalX, dy, flip, frame);
			}
			else
			{
				surface.addFrame(globalX, dy, angle, flip, frame);
			}
		}
	}
	
	
	/**
	 * Traces is a ring buffer of four floats per entry: frame id, x, y, angle. Drawing starts at
	 * Pointer and walks backwards, wrapping from the first entry to the last, so each entry is
	 * visited once.
	 */
	private void drawTailSmoke_internal(GLSurfaceSprite surfaceBattleEffect, TailSmokeEffect smokeEffect)
	{
		GLAnimation tailAnim = smokeEffect.Animation;
		GLFrame[] frames = tailAnim.Frames;

		float[] traces = smokeEffect.Traces;
		int tracesSize = traces.length;
		// This holds the start index of the last entry. For example, length 16 gives 12, and the
		// loop runs for i = 0, 4, 8 and 12, which is four entries.
		int tracesSizeMinusOne = tracesSize - 4;
		
		int index = smokeEffect.Pointer;
		// Render from end to start
		for (int i = 0; i <= tracesSizeMinusOne; i += 4)
		{
			int frameID = (int)traces[index + 0];
			// A negative frame id marks an empty slot, which is skipped.
			if (frameID >= 0)
			{
				GLFrame glFrame = frames[frameID];
			
				float dy = traces[index + 2];
				// The frame's Right value is used directly as the culling radius, with no -1
				// correction.
				float dx = DeviceScreen.getLandDrawX(traces[index + 1], dy, glFrame.Right);
				if (dx != Float.MAX_VALUE)
				{
					float angle = traces[index + 3];
					surfaceBattleEffect.addFrame(dx, dy, angle, glFrame);
				}
			}
			
			// For example, Pointer 4 and length 16 visit the entries at 4, 0, 12 and 8.
			index -= 4;
			if (index < 0)
			{
				index = tracesSizeMinusOne;
			}
		}
	}
	
	/**
	 * Draws a napalm in one of three states. State 0 is flying, with a looping fly animation and
	 * its fly angle. State 1 is burning, with a looping effect animation. Any other state is
	 * fading, and it holds the fade animation's last frame.
	 */
	private void drawNapalm(GLSurfaceSprite surfaceBattleEffect, Napalm napalm)
	{
		GLFrame frame;
		PseudoBody napalmBody = napalm.Body;
		float dy = napalmBody.Y;
		int state = napalm.State;
		if (state == 0)
		{
			// Flying
			GLCharacterDataBase cdGame = CharacterDataGame.Instance;
			GLAnimation napalmAnimation = cdGame.Animations[napalm.Weapon.FlyAnimation];
			GLFrame[] frames = napalmAnimation.Frames;
			int duration = napalmAnimation.Length;
			int time = napalm.Time % duration;
			int currentFrameIndex = time * frames.length / duration;
			float angle = napalm.getFlyAngle();
			GLFrame frameFly = frames[currentFrameIndex];
			
			float radius = Math.max(-frameFly.Left, frameFly.Right - 1);
			// A flying frame is rotated, so the radius takes the largest of the horizontal and
			// vertical extents to stay covered at any angle.
			float theta = Math.max(-frameFly.Top, frameFly.Bottom - 1);
			radius = Math.max(radius, theta);

			float dx = napalmBody.X;
			float globalX = DeviceScreen.getLandDrawX(dx, dy, radius);
			if (globalX != Float.MAX_VALUE)
			{
				surfaceBattleEffect.addFrame(globalX, dy, angle, frameFly);
			}
			// Returning here keeps the flying frame from also being queued, unrotated, by the
			// shared code at the end.
			return;
		}
		if (state == 1)
		{
			// Burning
			GLCharacterDataBase cdGame = CharacterDataGame.Instance;
			GLAnimation napalmBurnAnimation = cdGame.Animations[napalm.Weapon.Logic.EffectId];
			GLFrame[] frames = napalmBurnAnimation.Frames;
			int duration = napalmBurnAnimation.Length;
			int framesLength = frames.length;
			int time = napalm.Time % duration;
			int currentFrameIndex = time * framesLength / duration;
			// A bad index is reported through FlurryManager.error and nothing is drawn this time.
			if (currentFrameIndex < 0 || currentFrameIndex >= framesLength)
			{
				Exception ex = new IndexOutOfBoundsException("Index error " + napalm.Time + " " + currentFrameIndex + " " + framesLength);
				FlurryManager.error(ex);
				return;
			}
			
			GLFrame napalmFrame = frames[currentFrameIndex];
			frame = napalmFrame;
		}
		else // fading
		{
			GLCharacterDataBase cdGame = CharacterDataGame.Instance;
			GLAnimation napalmBurnAnimation = cdGame.Animations[napalm.Weapon.FadeAnimation];
			GLFrame[] frames = napalmBurnAnimation.Frames;
			int duration = napalmBurnAnimation.Length;
			int currentTime = napalm.Time;
			// Time is clamped to duration - 1, so the fade stops on its last frame instead of
			// looping. For example, Length 30 and Time 45 give 29.
			int time = (currentTime >= duration) ? (duration - 1) : currentTime;
			
			int framesLength = frames.length;
			int currentFrameIndex = time * framesLength / duration;
			if (currentFrameIndex < 0 || currentFrameIndex >= duration)
			{
				Exception ex = new IndexOutOfBoundsException("Index error " + napalm.Time + " " + currentFrameIndex + " " + framesLength);
				FlurryManager.error(ex);
				return;
			}
			
			GLFrame napalmFrame = frames[currentFrameIndex];
			frame = napalmFrame;
		}
		
		// The burning and fading states share this unrotated queueing step.
		float radius = Math.max(-frame.Left, frame.Right - 1);
		float dx = napalmBody.X;
		float globalX = DeviceScreen.getLandDrawX(dx, dy, radius);
		if (globalX != Float.MAX_VALUE)
		{
			surfaceBattleEffect.addFrame(globalX, dy, frame);
		}
	}
	
	private void drawHeal_internal(GLSurfaceSprite surfaceBattleEffect, HealEffect healEffect)
	{
		// Pairs of [time, dx]
		int[] healData = healEffect.Effects;
		// Each pair draws the heal animation at its own time, shifted horizontally by dx from the
		// effect position, all at the same Y.
		int size = healData.length;
		
		int healEffectID = healEffect.EffectId;
		float posX = healEffect.X;
		float posY = healEffect.Y;
		
		for (int i = 0; i < size; i += 2)
		{
			int time = healData[i + 0];
			int dx = healData[i + 1];

			drawGameAnimation(surfaceBattleEffect, healEffectID, time, dx + posX, posY, 0, false);
		}
		
	}	

	private void drawNotification_internal(GLSurfaceSprite surfaceNotification, NotificationEffect notificationEffect)
	{
		// Notifications are placed in screen coordinates with no DeviceScreen culling. X is the
		// screen centre plus the sprite's Left, and Y is the sprite's Top plus the per-sprite
		// offset from Data.
		NotificationAction notification = notificationEffect.Notification;
		float[] data = notification.Data;
		int size = data.length;
		
		int dx = Screen.Width / 2;

		GLFrame frame = notificationEffect.Frame;
		GLSprite[] sprites = frame.Sprites;
		
		// Three values per sprite, the first one is the top offset
		for (int i = 0; i < size; i += 3)
		{
			// Triple i / 3 drives sprite i / 3, so the frame must have at least data.length / 3
			// sprites.
			int id = i / 3;
			
			GLSprite glSprite = sprites[id];
			float offsetTop = data[i + 0];
			float px = dx + glSprite.Left;
			float py = glSprite.Top + offsetTop;
			
			surfaceNotification.addSubimage(px, py, glSprite.Subimage);
		}
	}
	
	private void drawTextPopup_internal(GLSurfaceSprite surfacePopUp, PopupTextEffect popupEffect)
	{
		// The popup's Y is scaled by the camera scale. X comes from getLandUIDrawX with a fixed
		// margin of 40.
		float cameraScale = Camera.Instance.Scale;
		float dy = popupEffect.Y * cameraScale;
		
		// Use fixed width
		float horizontalOffset = 40;
		float dx = DeviceScreen.getLandUIDrawX(popupEffect.X, cameraScale, horizontalOffset);
		
		int[] values = popupEffect.Values;
		// Values holds GUI subimage indices, one per character.
		GLSubimage subimage = CharacterDataGUI.Instance.Subimages[values[0]];
		
		int textLength = values.length;
		// Every character advances by the first glyph's width plus 1, so the text is laid out at a
		// fixed width.
		int charWidth = (int)(subimage.Width + 1);
		int textWidth = charWidth * textLength;
		textWidth -= 1;
		// This centres the text on dx. For example, 3 characters of width 7 give charWidth 8 and
		// textWidth 23, so the text starts at dx - 11 (integer division).
		float px = dx - textWidth / 2;

		for (int i = 0;i < textLength; ++i)
		{
			subimage = CharacterDataGUI.Instance.Subimages[values[i]];
			surfacePopUp.addSubimage(px, dy, subimage);
			px += charWidth;
		}
	}
	
	private void drawWeaponPopup_internal(GLSurfaceSprite surfacePopUp, PopupWeaponryEffect popupWeaponEffect)
	{
		float cameraScale = Camera.Instance.Scale;
		float dy = popupWeaponEffect.Y * cameraScale;
		
		// The culling margin is 1.4 times the icon's Bottom. The weapon's reload count is passed
		// to UIWindowRenderer as the ammo number.
		float horizontalOffset = popupWeaponEffect.Icon.Icon.Bottom * 1.4f;
		float dx = DeviceScreen.getLandUIDrawX(popupWeaponEffect.X, cameraScale, horizontalOffset);
		if (dx != Float.MAX_VALUE)
		{
			int ammo = popupWeaponEffect.Weapon.getReloadsCount();
			UIWindowRenderer.drawWeaponIcon(surfacePopUp, popupWeaponEffect.Icon, dx, dy, ammo);
		}
	}
	
	private void drawFramePopup_internal(GLSurfaceSprite surfacePopUp, PopupFrameEffect popupEffect)
	{
		float cameraScale = Camera.Instance.Scale;
		float dy = popupEffect.Y * cameraScale;
		
		// The culling margin is 1.5 times the frame's Bottom.
		float horizontalOffset = popupEffect.BonusFrame.Bottom * 1.5f;
		float dx = DeviceScreen.getLandUIDrawX(popupEffect.X, cameraScale, horizontalOffset);
		if (dx != Float.MAX_VALUE)
		{
			surfacePopUp.addFrame(dx, dy, popupEffect.BonusFrame);
		}
	}

	private void drawBonusPopup_internal(GLSurfaceSprite surfacePopUp, PopupBonusEffect popupEffect)
	{
		float cameraScale = Camera.Instance.Scale;
		float dy = popupEffect.Y * cameraScale;
		
		// The absolute HorizontalOffset is added to the margin, so a popup shifted by that offset
		// is not culled too early. The frame is then placed at dx + HorizontalOffset, dy +
		// VerticalOffset.
		float horizontalOffset = popupEffect.BonusFrame.Bottom * 1.5f + Math.abs(popupEffect.HorizontalOffset);
		float dx = DeviceScreen.getLandUIDrawX(popupEffect.X, cameraScale, horizontalOffset);
		if (dx != Float.MAX_VALUE)
		{
			surfacePopUp.addFrame(dx + popupEffect.HorizontalOffset, dy + popupEffect.VerticalOffset, popupEffect.BonusFrame);
		}
	}
	
	private void drawRocketEngine_internal(GLSurfaceSprite surfaceTankDust, RocketEngine rocketEngineEffect)
	{
		// The engine follows its shot's body. DX and DY are added in world axes, while the
		// animation is rotated by the body's rotation.
		Body body = rocketEngineEffect.Shot.ShotBody;
		Vector2f position = body.Position;
		int animationID = rocketEngineEffect.EngineAnim;
		int time = rocketEngineEffect.Time;
		float dx = position.X + rocketEngineEffect.DX;
		float dy = position.Y + rocketEngineEffect.DY;
		drawGameAnimation(surfaceTankDust, animationID, time, dx, dy, body.Rotation, false);
	}

	
	private void drawLaser_internal(GLSurfaceSprite surfaceAnimEffect, LaserEffect laserEffect)
	{
		// Draws a stretched beam frame of the given Length and LaserAngle from the start point,
		// plus a looping burn frame at the destination. Because of the horizontal wrap, the beam
		// may be queued from the start, from the end, or around the camera centre.
		float shotStartDX = laserEffect.X;
		float shotStartDY = laserEffect.Y;

		float laserLength = laserEffect.Length;
		
		float laserAngle = laserEffect.LaserAngle;
		float desX = laserEffect.DesX;
		float desY = laserEffect.DesY;

		ShotEffect laserShotEffect = EffectManager.getShotEffect(laserEffect.LaserEffect);
		
		GLFrame laserFrame = CharacterDataGame.Instance.Frames[laserShotEffect.ProjectileFrame];
		
		GLAnimation explodeAnimation = CharacterDataGame.Instance.Animations[laserEffect.BurnEffect];
		int duration = explodeAnimation.Length;
		int time = laserEffect.Time % duration;
		GLFrame[] frames = explodeAnimation.Frames;
		// For example, Length 40, Time 90 and 4 frames give time 10 and frame 4 * 10 / 40 = 1.
		int frameNumber = frames.length * time / duration;
		GLFrame explodeFrame = frames[frameNumber];
		
		// Special, ignore radius correction to make them line-like
		float laserRadius = explodeFrame.Right;
		
		// This overload of getLandDrawX takes no Y, and the burn frame's Right value is used as
		// the radius.
		float startGlobalX = DeviceScreen.getLandDrawX(shotStartDX, laserRadius);
		float endGlobalX = DeviceScreen.getLandDrawX(desX, laserRadius);
		
		// Start of the laser may be invisible
		if (startGlobalX != Float.MAX_VALUE)
		{
			surfaceAnimEffect.addStretchedFrame(startGlobalX, shotStartDY, laserLength, laserFrame.Bottom, laserAngle, laserFrame);
		}
		
		if (endGlobalX != Float.MAX_VALUE)
		{
			// A second beam is anchored at the end, moved back by the directional distance. This
			// happens when the start is off-screen, or when the on-screen distance between the two
			// ends differs from the directional world distance, so the beam still shows next to
			// the visible end.
			float laserDirectionDistance = DistanceHelper.getDirectionDistance(shotStartDX, desX, laserEffect.DirectionX);
			if (startGlobalX == Float.MAX_VALUE || laserDirectionDistance != DistanceHelper.getDirectionDistance(startGlobalX, endGlobalX))
			{
				float endLaserGlobalX = endGlobalX - laserDirectionDistance;
				surfaceAnimEffect.addStretchedFrame(endLaserGlobalX, shotStartDY, laserLength, laserFrame.Bottom, laserAngle, laserFrame);
			}
		}
		
		// Both ends are off-screen: draw relative to the camera center
		if (startGlobalX == Float.MAX_VALUE && endGlobalX == Float.MAX_VALUE)
		{
			float cameraX = Camera.Instance.X;
			// centerX is the camera X plus half the camera's screen width. getRelativeX gives the
			// start X relative to that point.
			float centerX = cameraX + Camera.Instance.ScreenWidth / 2.0f;
			float faceXRelative = DistanceHelper.getRelativeX(shotStartDX, centerX);
			surfaceAnimEffect.addStretchedFrame(faceXRelative, shotStartDY, laserLength, laserFrame.Bottom, laserAngle, laserFrame);
		}
		
		if (endGlobalX != Float.MAX_VALUE)
		{
			// The burn frame is queued only when the destination end is visible.
			surfaceAnimEffect.addFrame(endGlobalX, desY, explodeFrame);
		}

	}

	private void drawVerticalRay_internal(GLSurfaceSprite surfaceAnimEffect, VerticalRayEffect verticalEffect)
	{
		// A fixed radius of 5 is used to cull both ends of the ray.
		float radius = 5f;
		
		float startGlobalX = DeviceScreen.getLandDrawX(verticalEffect.X, radius);
		float endGlobalX = DeviceScreen.getLandDrawX(verticalEffect.DesX, radius);
		float ly = verticalEffect.Y;
		
		ShotEffect shotEffect = EffectManager.getShotEffect(verticalEffect.EffectId);
		GLFrame laserFrame = CharacterDataGame.Instance.Frames[shotEffect.ProjectileFrame];

		// Start of the ray may be invisible
		if (startGlobalX != Float.MAX_VALUE)
		{
			// Straight (using the same laser part)
			surfaceAnimEffect.addStretchedFrame(startGlobalX, ly, laserFrame.Right, -ly, 0, laserFrame);
		}
		
		if (endGlobalX != Float.MAX_VALUE)
		{
			// Straight (using the same laser part)
			ly = verticalEffect.DesY;
			surfaceAnimEffect.addStretchedFrame(endGlobalX, ly, laserFrame.Right, -ly, 0, laserFrame);
			GLAnimation burstAnimation = CharacterDataGame.Instance.Animations[verticalEffect.BurnEffectId];
		
			int duration = burstAnimation.Length;
			// The burst animation loops. For example, Length 20, Time 45 and 5 frames give time 5
			// and frame 1.
			int time = verticalEffect.Time % duration;
			GLFrame[] frames = burstAnimation.Frames;
			int frameNumber = frames.length * time / duration;
			GLFrame burstFrame = frames[frameNumber];
			surfaceAnimEffect.addFrame(endGlobalX, ly, burstFrame);
		}
	}
	
	private void drawLighteningStrike_internal(GLSurfaceSprite surfaceAnimEffect, LighteningStrike strikeEffect)
	{
		// Repeats the current strike frame upward, one frame height at a time, until the next copy
		// would start above the camera's Y. The do-while always draws at least one copy, and
		// frameHeight must be positive for the loop to end.
		GLFrame strikeFrame = SceneEffectRenderer.getAnimationFrame(strikeEffect.Animation, strikeEffect.Time);
		float radius = Math.max(-strikeFrame.Left, strikeFrame.Right - 1);
		float dx = strikeEffect.X;
		float dy = strikeEffect.Y;
		float frameHeight = strikeFrame.getHeight();
		float cameraY = Camera.Instance.Y;
		
		// Repeat the frame upwards until it reaches the camera top
		do
		{
			float globalX = DeviceScreen.getLandDrawX(dx, dy, radius);
			if (globalX != Float.MAX_VALUE)
			{
				surfaceAnimEffect.addFrame(globalX, dy, strikeFrame);
			}
			// For example, dy 300, height 100 and camera Y 50 draw copies at 300, 200 and 100,
			// then stop at 0.
			dy -= frameHeight;
		}
		while (dy >= cameraY);
	}

	private void drawTankDust_internal(GLSurfaceSprite surfaceTankDust, TankDust tankDustEffect)
	{
		// Places dust at one side of the tank, half its width (W2) from the body position, rotated
		// with the body. The side is picked by facing.
		Warrior warrior = tankDustEffect.getWarrior();
		if (warrior == null)
		{
			// With no warrior, nothing is drawn.
			return;
		}
		
		boolean flip = warrior.DirectionX < 0;
		Body body = warrior.WarriorBody;
		Vector2f position = body.Position;
		float w2 = warrior.W2;
		float dx = flip ? w2 : -w2;
		float angle = body.Rotation;
		// The offset is rotated by the body angle. For example, W2 20, facing right and angle 0
		// give an offset of (-20, 0).
		float dy = dx * MathNative.sin(angle);
		dx = dx * MathNative.cos(angle);
		
		GLAnimation tankDustAnim = CharacterDataGame.Instance.Animations[21];
		// Time is wrapped by the animation's Length here, and drawGameAnimation wraps it again
		// through getAnimationFrame.
		int tankDustTime = tankDustEffect.Time % tankDustAnim.Length;
		
		int animId = 21;
		drawGameAnimation(surfaceTankDust, animId, tankDustTime, position.X + dx, position.Y + dy, angle, flip);
	}
	
	public final static GLFrame getAnimationFrame(GLCharacterDataBase cdGame, int animId, int time)
	{
		// Negative times are clamped to 0 and then wrapped by the animation's Length before being
		// scaled to a frame index.
		GLAnimation spriteAnimation = cdGame.Animations[animId];
		GLFrame[] frames = spriteAnimation.Frames;
		int spriteDuration = spriteAnimation.Length;
		time = (time < 0) ? 0 : time;
		// The operators run left to right, as (time % duration) * frames / duration. For example,
		// time 250, duration 100 and 4 frames give 50 * 4 / 100 = 2.
		int currentFrame = time % spriteDuration * frames.length / spriteDuration;
		return frames[currentFrame];
	}
	

	public final static GLFrame getAnimationFrame(GLAnimation animation, int time)
	{
		// Works the same way as the index-based overload, but for an animation object passed in
		// directly. For example, time -5 becomes 0 and picks the first frame.
		GLFrame[] frames = animation.Frames;
		int duration = animation.Length;
		time = (time < 0) ? 0 : time;
		int framesLength = frames.length;
		return frames[time % duration * framesLength / duration];
	}
	
	private void drawBossLight_internal(GLSurfaceSprite surfaceCannonLight, BossCannonLight cannonLight)
	{
		// Uses a fixed frame from the game character data. Its culling radius is multiplied by the
		// light's Scale, so a larger light is culled later.
		GLFrame lightFrame = CharacterDataGame.Instance.Frames[121];
		
		float cannonLightScale = cannonLight.Scale;
		
		float radius = Math.max(-lightFrame.Left, lightFrame.Right - 1) * cannonLightScale;
		
		float globalY = cannonLight.Y;
		float globalX = DeviceScreen.getLandDrawX(cannonLight.X, globalY, radius);
		
		// Draw boss cannon light
		if (globalX != Float.MAX_VALUE)
		{
			// The light is queued with 0.0f, its Scale and 0 as the extra addFrame arguments.
			surfaceCannonLight.addFrame(globalX, globalY, 0.0f, cannonLightScale, 0, lightFrame);
		}
	}

}

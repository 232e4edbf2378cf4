/*
 * Draws each battle-field warrior onto its own sprite surface every frame, taking the boss path
 * when the warrior type is 1 and the tank path otherwise. A tank is drawn as optional afterimages,
 * a pulsing highlight, the barrel, the engine flames for two tank kinds, and then the body, or as
 * a spin-and-scale teleport effect. A boss is drawn as its body, a state-driven effect, its
 * cannons and its explosions. The afterimage trail is state kept across frames: one owning warrior
 * and a linked list of shades that draw feeds, ages and trims on each call.
 */
package com.lorsarel.gtanx.device.renderer.opengl;

import additional.common.utility.LinkedEntryList;

import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectBoss;
import com.lorsarel.gtanx.common.logic.WarriorLogic;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.TeleportationEngine;
import com.lorsarel.gtanx.common.objects.init.Barrel;
import com.lorsarel.gtanx.common.objects.obstacles.BossWarriorCannon;
import com.lorsarel.gtanx.common.objects.units.BossWarrior;
import com.lorsarel.gtanx.common.objects.units.PlayerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionJump;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionTeleportation;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.ObstacleVisual;
import com.lorsarel.gtanx.common.renderer.TankAnimation;
import com.lorsarel.gtanx.common.renderer.TankVisual;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.gtanx.renderer.CharacterDataTankArray;
import com.lorsarel.gtanx.renderer.DeviceScreen;
import com.lorsarel.gtanx.renderer.surfaces.GLSurfaceWarrior;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLAnimation;
import com.lorsarel.opengl.sprite.GLCharacterDataBase;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSpriteFrame;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;

import java.util.ArrayList;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public final class WarriorRenderer {

	/**
	 * One afterimage snapshot, holding the pose at capture time, the shade type and its age in
	 * milliseconds.
	 */
	static class WarriorShade extends LinkedEntryList.EntryElement<WarriorShade> {
		int Type;
		int Time;
		float X;
		float Y;
		float Rotation;
		int Direction;

		/**
		 * A Type of -1 marks the sentinel header that is handed to the list constructor.
		 */
		WarriorShade() {
			Type = -1;
		}
		
		WarriorShade(int type, float x, float y, float rotation, int direction) {
			Type = type;
			X = x;
			Y = y;
			Rotation = rotation;
			Direction = direction;
		}

		/**
		 * Ages the shade by dt and reports whether it is still alive. For example, Time 490 plus
		 * dt 16 gives 506, which is not below 500, so it returns false and the caller unlinks it.
		 */
		boolean update(int dt) {
			Time += dt;
			return Time < WarriorRenderer.JUMP_OPAQUE_DURATION;
		}
	}

	/**
	 * Period in milliseconds of the highlight pulse; it is applied as a modulus to wall-clock
	 * time.
	 */
	private static final int HIGH_LIGHTING_PULSE = 800;
	private static final float MAX_LIGHT_SCALE = 2.1f;
	private static final float MIN_LIGHT_SCALE = 1.4f;
	/**
	 * Lifetime of a shade in milliseconds; jump shades also fade their alpha over this span.
	 */
	public static final int JUMP_OPAQUE_DURATION = 500;
	private static final int SHADE_TYPE_JUMP = 0;
	private static final int SHADE_TYPE_SHOOT = 1;

	private WarriorLogic warriorLogic;
	private LinkedEntryList<WarriorShade> warriorShades;
	/**
	 * Only one warrior at a time owns the trail. It is claimed on a climb or on recoil and
	 * released once the list empties.
	 */
	private Warrior shadingWarrior;
	/**
	 * Decides which condition lets the trail start shrinking: the end of a climb for jump shades,
	 * or the end of kick-back for shoot shades.
	 */
	private int shadeType;

	public WarriorRenderer(WarriorLogic warriorLogic) {
		this.warriorLogic = warriorLogic;
		warriorShades = new LinkedEntryList<WarriorShade>(new WarriorShade());
	}

	/**
	 * Only empties the trail. If an owner is still set, it is released the next time it is drawn
	 * with an empty list and without climbing or recoil.
	 */
	public final void initialize() {
		warriorShades.clear();
	}

	public void draw(GLSurfaceWarrior[] tanxSurfaces, GLSurfaceSprite slushSurface,
			GLSurfaceSprite backHighlighting, int dt) {

		BattleField bf = BattleField.getInstance();
		Warrior[] warriors = bf.Warriors;
		Warrior activeWarrior = warriorLogic.getActiveWarrior();
		// Warrior Id is used directly as an index into tanxSurfaces, so every Id must fall within
		// that array.
		for (Warrior warrior : warriors) {
			if (warrior != activeWarrior) {
				GLSurfaceWarrior surface = tanxSurfaces[warrior.Id];
				surface.IsVisible = drawWarrior(surface, slushSurface, backHighlighting, warrior, dt);
			}
		}

		// The active warrior is skipped in the loop and drawn after all the others.
		if (activeWarrior != null) {
			GLSurfaceWarrior surface = tanxSurfaces[activeWarrior.Id];
			surface.IsVisible = drawWarrior(surface, slushSurface, backHighlighting, activeWarrior, dt);
		}
	}

	private boolean drawWarrior(GLSurfaceWarrior surface, GLSurfaceSprite slushSurface, 
			GLSurfaceSprite backHighlighting, Warrior warrior, int dt) {

		boolean result = true;

		// type 1 is the boss warrior
		if (warrior.Type == 1) {
			result = drawBoss_internal(surface, (BossWarrior) warrior);
		} else {
			// A tank counts as visible when at least one draw (a shade, the teleport effect or the
			// body) was queued this frame.
			int drawsCount = drawWarrior_internal(surface, slushSurface, backHighlighting, warrior, dt);
			if (drawsCount <= 0) {
				result = false;
			}
		}

		return result;
	}
	
	/**
	 * Returns how many tank images were queued: shades plus at most one body or teleport image. It
	 * also updates trail ownership and warrior.IsVisible.
	 */
	private int drawWarrior_internal(GLSurfaceWarrior surface, 
			GLSurfaceSprite slushSurface, 
			GLSurfaceSprite highLighting,
			Warrior warrior, int dt) {

		int 		drawsCount = 0;
		Body 		body = warrior.WarriorBody;
		Vector2f 	pos = body.Position;
		float 		posY = pos.Y;
		float 		posX;
		boolean 	isJumping;

		// <-- jump shading [
		if (warrior.Action != null && warrior.Action instanceof TankActionJump) {
			isJumping = true;
		} else {
			isJumping = false;
		}

		boolean isClimbing = false;

		if (isJumping) {
			int state = ((TankActionJump) warrior.Action).JumpState;
			// Only jump states 2 and 3 count as climbing, and only climbing lays down jump shades.
			if (state == 2 || state == 3) {
				isClimbing = true;
			} else {
				isClimbing = false;
			}
		}

		if (shadingWarrior == warrior) {
			// Once the reason for the trail has ended, the two oldest shades are popped each
			// frame. With 5 shades, 2 are removed, and because 3 remain a new one is still added,
			// so the trail shrinks by one per frame on top of ageing.
			if ((shadeType == SHADE_TYPE_JUMP && !isClimbing) ||
					(shadeType == SHADE_TYPE_SHOOT && warrior.KickBackTime <= 0)) {
				final int shadeTailSize = 2;
				for (int i = 0; i < shadeTailSize; i++) {
					if (warriorShades.Size > 0) {
						warriorShades.removeFirst();
					}
				}
			}

			// While more than one shade remains, new shades keep being added, so a fading trail
			// still follows the tank.
			boolean needsAddition;
			if (warriorShades.Size > 1) {
				needsAddition = true;
			} else {
				needsAddition = false;
			}

			if (isClimbing || needsAddition || warrior.KickBackTime > 0) {
				WarriorShade shade = new WarriorShade(shadeType, pos.X, posY, warrior.WarriorBody.Rotation, warrior.DirectionX);
				warriorShades.add(shade);
			}

			if (warriorShades.Size > 0) {
				WarriorShade header = warriorShades.Header;
				WarriorShade iterator = header.Next;
				WarriorShade last = header.Previous;
				float Y, pX;
				// The walk runs from header.Next and stops before header.Previous, so the last
				// entry is never drawn as a shade.
				while (iterator != last) {
					Y = iterator.Y;
					pX = DeviceScreen.getLandDrawX(iterator.X, Y, warrior.VisualRadius);
					// Off-screen shades are not drawn but still age below.
					if (pX != Float.MAX_VALUE) {
						// A null highlight surface keeps shades free of the highlight pulse.
						if (drawWarrior_internal(surface, null, warrior, iterator.X, Y, iterator.Rotation, iterator.Direction)) {
							if (iterator.Type == SHADE_TYPE_JUMP) {
								// Fades quadratically: at Time 250 the ratio is 0.5 and the alpha
								// applied is 0.25.
								float alpha = (float) (JUMP_OPAQUE_DURATION - iterator.Time) / JUMP_OPAQUE_DURATION;
								surface.addTankAlpha(alpha * alpha);
							} else {
								surface.addTankWhite();
							}

							drawsCount++;
						}
					}

					// remove returns the entry to continue from, which keeps the walk valid after
					// unlinking.
					if (!iterator.update(dt)) {
						iterator = warriorShades.remove(iterator);
					} else {
						iterator = iterator.Next;
					}
				}
			} else {
				// An empty trail releases ownership so another warrior can claim it.
				shadingWarrior = null;
			}
		} else if (isJumping && isClimbing) {
			shadingWarrior = warrior;
			shadeType = SHADE_TYPE_JUMP;
		} else if (warrior.KickBackTime > 0) {
			shadingWarrior = warrior;
			shadeType = SHADE_TYPE_SHOOT;
		}
		// jump shading ]-->

		posX = DeviceScreen.getLandDrawX(pos.X, posY, warrior.VisualRadius);
		// Off screen: the body is skipped, but any shades drawn above still count.
		if (posX == Float.MAX_VALUE) {
			warrior.IsVisible = false;
		} else if (warrior.Action != null && 
				warrior.Action instanceof TankActionTeleportation) {
			TankVisual tankVisual = EffectManager.getTankVisual(warrior.TankMatter.Id);
			// Orientation 1 means facing left (DirectionX negative), and it mirrors the sprites.
			boolean teleported = drawTeleported_internal(surface, posX, posY, warrior, tankVisual, warrior.DirectionX < 0 ? 1 : 0);
			if (teleported) {
				surface.addTankNormal();
				drawsCount++;
			}

		} else {
			boolean visible = drawWarrior_internal(surface, highLighting, warrior, pos.X, posY, body.Rotation, warrior.DirectionX);
			if (visible) {
				addColorTank(warrior, surface);
				drawsCount++;
			}

			warrior.IsVisible = visible;

			// The slush effect plays only under a visible corpse: no hit points left, animation 4
			// and no running action.
			if (visible && 
					warrior.HitPoints <= 0 && 
					warrior.PlayAnimation == 4 && 
					warrior.Action == null) {
				TankVisual tankVisual = EffectManager.getTankVisual(warrior.TankMatter.Id);
				if (tankVisual.UseSlush) {
					// Masking to the low 28 bits keeps the time a non-negative int. DeathOffset
					// shifts each corpse's animation phase.
					int time = (int) (System.currentTimeMillis() & 0xfffffffL);
					SceneEffectRenderer.drawGameAnimation(slushSurface, 34, time + warrior.DeathOffset, 
							pos.X, pos.Y, body.Rotation, false);
				}
			}
		}

		return drawsCount;
	}

	/**
	 * Maps ColorState 0 to 4 to the normal or a tinted pass; any other state throws.
	 */
	private void addColorTank(Warrior warrior, GLSurfaceWarrior surface) {

		switch (warrior.ColorState) {
			case 0:
				surface.addTankNormal();
				break;
			case 1:
				surface.addTankColor(1, 0, 0);
				break;
			case 2:
				surface.addTankColor(1, 0.4f, 0.4f);
				break;
			case 3:
				surface.addTankColor(0.4f, 1, 0.4f);
				break;
			case 4:
				surface.addTankColor(0.4f, 0.4f, 1);
				break;
			default:
				throw new RuntimeException("Not supported");
		}
	}

	/**
	 * Queues one tank pose at the given position, rotation and direction. It returns true when the
	 * barrel or body is horizontally on screen, and the body and engines are added only in that
	 * case.
	 */
	private boolean drawWarrior_internal(GLSurfaceSprite surface, 
			GLSurfaceSprite highLighting,
			Warrior warrior, 
			float x, float y, float rot, int dir) {

		boolean result;
		float posX = DeviceScreen.getLandDrawX(x, y, warrior.VisualRadius);

		if (posX == Float.MAX_VALUE) {
			result = false;
		} else {

			final int 	orientation;
			final boolean 	flip = dir < 0;
			if (flip) {
				orientation = 1;
			} else {
				orientation = 0;
			}

			TankVisual tankVisual = EffectManager.getTankVisual(warrior.TankMatter.Id);
			GLCharacterDataBase characterData = CharacterDataTankArray.Instance[warrior.TankMatter.ProjectId];
			// A dead tank in animation 4 is drawn as the single corpse frame, with no barrel,
			// engines or highlight.
			if (warrior.HitPoints <= 0 && warrior.PlayAnimation == 4) {
				GLFrame frame = characterData.Frames[tankVisual.Corpse];
				surface.addFrame(posX, y, rot, orientation, frame);
				result = true;
			} else {
				TankAnimation tankAnimation = warrior.TankMatter.Animations[warrior.PlayAnimation];

				int 		barrelAnimId	= tankAnimation.Barrel;
				int 		bodyAnimId		= tankAnimation.Body;
				int 		actionTime 		= warrior.AnimationTime;
				int 		pos;

				// A negative animation time is clamped so the frame index cannot go negative.
				if (actionTime < 0) {
					actionTime = 0;
				}

				GLAnimation anim = characterData.Animations[bodyAnimId];
				GLFrame 	frames[] = anim.Frames;
				int 		count = frames.length;

				// <-- drawing highlighting
				if (highLighting != null) {
					float bodyRot = warrior.WarriorBody.Rotation;
					float centerOff = warrior.TankMatter.CentroidOffset;
					float cX = -centerOff * MathNative.sin(bodyRot);
					float cY = centerOff * MathNative.cos(bodyRot);
					float time = System.currentTimeMillis() % HIGH_LIGHTING_PULSE;
					// t = time/800 lies in [0,1), and |t-0.5|/-1.25 lies in [-0.4,0]. Subtracting
					// it gives a scale from 2.1 up to 2.5: for example 2.5 at time 0 and 2.1 at
					// time 400.
					float lightScale = MAX_LIGHT_SCALE 
							- Math.abs((time / HIGH_LIGHTING_PULSE) - 0.5f) / -1.2500001f;
					// Warrior type 2 uses game frame 128; every other type uses 129.
					GLFrame frame = CharacterDataGame.Instance.Frames[warrior.Type == 2 ? 128 : 129];

					highLighting.addFrame(posX + cX, y + cY, 
							0, lightScale, 0, frame);
				}
				// drawing highlighting -->

				pos = actionTime * count / warrior.AnimationDuration;

				// For time 700, 8 frames and duration 600, pos is 9. A looping animation wraps
				// this to 1, while a non-looping one holds the last frame, 7.
				if (warrior.AnimationLoop) {
					pos %= count;
				} else {
					if (pos >= count) {
						pos = count - 1;
					}
				}

				result 	= false;
				// The barrel uses either the standard barrel frame or the barrel animation frame
				// at the same pos as the body.
				boolean drawSprite = tankAnimation.UseStandard || barrelAnimId >= 0;
				if (drawSprite) {
					GLFrame frame;
					if (tankAnimation.UseStandard) {
						frame = characterData.Frames[tankVisual.Barrel];
					} else {
						GLAnimation barrAnim = characterData.Animations[barrelAnimId];
						frame = barrAnim.Frames[pos];
					}

					// Anchors hold one x,y pair of shorts per frame, so frame pos reads entries
					// 2*pos and 2*pos+1.
					int p = pos << 1;
					short[] anchors = tankAnimation.Anchors;
					if (p >= 0 && p < anchors.length - 1) {
						int barrelX 	= anchors[p];
						int barrelY 	= anchors[p + 1];
						result = drawBarrel_internal(surface, frame, warrior, posX, y,
								barrelX, barrelY, rot, 1f, orientation);
					} else {
						// A bad anchor index is reported rather than thrown. The barrel is skipped
						// and result stays false, so the body check decides visibility.
						FlurryManager.error(new ArrayIndexOutOfBoundsException("anchor error: " + 
								p + " " + anchors.length + " " + 
								actionTime + " " + count + " " + warrior.AnimationDuration));
					}
				}

				GLFrame bodyFrame = frames[pos];
				// The body frame's horizontal visibility is checked only when no barrel was drawn.
				if (!result) {
					result = surface.isFrameHorizontalVisibility(posX, rot, orientation, bodyFrame);
				}

				if (result) {
					// Engine flames are added for TankMatter ids 2 and 4 only; both paths cast the
					// warrior to PlayerWarrior for EngineTime.
					switch (warrior.TankMatter.Id) {
						case 2: {
							GLFrame engineFrame = characterData.Animations[bodyAnimId].Frames[pos];
							PlayerWarrior wheel = (PlayerWarrior) warrior;
							drawWheelEngine(surface, warrior.TankMatter.ProjectId, wheel.EngineTime, engineFrame.Id, 
									posX, y, rot, 1f, orientation);
							break;
						}
						case 4: {
							GLFrame engineFrame = characterData.Animations[bodyAnimId].Frames[pos];
							PlayerWarrior hedonist = (PlayerWarrior) warrior;
							drawHedonistEngine(surface, warrior.TankMatter.ProjectId, hedonist.EngineTime, engineFrame.Id, 
									posX, y, rot, 1f, orientation);
							break;
						}
						default:
					}

					// The body frame is queued after the barrel and engine frames.
					surface.addFrame(posX, y, rot, orientation, bodyFrame);
				}

			}
		}

		return result;
	}

	/**
	 * The body frame id, shifted by 13 and then by 40, selects a placement frame whose first four
	 * sprites are engine anchors. Sprite 1's FrameId picks animation 9, 10 or 11. Each engine is
	 * rotated into place and started a third of the animation length later than the previous one.
	 */
	public static void drawHedonistEngine(GLSurfaceSprite surface, int projectId, int time, int framePos, 
			float x, float y, float angle, float scale, int orientation) {

		int frameOff = framePos - 13;
		GLCharacterDataBase characterData = CharacterDataTankArray.Instance[projectId];
		GLFrame enginePlacement = characterData.Frames[frameOff + 40];
		GLSprite[] sprites = enginePlacement.Sprites;

		// At least five placement sprites are required, although only four are read; with fewer,
		// nothing is drawn.
		if (sprites.length >= 5) {
			int animId;
			int engineId = ((GLSpriteFrame) sprites[1]).FrameId;

			if (engineId == 1) {
				animId = 9;
			} else if (engineId == 5) {
				animId = 10;
			} else {
				animId = 11;
			}

			GLAnimation animation = characterData.Animations[animId];
			float cos = MathNative.cos(angle);
			float sin = MathNative.sin(angle);
			float posX, posY;
			float left, top;
			int pos;
			GLFrame[] frames = animation.Frames;
			int length = animation.Length;

			for (int i = 0; i < 4; i++) {
				GLSprite enginePos = sprites[i];

				left = enginePos.Left * scale;
				// Mirrored orientation reflects the horizontal anchor offset.
				if (orientation != 0) {
					left = -left;
				}
				top = enginePos.Top * scale;

				// Rotates the local offset (left, top) by angle and adds it to the tank position.
				posX = x + left * cos - top * sin;
				posY = y + top * cos + left * sin;

				// Maps time into the animation, for example length 900 with 6 frames at time 1000
				// gives (100 * 6) / 900 = 0.
				pos = (time % length) * frames.length / length;
				surface.addFrame(posX, posY, angle, scale, orientation, frames[pos]);
				time += length / 3;
			}
		}
	}

	/**
	 * Works like the hedonist version for two engines: the placement frame is the body frame id
	 * shifted by 15 and then by 42. The left and right animations are chosen separately from their
	 * sprites' FrameIds, and the right engine's phase is shifted by a third of the left
	 * animation's length.
	 */
	public static void drawWheelEngine(GLSurfaceSprite surface, int projectId, int time, int framePos, 
			float x, float y, float angle, float scale, int orientation) {

		int frameOff = framePos - 15;
		GLCharacterDataBase characterData = CharacterDataTankArray.Instance[projectId];
		GLFrame enginePlacement = characterData.Frames[frameOff + 42];
		GLSprite[] sprites = enginePlacement.Sprites;

		if (sprites.length >= 3) {
			int leftId, rightId;			
			GLSprite leftSprite = sprites[0];
			GLSprite rightSprite = sprites[1];

			int leftFrId = ((GLSpriteFrame) leftSprite).FrameId;
			int rightFrId = ((GLSpriteFrame) rightSprite).FrameId;

			if (leftFrId == 1) {
				leftId = 8;
			} else {				
				leftId = 10;
			}

			if (rightFrId == 5) {
				rightId = 9;
			} else {
				rightId = 11;
			}

			GLAnimation leftAnimation = characterData.Animations[leftId];
			GLAnimation rightAnimation = characterData.Animations[rightId];
			float cos = MathNative.cos(angle);
			float sin = MathNative.sin(angle);
			drawWheelEngine_internal(surface, leftAnimation, leftSprite,  
					time, 
					x, y, cos, sin, angle, scale, orientation);
			drawWheelEngine_internal(surface, rightAnimation, rightSprite,  
					time + leftAnimation.Length / 3, 
					x, y, cos, sin, angle, scale, orientation);
		}
	}

	/**
	 * Places one engine sprite at its rotated, optionally mirrored anchor and draws the frame
	 * matching time within the animation length.
	 */
	private static void drawWheelEngine_internal(GLSurfaceSprite surface, GLAnimation animation, GLSprite enginePos, int time,
			float x, float y, float cos, float sin, float angle, float scale, int orientation) {

		float left = enginePos.Left * scale;

		if (orientation != 0) {
			left = -left;
		}

		float top = enginePos.Top * scale;
		float posX = x + left * cos - top * sin;
		float posY = y + top * cos + left * sin;
		int pos;

		GLFrame[] frames = animation.Frames;
		int length = animation.Length;

		pos = (time % length) * frames.length / length;
		surface.addFrame(posX, posY, angle, scale, orientation, frames[pos]);
	}

	/**
	 * Teleport effect drawn about the tank centroid. Steps 0 and 1 spin and shrink the tank at the
	 * displaced point DX, DY; step 5 spins and grows it back in place; any other step draws
	 * nothing and returns false.
	 */
	private boolean drawTeleported_internal(GLSurfaceSprite surface, float x, float y,
			Warrior warrior, TankVisual tankVisual, int orientation) {

		boolean result;
		TeleportationEngine tel = ((TankActionTeleportation) warrior.Action).Engine;
		int state = tel.Step;
		float time = tel.Time;
		float tankAngle = warrior.WarriorBody.Rotation;
		GLFrame[] frames = CharacterDataTankArray.Instance[warrior.TankMatter.ProjectId].Frames;
		GLFrame bodyFrame = frames[tankVisual.Teleport];
		GLFrame barrelFrame = frames[tankVisual.Barrel];
		float centrOff = warrior.TankMatter.CentroidOffset;
		float cX = x - MathNative.sin(tankAngle) * centrOff;
		float cY = y + MathNative.cos(tankAngle) * centrOff;

		if (state <= 1) {
			// Scale falls as time rises, for example time 0.25 gives scale 0.75 and an extra 1.5
			// radians of spin; nothing is drawn once scale reaches 0.
			float scale = 1f - time / 1.0f;
			if (scale > 0) {
				float addAng = tankAngle + 6.0f * time;
				float drawX = cX + tel.DX;
				float drawY = cY + tel.DY;
				Barrel barrel = warrior.TankMatter.Barrel;
				drawBarrel_internal(surface, barrelFrame, warrior, drawX, drawY, 
						barrel.X, barrel.Y - centrOff,
						addAng, scale, orientation);
				surface.addFrame(drawX, drawY, addAng, scale, orientation, bodyFrame);
			}

			// Returns true even when the scale has run out and nothing was queued, so the caller
			// still counts a draw.
			result = true;
		} else if (state == 5) {
			float scale = time / 1.0f;
			if (scale > 0) {
				Barrel barrel = warrior.TankMatter.Barrel;
				// The spin runs from -6 radians at time 0 up to 0 at time 1, as the scale grows
				// from 0 to 1.
				float addAng = (time - 1.0f) * 6.0f;
				drawBarrel_internal(surface, barrelFrame, warrior, cX, cY, 
						barrel.X, barrel.Y - centrOff,
						addAng, scale, orientation);
				surface.addFrame(cX, cY, addAng, scale, orientation, bodyFrame);
			}

			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Turns the barrel anchor into polar form and rotates it by the tank angle. Mirrored
	 * orientation reflects the angle as -b - pi. For example, anchor (0, 10) at angle 0 gives b =
	 * pi/2 and len 10, so the barrel sits at x, y + 10.
	 */
	private boolean drawBarrel_internal(GLSurfaceSprite surface, GLFrame frame, Warrior warrior,
			float x, float y, float barX, float barY, float tankAngle, float scale, int orientation) {
		boolean result;
		float b = (float) Math.atan2(barY, barX);
		float len = MathNative.sqrt(barX * barX + barY * barY);
		float a;

		if (orientation != 0) {
			a = -b - 3.1415927f + tankAngle;
		} else {
			a = b + tankAngle;
		}
		if (scale != 1.0f) {
			len *= scale;
		}

		float dx = len * MathNative.cos(a);
		float dy = len * MathNative.sin(a);
		float barrX = x + dx;
		float barrY = y + dy;
		// Gun elevation is applied against the facing direction, so the same GunAngle tilts the
		// barrel opposite ways for each side.
		float barAngle = tankAngle - (warrior.DirectionX * warrior.GunAngle);

		if (surface.isFrameHorizontalVisibility(barrX, barAngle, orientation, frame)) {
			surface.addFrame(barrX, barrY, barAngle, scale, orientation, frame);
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	// <-- Boss warrior drawing
	private boolean drawBoss_internal(GLSurfaceWarrior surface, BossWarrior warrior) {

		boolean 	result;		
		Body 		body = warrior.WarriorBody;
		Vector2f 	pos = body.Position;
		float 		posY = pos.Y;
		float 		posX = DeviceScreen.getLandDrawX(pos.X, posY, warrior.VisualRadius);		

		if (posX == Float.MAX_VALUE) {
			warrior.IsVisible = false;
			result = false;
		} else {			
			GameObjectBoss boss = warrior.BossObject;
			ObstacleVisual visual = EffectManager.getObstacleVisuals(boss.Visual);
			TankVisual tankVisual = EffectManager.getTankVisual(warrior.TankMatter.Id);
			GLFrame bodyFrame = CharacterDataTankArray.Instance[warrior.TankMatter.ProjectId]
					.Frames[tankVisual.Body];
			float drawX = posX + visual.DrawOffsetX;
			float drawY = posY + visual.DrawOffsetY;

			surface.addFrame(drawX, drawY, bodyFrame);

			// <-- draw defencer effect
			GLSprite[] bossParts = CharacterDataTankArray.Instance[warrior.TankMatter.ProjectId]
					.Frames[40].Sprites;
			int 		bossAnim;
			GLSprite 	sprite;

			switch (warrior.BossState) {
			case 2:
				bossAnim 	= 0;
				sprite 		= bossParts[1];
				break;
			case 3:
				bossAnim 	= 1;
				sprite 		= bossParts[2];
				break;

			case 4:
			case 5:
				bossAnim 	= 2;
				sprite 		= bossParts[3];
				break;
			default:
				bossAnim 	= -1;
				sprite 		= null;
				break;
			}

			if (bossAnim >= 0) {
				// Picks the effect animation's frame for BossTime and queues it at its anchor,
				// relative to the body draw point.
				GLFrame frame = SceneEffectRenderer.getAnimationFrame(CharacterDataTankArray.Instance[warrior.TankMatter.ProjectId], 
						bossAnim, warrior.BossTime);
				surface.addFrame(sprite.Left + drawX, sprite.Top + drawY, frame);
			}
			// draw defencer effect -->

			// <-- draw cannons
			BossWarriorCannon[] cannons = warrior.Cannons;

			// Cannons are placed relative to the screen position posX, without the visual draw
			// offset.
			for (BossWarriorCannon cannon : cannons) {
				drawBossCannon_internal(surface, warrior.TankMatter.ProjectId, cannon, posX, posY);
			}
			// draw cannons -->

			// <-- draw explosions
			ArrayList<BossWarrior.BossExplosion> explosions = warrior.BossExplosions;
			int count = explosions.size();

			for (int i = 0; i < count; i++) {
				BossWarrior.BossExplosion explosion = explosions.get(i);
				GLAnimation animation = explosion.Animation;
				int time = explosion.Time;

				SceneEffectRenderer.drawGameAnimation(surface, animation, time, pos.X + explosion.DX, pos.Y + explosion.DY, 0, false);
			}
			// draw explosions -->

			addColorTank(warrior, surface);
			warrior.IsVisible = true;

			result = true;
		}

		return result;
	}

	private static void drawBossCannon_internal(GLSurfaceSprite surface,
			int projectId,
			BossWarriorCannon cannon,
			float x, float y) {

		// CannonState 0 draws the intact frame, 1 the corpse frame, 2 the shot animation, and any
		// other state the explosion animation.
		switch (cannon.CannonState) {
		case 0:
			drawCannonFrame_internal(surface, projectId, cannon, cannon.CannonVisual.Frame, x, y);
			break;
		case 1:
			drawCannonFrame_internal(surface, projectId, cannon, cannon.CannonVisual.Corpse, x, y);
			break;
		case 2:
			drawCannonAnimation_internal(surface, projectId, cannon, cannon.CannonVisual.Shot, x, y);
			break;
		default:
			drawCannonAnimation_internal(surface, projectId, cannon, cannon.CannonVisual.Explosion, x, y);
		}		
	}

	private static void drawCannonFrame_internal(GLSurfaceSprite surface,
			int projectId,
			BossWarriorCannon cannon,
			int frameId,
			float x, float y) {

		GLFrame frame = CharacterDataTankArray.Instance[projectId].Frames[frameId];
		// A cannon sprite is flipped when its DirectionX is negative.
		surface.addFrame(x + cannon.DX, y + cannon.DY, cannon.DirectionX < 0, frame);
	}

	private static void drawCannonAnimation_internal(GLSurfaceSprite surface,
			int projectId,
			BossWarriorCannon cannon,
			int animationId,
			float x, float y) {

		GLFrame frame = SceneEffectRenderer.getAnimationFrame(CharacterDataTankArray.Instance[projectId],  
				animationId, 
				cannon.Time);
		surface.addFrame(x + cannon.DX, y + cannon.DY, cannon.DirectionX < 0, frame);
	}
	// Boss warrior drawing -->
	
}

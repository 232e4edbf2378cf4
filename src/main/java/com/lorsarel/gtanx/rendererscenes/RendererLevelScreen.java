/*
 * Draws the tank overlay of a level: a health bar above every living tank, and for the active
 * warrior a bobbing marker arrow. Under a PlayerPowderControl it also draws an aiming gauge and a
 * plate showing the shot power in digits. Subclasses call drawWarriorsLives and
 * drawActiveWarriorUI each frame with their own surfaces. Both place a tank's centre by moving
 * from its body position along the rotation by the centroid offset, and both skip dead or
 * teleporting warriors.
 */
package com.lorsarel.gtanx.rendererscenes;

import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.logic.SceneLogic;
import com.lorsarel.gtanx.common.logic.WarriorLogic;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.logic.control.player.PlayerControl;
import com.lorsarel.gtanx.common.logic.control.player.PlayerPowderControl;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.units.actions.TankActionTeleportation;
import com.lorsarel.gtanx.common.renderer.TankArrow;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.gtanx.renderer.DeviceScreen;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.GLCamera;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSubimage;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public abstract class RendererLevelScreen extends RendererLevelObjects
{
	private static final float ARROW_VERTICAL_OFFSET = -10.0f; // смещение курсора
	private static final float LIFE_Y_OFFSET = -9.0f; // смещение полосы здоровья от верха танка 

	/**
	 * Gives the marker position and angle for a warrior whose IsVisible is false.
	 */
	private TankArrow tankArrow = new TankArrow();
	/**
	 * Its Time drives the arrow bob, and its WarLogicInstance names the active warrior for bar
	 * ordering.
	 */
	private SceneLogic logic;

	private GLSubimage lifeHero;
	private GLSubimage lifeEnemy;

	protected RendererLevelScreen(SceneGame scene)
	{
		super(scene);

		this.logic = scene.Logic;

		lifeHero = createLifeSub(129);
		lifeEnemy = createLifeSub(130);
	}

	/**
	 * Copies the bounds of sprite 1 of a GUI frame into a new subimage on the same texture. The
	 * health bar narrows only this copy, so the frame's own subimage keeps the full Width and span
	 * that are read as 100% on every draw.
	 */
	private GLSubimage createLifeSub(final int frameId)
	{
		GLSubimage life = CharacterDataGUI.Instance.Frames[frameId].Sprites[1].Subimage;
		GLSubimage lifeSub = GLSubimage.create(life.Texture, 0, 0, 0, 0, 0, 0);
		lifeSub.Left = life.Left;
		lifeSub.Top = life.Top;
		lifeSub.Right = life.Right;
		lifeSub.Bottom = life.Bottom;
		lifeSub.Width = life.Width;
		lifeSub.Height = life.Height;
		return lifeSub;
	}

	/**
	 * The logic parameter shadows the field. A PlayerPowderControl gets arrow frame 368 and, when
	 * active with dragging enabled, the aiming UI. Any non-player control gets frame 367, and
	 * other PlayerControl kinds get nothing.
	 */
	protected final void drawActiveWarriorUI(
			final WarriorLogic logic,
			final GLSurfaceSprite gameUI,
			final GLSurfaceSprite arrowSurface,
			final GLSurfaceSprite surfacePowerPlate)
	{
		Warrior warrior = logic.getActiveWarrior();
		WarriorControl wc = logic.getWarriorControls();
		// Reset each frame so the gauge shows only when the power state below is found
		// non-negative.
		gameUI.IsVisible = false;
		if(wc != null && warrior != null && warrior.HitPoints > 0 && (warrior.Action == null || !(warrior.Action instanceof TankActionTeleportation)))
		{
			// находим точку, где будет рисоваться стрелка
			Body body = warrior.WarriorBody;
			Vector2f pos = body.Position;
			float posX = pos.X;
			float posY = pos.Y;

			float bodyRot = body.Rotation;
			float centrOff = warrior.TankMatter.CentroidOffset;

			// At rotation 0 with offset 4, the centre is (posX, posY + 4).
			float cX = posX - MathNative.sin(bodyRot) * centrOff;
			float cY = posY + MathNative.cos(bodyRot) * centrOff;

			// бойцом управляет игрок
			if(wc instanceof PlayerControl)
			{
				// рисуем стрелку и указатель мощности
				if(wc instanceof PlayerPowderControl)
				{
					// стрелка
					drawWarriorArrow_internal(arrowSurface, warrior, 368, cX, cY);

					PlayerPowderControl playerControl = (PlayerPowderControl)wc;

					// дополнительно для пушки игрока рисуем указатель мощности, если включена активность
					if (wc.IsActive && playerControl.EnableDrag)
					{
						// прицел показывается при неотрицательном состоянии мощности
						final int powerState = playerControl.PowerState;
						final boolean showGameUI = powerState >= 0;
						gameUI.IsVisible = showGameUI;

						if (showGameUI)
						{
							float pY = playerControl.CursorY;
							float pX = DeviceScreen.getLandDrawX(playerControl.CursorX, pY, 150.0f);

							// The UI camera follows the cursor relative to the main camera and
							// turns by the cursor angle, so frames added to gameUI at the origin
							// take that position and angle.
							GLCamera gameCamera = gameUI.AttachedCamera;
							Camera camera = Camera.Instance;
							gameCamera.X = pX - camera.X;
							gameCamera.Y = pY - camera.Y;
							gameCamera.PostRotation = playerControl.CursorAngle;

							GLFrame frame = null;
							// State 0 shows only frame 369, while 1 or more adds the gauge, frame
							// 365 and the power plate.
							if (powerState >= 1)
							{
								// нарисовать пушку и стрелку, показывающую мощность выстрела
								GLFrame frame1 = CharacterDataGame.Instance.Frames[366];

								final float power = playerControl.AimPower;

								GLSprite[] sprites = frame1.Sprites;
								final int length = sprites.length;
								// With 10 gauge sprites and power 0.46, round(4.6) = 5 sprites are
								// drawn, and the plate gets round(46.0) = 46.
								final int count = MathNative.round((float)length * power);
								for(int i=0; i<count; i++)
								{
									GLSprite sprite = sprites[i];
									gameUI.addSubimage(sprite.Left, sprite.Top, 0, sprite.Subimage);
								}

								// нарисовать уровень мощности над танком
								frame = CharacterDataGame.Instance.Frames[365];
								final int powerInt = MathNative.round((float)100.0f * power);

								float dx = warrior.W2*warrior.DirectionX;
								drawPowerPlate(surfacePowerPlate, cX - dx, cY, powerInt, warrior.DirectionX);
							}
							else
							{
								// нарисовать просто пушку
								frame = CharacterDataGame.Instance.Frames[369];
							}
							
							gameUI.addFrame(0, 0, frame);
						}
					}
				}
			}
			else
			{
				drawWarriorArrow_internal(arrowSurface, warrior, 367, cX, cY);
			}
		}
	}
	
	/**
	 * Frame 152 is used at 100 or more, 150 for 1 to 99, and 151 for zero or less, which gets no
	 * digits. The plate is skipped when its vertically centred screen position is wholly above or
	 * below the screen.
	 */
	private void drawPowerPlate(final GLSurfaceSprite surface, final float x, final float y, final int power, final int dirX)
	{
		final float scale = gameCamera.Scale;
		float posY = (y-Camera.Instance.Y)*scale;

		int frId;

		if(power > 0)
		{
			frId = power >= 100 ? 152 : 150;
		}
		else
		{
			frId = 151;
		}

		GLFrame plateFrame = CharacterDataGUI.Instance.Frames[frId];
		float dy = plateFrame.getHeight()/2.0f;
		posY -= dy;

		// табличка за пределами экрана
		if(plateFrame.Bottom + posY <= 0 || plateFrame.Top + posY >= Screen.Height)
		{
			return;
		}

		float radius = plateFrame.Right;
		// Facing right, the plate moves left by its Right extent divided by the scale.
		float pX = DeviceScreen.getLandUIDrawX(dirX > 0 ? x - radius /scale: x, scale, radius);
		float pY = y*scale - dy;

		surface.addFrame(pX, pY, plateFrame);

		if(power <= 0)
		{
			return;
		}

		// цифры мощности: сотни, десятки, единицы
		GLSprite[] powerSprites = CharacterDataGUI.Instance.Frames[105].Sprites;
		// Digits use GUI subimage 30 plus the digit, with tens at sprite 2 and ones at sprite 3 of
		// frame 105, so 46 gives 34 and 36. At 100 or more, subimage 31 goes at sprite 1 and val
		// stays 0, so the tens digit uses 30. Below 10, only the ones digit is drawn.
		if(power > 9)
		{
			int val = 0;

			if(power >= 100)
			{
				GLSprite sprite = powerSprites[1];
				surface.addSubimage(sprite.Left + pX, sprite.Top + pY, CharacterDataGUI.Instance.Subimages[31]);
			}
			else
			{
				val = power / 10;
			}

			GLSprite sprite = powerSprites[2];
			surface.addSubimage(sprite.Left + pX, sprite.Top + pY, CharacterDataGUI.Instance.Subimages[30 + val]);
		}

		GLSprite sprite = powerSprites[3];
		surface.addSubimage(sprite.Left + pX, sprite.Top + pY, CharacterDataGUI.Instance.Subimages[30 + power % 10]);
	}

	private void drawWarriorArrow_internal(final GLSurfaceSprite surface, final Warrior warrior, final int frameId, final float cX, final float cY)
	{
		// стрелка
		GLFrame frame = CharacterDataGame.Instance.Frames[frameId];

		Camera camera = Camera.Instance;
		float camX = camera.X;
		float camY = camera.Y;

		if(warrior.IsVisible)
		{
			// This is a triangle wave over each unit of Time: 0 at t=0, 15 at t=0.5, 7.5 at
			// t=0.75, and near 0 as t nears 1.
			final float time = logic.Time % 1.0f;
			final float delta = 15.0f * (time <= 0.5f ? time / 0.5f : (2.0f - time / 0.5f));

			final float drawY = cY - delta - warrior.H2 + ARROW_VERTICAL_OFFSET;

			float pX = DeviceScreen.getLandDrawX(cX, drawY, frame.Right);

			if (pX != Float.MAX_VALUE)
			{
				surface.addFrame(pX - camX, drawY - camY, frame);
			}
		}
		else
		{
			tankArrow.update(frame, cX, cY);
			surface.addFrame(tankArrow.X, tankArrow.Y, tankArrow.Angle, frame);
		}
	}

	protected final void drawWarriorsLives(final GLSurfaceSprite surface)
	{	
		// мертвые бойцы не отрисовываются, активный рисуется последним
		BattleField bf = BattleField.getInstance();
		Warrior[] warriors = bf.Warriors;

		final Warrior activeWarrior = logic.WarLogicInstance.getActiveWarrior();

		// The active warrior is left until last so its bar is added after all the others, and dead
		// warriors are skipped.
		for(Warrior warrior : warriors)
		{
			if(warrior == activeWarrior || warrior.HitPoints <= 0)
			{
				continue;
			}

			drawWarriorLife_internal(surface, warrior);
		}

		if(activeWarrior != null && activeWarrior.HitPoints > 0)
		{
			drawWarriorLife_internal(surface, activeWarrior);
		}
	}

	private void drawWarriorLife_internal(final GLSurfaceSprite surface, final Warrior warrior)
	{
		if(warrior.IsVisible && warrior.HitPoints > 0 && (warrior.Action == null || !(warrior.Action instanceof TankActionTeleportation)))
		{
			int frameId;
			GLSubimage lifeSub;
			// Type 2 uses frame 129 and lifeHero, and every other type uses frame 130 and
			// lifeEnemy.
			if(warrior.Type == 2)
			{
				frameId = 129;
				lifeSub = lifeHero;
			}
			else
			{
				frameId = 130;
				lifeSub = lifeEnemy;
			}

			GLSprite[] sprites = CharacterDataGUI.Instance.Frames[frameId].Sprites;
			GLSubimage plate = sprites[0].Subimage;

			GLSprite lifeSprite = sprites[1];
			GLSubimage life = lifeSprite.Subimage;

			Body specialBody = warrior.WarriorBody;

			Vector2f position = specialBody.Position;

			float centerOff = warrior.TankMatter.CentroidOffset;

			float angle = warrior.getLifeAngle();
			float cX = position.X - MathNative.sin(angle) * centerOff;
			float cY = position.Y + MathNative.cos(angle) * centerOff;

			float y = cY - warrior.H2 + LIFE_Y_OFFSET + warrior.TankMatter.LifeOffset; // смещение над танком

			float w2 = plate.Width / 2.0f;
			float x = DeviceScreen.getLandDrawX(cX - w2, y, w2);

			if (x != Float.MAX_VALUE)
			{
				// The cast to float avoids integer division: 30 of 120 hit points gives 0.25, a
				// quarter of the source width and of its Right - Left span.
				final float width = (float) warrior.HitPoints / warrior.MaxHealth;
				surface.addSubimage(x, y, 0, plate);

				if (width > 0)
				{
					final float lw = life.Width * width;
					final float len = (life.Right - life.Left) * width;

					// Only Right and Width change, and both are rebuilt from the untouched source,
					// so a previous warrior's crop never carries over.
					lifeSub.Right = lifeSub.Left + len;
					lifeSub.Width = lw;

					surface.addSubimage(lifeSprite.Left + x, lifeSprite.Top + y, 0, lifeSub);
				}
			}
		}
	}
}

/*
 * A poison cloud that lasts GAS_ROUNDS turns, carried by a PseudoBody. setBody must run first: it
 * attaches the body and loads round 0, meaning that round's explosion and its circle radius, plus
 * a set of cloud sprites with random animation start times. Each nextTurn after the first applies
 * the current round's explosion to the warriors it touches, then loads the next round. After the
 * last round the body is marked for removal, and update then returns false. The body listener
 * callbacks wake the body, remove it when out of bounds, and test its circle against land spans
 * and explosions.
 */
package com.lorsarel.gtanx.common.objects.effects.logic;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IPseudoBodyListener;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.PseudoBody;
import com.lorsarel.gtanx.common.objects.explosions.Explosion;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.RoundExplosionLogic;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.objects.weapons.shapes.CircleLogicShape;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.gtanx.renderer.CharacterDataGame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSpriteFrame;

import java.util.Random;

public class ToxicCloud extends LogicSceneEffect implements IPseudoBodyListener {

	public static final int		EFFECT_ANIMATION	= 0;
	public static final int		EFFECT_DX			= 1;
	public static final int		EFFECT_DY			= 2;
	public static final int		EFFECT_TIME			= 3;

	public static final int		EFFECT_COUNT		= 4;

	public static final int		GAS_ROUNDS			= 3;

	public PseudoBody			CloudBody;
	/**
	 * Holds EFFECT_COUNT ints per cloud sprite: animation id, x and y offset, and start time.
	 */
	public int					CloudsData[];

	private Warrior				owner;
	private int[]				expIds;
	private IBattleListener		listener;
	private RealExplosion		cloudExplosion;
	private int					round;
	private Random				rnd;

	public ToxicCloud(Warrior owner, int[] expIds, IBattleListener listener) {
		super(1);
		this.owner = owner;
		this.expIds = expIds;
		this.listener = listener;
		rnd = new Random();
		// Starting at -2 makes the first nextTurn do nothing. The second applies round 0 and loads
		// round 1, and so on, until round 3 removes the body.
		round = -2;
	}

	private void setClouds(int round) {
		// expIds needs at least GAS_ROUNDS entries, one explosion id per round; CloudBody must
		// already have a CircleLogicShape, since its radius is overwritten here.
		int explosionId = expIds[round];

		ExplosionType expType = WeaponManager.getExplosion(explosionId);
		cloudExplosion = expType.createExplosion(null);
		cloudExplosion.disableImpact();
		cloudExplosion.initialize(null, listener, owner, 0);

		RoundExplosionLogic logic = (RoundExplosionLogic) expType.Logic;
		((CircleLogicShape) CloudBody.Shape).Radius = logic.Radius;

		com.lorsarel.opengl.sprite.GLCharacterDataBase cdg = CharacterDataGame.Instance;

		GLSprite[] sprites = cdg.Frames[77 + round].Sprites;
		int duration = cdg.Animations[13].Length;

		// per cloud sprite: animation, offset and random start time
		int count = sprites.length;
		int[] data = new int[EFFECT_COUNT * count];
		for (int i = 0; i < count; i++) {
			GLSpriteFrame frame = (GLSpriteFrame) sprites[i];

			int animation;
			// FrameId 65 picks animation 13, 69 picks 14, and any other picks 15.
			switch (frame.FrameId) {
			case 65:
				animation = 13;
				break;
			case 69:
				animation = 14;
				break;
			default:
				animation = 15;
				break;
			}

			int offset = i * EFFECT_COUNT;
			data[offset + EFFECT_ANIMATION] = animation;
			data[offset + EFFECT_DX] = (int) frame.Left;
			data[offset + EFFECT_DY] = (int) frame.Top;
			// Random start times within animation 13's length keep the puffs from animating in
			// step.
			data[offset + EFFECT_TIME] = Randomizer.nextInt(rnd, duration);
		}

		CloudsData = data;
	}

	public void setBody(PseudoBody bodyCloud) {
		this.CloudBody = bodyCloud;
		// Round 0 is set here; nextTurn loads each next round after applying the current one.
		this.setClouds(0);
	}

	@Override
	public void onSleep() {
	}

	@Override
	public void onOutOfBounds() {
		CloudBody.getReadyToBeRemoved();
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public void nextTurn() {
		round++;
		if (round >= 0) {
			if (round >= GAS_ROUNDS)
				CloudBody.getReadyToBeRemoved();
			else {
				cloudExplosion.setPosition(CloudBody.X, CloudBody.Y);

				Warrior[] warriors = BattleField.getInstance().Warriors;
				for (Warrior w : warriors) {
					// Only living warriors of Type 2 with a nonzero TouchFlag are tested for
					// contact with the cloud.
					if (w.Type != 2 || w.HitPoints <= 0 || w.WarriorBody.TouchFlag == 0)
						continue;

					if (cloudExplosion.checkBodyIntersectionSimple(w.WarriorBody)) {
						cloudExplosion.onUnitExploded(w, null);
					}
				}

				// After round 2, no further round is loaded; the next call reaches GAS_ROUNDS and
				// removes the body.
				if (round + 1 < GAS_ROUNDS)
					setClouds(round + 1);
				CloudBody.wakeUp();
			}
		}
	}

	@Override
	public void onWakeUp() {
		PseudoBody body = CloudBody;
		if (body.IsActive && body.IsSleeping)
			body.wakeUp();
	}

	@Override
	public boolean checkLandIntersection(int minX, int maxX) {
		float dbX = CloudBody.X;
		float dbRadius = ((CircleLogicShape) CloudBody.Shape).Radius;

		// The spans must strictly overlap: a cloud at x 100 with radius 20 covers 80 to 120, so a
		// span ending at 80 does not hit it.
		return (dbX - dbRadius < maxX && dbX + dbRadius > minX);
	}

	@Override
	public boolean checkExplosionIntersection(Explosion explosion) {
		float dx = DistanceHelper.getDistance(explosion.X, CloudBody.X);
		float dy = explosion.Y - CloudBody.Y;
		float physRadius = ((CircleLogicShape) CloudBody.Shape).Radius;
		float radius = physRadius + explosion.DamageRadius;

		// Compares squared distances, so no square root is needed. Example: radius 20 +
		// DamageRadius 30 = 50; dx 30, dy 40 gives 2500 <= 2500, which counts as a hit.
		return (dx * dx + dy * dy <= radius * radius);
	}

	@Override
	public boolean update(int time) {
		super.update(time);
		return (round < GAS_ROUNDS && CloudBody.IsActive);
	}

}

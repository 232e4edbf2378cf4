/*
 * Holds the shared state and damage logic for battlefield obstacles backed by a physics body.
 * initialize marks the obstacle valid and sets its health and money, and charge supplies the
 * explosion type and listener used when it dies. The body set through setBody gives the position
 * and shape used for bounds, overlap and damage falloff. Explosions arrive through onHit as full
 * damage or through onExploded scaled by distance; both subtract from Health. Reaching zero spawns
 * a RealExplosion at the body and removes the body from physics.
 */
package com.lorsarel.gtanx.common.objects.obstacles;

import additional.common.utility.RectangleF;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IExplodedListener;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.PseudoBody;
import com.lorsarel.gtanx.common.objects.explosions.Explosion;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.shapes.RectangleLogicShape;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.listeners.BodyListener;
import net.garmenia.raw.math.MathUtils;
import net.garmenia.raw.math.PolygonCirclePenetration;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Circle;
import net.garmenia.raw.shapes.PolyShape;
import net.garmenia.raw.shapes.Shape;

public abstract class ObstacleBase  implements IExplodedListener, ICollisionObstacle, BodyListener
{
	public static final int OBSTACLE_TYPE_BONUS_HEALTH = 0;
	public static final int OBSTACLE_TYPE_BONUS_WEAPONRY = 1;
	public static final int OBSTACLE_TYPE_PLATFORM = 2;
	public static final int OBSTACLE_TYPE_UNDERGROUND = 3;
	public static final int OBSTACLE_TYPE_EGG = 4;
	public static final int OBSTACLE_TYPE_CRYSTAL = 5;
	public static final int OBSTACLE_TYPE_BOSS_CANNON = 6;
	public static final int OBSTACLE_TYPE_PANEL = 7;

	protected static final int PRIORITY_PLATFORM = 200;
	protected static final int PRIORITY_CRYSTAL = 100;
	protected static final int PRIORITY_EGG = 50;
	protected static final int PRIORITY_BONUS = 80;
	protected static final int PRIORITY_UNDERGROUND = 20;
	protected static final int PRIORITY_BOSS_CANNON = 10;
	
	/**
	 * Cleared by removeFromPhysics. explodeObstacle(int) spawns an explosion only while this is
	 * true, so a removed obstacle cannot explode twice.
	 */
	public boolean IsValid = false;
	public int Type;
	public int Priority;
	public Body  ObstacleBody;
	public int VisualId = -1;
	public boolean BackLayer = false;
	public int Health;
	public int Money;
	public int DeltaTime;

	protected IBattleListener battleListener;
	protected ExplosionType explosionType;

	protected ObstacleBase(int type, int priority)
	{
		Type = type;
		Priority = priority;
	}
	
	public void setBody(Body body)
	{
		ObstacleBody = body;
	}

	public void initialize(int visualId, int health, int money, int deltaTime)
	{
		VisualId = visualId;
		Health = health;
		Money = money;
		IsValid = true;
		DeltaTime = deltaTime;
	}

	/**
	 * Must be called before the obstacle can die, because explodeObstacle dereferences
	 * explosionType.
	 */
	public void charge(ExplosionType explosionType_, IBattleListener battleListener)
	{
		explosionType = explosionType_;
		this.battleListener = battleListener;
	}
		
	public abstract void update(float progress);
	
	public boolean isResting() 
	{
		// An inactive body also counts as resting.
		return ObstacleBody.IsResting || !ObstacleBody.IsActive;
	}

	@Override
	public boolean checkDrown(float waterLevel)
	{
		// Obstacles report true for any water level.
		return true;
	}
	
	public 	void onOutTheBorder()
	{
		removeFromPhysics();
	}
	
	protected void removeFromPhysics()
	{
		// Invalidating first means later damage and crystal pickups see the obstacle as gone.
		IsValid = false;		
		Physics.Instance.removeBodyFromPhysics(ObstacleBody);
	}

	@Override
	public void restingOccured(Body body, boolean isResting) 
	{}
	
	public void onStopResting()
	{
		// Only a body that has resting enabled and is currently resting is woken.
		if (ObstacleBody.IsRestingEnabled)
		{
			if (ObstacleBody.IsResting)
			{
				ObstacleBody.setIsResting(false);;
			}
		}
	}

	public final void getObjectBounds(RectangleF pbbr) 
	{
		Body body = ObstacleBody;

		Shape shape = body.Shape;
		Vector2f ph = body.Position;
		float x = ph.X;
		float y = ph.Y;

        // A circle's box is its centre plus or minus the radius: a centre of (10, 4) with a radius
        // of 3 gives (7, 1) to (13, 7).
        if (shape instanceof Circle) 
        {
        	float r = shape.Radius;
        	float maxx = x + r;
        	float minx = x - r;
        	float maxy = y + r;
        	float miny = y - r;;
            pbbr.setBounds(minx, miny, maxx, maxy);      
        }    
        else 
        {
        	PolyShape shapei = (PolyShape) shape;
        	// Polygon vertices are taken in world space for the body's current position and
        	// rotation, then reduced to their minimum and maximum on each axis.
        	Vector2f[] vertices = shapei.getVertices(x, y, body.Rotation);
        	
        	float max_x = -Float.MAX_VALUE;
        	float min_x = Float.MAX_VALUE;

        	float max_y = -Float.MAX_VALUE;
        	float min_y = Float.MAX_VALUE;

            int i, n = vertices.length;
            for (i = 0; i < n; i++) 
            {
            	Vector2f vi = vertices[i];            	
            	float vx = vi.X;
            	float vy = vi.Y;
            	
            	if (vx < min_x){ min_x = vx; }
            	if (vx > max_x){ max_x = vx; }
            	if (vy < min_y){ min_y = vy; }
            	if (vy > max_y){ max_y = vy; }            	
            }

            pbbr.setBounds(min_x, min_y, max_x, max_y);      
        }      
	}
	
 	public final float getX()
 	{
 		return ObstacleBody.Position.X;
 	}

 	@Override
	public final float getY()
	{
		return ObstacleBody.Position.Y;
	}
 	
 	public final boolean checkPseudoBodyIntersection(PseudoBody pb)
 	{
 		RectangleLogicShape rect = (RectangleLogicShape)pb.Shape;
 		float left_right_x = pb.X;
 		
 		// Width is shifted, so an odd width loses its half: a width of 7 gives 3.
 		float size_delta = rect.Width >> 1;// JUST ONLY WITHOUT ROUNDING
 		
 		Body ObstacleMatter = ObstacleBody;
 		float x = ObstacleMatter.Position.X;
 		Shape shape = ObstacleMatter.Shape;
 		if (ObstacleMatter.Shape instanceof PolyShape)
 		{
 			PolyShape shapei = (PolyShape)shape;
 			// A polygon body is measured from its centroid rather than from its body position.
 			x += shapei.CentroidX;
 		}
 		
 		boolean Intersection = false;
 		float del = DistanceHelper.getDistance(x, left_right_x);
 		float size = size_delta + shape.Radius;
 		
 		// This cheap horizontal test comes first. The full bounds check runs only when the centres
 		// are closer than half the width plus the obstacle radius.
 		if (size > del)
 		{
 			// This fills a shared static rectangle, so its contents stay valid only until the next
 			// caller overwrites them.
 			RectangleF pbbr = MathUtils.ObjectBounds;
 	 		getObjectBounds(pbbr);
 			Intersection = MathUtils.checkLeftRightBorders(pbbr, left_right_x, pb.Y, rect);
 		}
 		
 		return Intersection;
 	}

 	protected void explodeObstacle(Warrior warrior, int damage)
 	{
 		// A Health of 0 or below, including the -1 sentinel, makes the obstacle ignore damage.
 		if (Health > 0)
 		{
 			Health -= damage;
 			
 			// Health can go negative here; the overload that spawns the explosion then sets it to
 			// 0.
 			if (Health <= 0 && IsValid)
 			{
 				explodeObstacle(warrior, explosionType);
 			}
 		}
 	}	 	
 	
	protected void explodeObstacle(Warrior warrior, ExplosionType explosionType)
	{
		Health = 0;

		// The explosion carries this obstacle's money and the damaging warrior, and is placed at
		// the body's position.
		RealExplosion re = explosionType.createExplosion(null);
		re.setMoney(Money);

		Vector2f p = ObstacleBody.Position;	
		re.initialize(null, battleListener, warrior, 0);
		re.setPosition(p.X, p.Y);
		BattleField.getInstance().addExplosion(re);
		
		removeFromPhysics();
	}
	
	public void applyBurn(Warrior warrior, int damage)
	{
		explodeObstacle(warrior, damage);
	}

 	@Override
	public void onHit(RealExplosion expl) 
	{
 		// direct hit
		explodeObstacle(expl.Owner, expl.Damage);
	}

 	@Override
	public void onExploded(RealExplosion expl, PolygonCirclePenetration p) 
 	{
 		int damage = getDamageInternal(expl);
 		explodeObstacle(expl.Owner, damage);
 	}

	/**
	 * Splash damage falls off linearly with the gap between the explosion centre and the
	 * obstacle's surface.
	 */
	protected final int getDamageInternal(Explosion explosion)
 	{
 		Body body = ObstacleBody;
 		Vector2f ph = body.Position;
 		Shape shape = body.Shape;
    	float directionDist = DistanceHelper.getDirectionDistance(ph.X, explosion.X);
    	float dx = directionDist;
    	float dy = explosion.Y - ph.Y;
    	float r = shape.Radius;
    	
        if (shape instanceof PolyShape)
        {
        	PolyShape shapei = (PolyShape)shape;
        	dx -= shapei.CentroidX;
        	dy -= shapei.CentroidY;
        }
 		
 		int realDamage;
 		// dl is the gap to the shape's edge, measured from the centroid for polygons. With Damage
 		// 100, DamageRadius 50 and a gap of 20, the result is 100 * 30 / 50 = 60. A gap of 1 or
 		// less gives full damage, and a gap beyond the radius gives 0.
 		float dl = MathNative.sqrt(dx*dx + dy*dy) - r;

 		if (dl <= 1)
 		{
 			realDamage = explosion.Damage;
 		}
 		else
 		{
			float dist = explosion.Damage*(explosion.DamageRadius - dl)/explosion.DamageRadius;
			
			if (dist < 0)
			{
				realDamage = 0;
			}
			else
			{
				realDamage = MathNative.round(dist);
				// Any gap inside the radius still deals at least 1 point.
				if (realDamage <= 0)
				{
					realDamage = 1;
				}
			}
 		}
 		
 		return realDamage;
	}
}

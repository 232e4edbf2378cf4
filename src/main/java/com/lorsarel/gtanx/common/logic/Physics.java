/*
 * Builds and drives a physics World as a single shared instance, turning game objects (land,
 * tanks, bosses and their cannons, shots, bonuses, obstacles, eggs, flags, drones) into bodies.
 * Calls must run in order: create(params) sets Instance, then initPhysics sizes and fills the
 * world, and only then can instance methods that use world run. Most add methods follow the same
 * path: build a shape from flat point arrays, create the body, apply restitution, friction and
 * resting data from the ShapeConfiguration for that PhysicsObjects kind, link body and game
 * object, then register it with the world. Projectiles go through world.addShot while persistent
 * bodies use world.addObject. destroy and clear recycle the world.
 */
package com.lorsarel.gtanx.common.logic;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectBoss;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.ammo.Shot;
import com.lorsarel.gtanx.common.objects.ammo.real.DroneObject;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.effects.back.BossCannonLight;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.objects.obstacles.BossWarriorCannon;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.obstacles.ObstaclePanel;
import com.lorsarel.gtanx.common.objects.obstacles.ObstaclePlatform;
import com.lorsarel.gtanx.common.objects.units.BossWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.shapes.BoxLogicShape;
import com.lorsarel.gtanx.common.objects.weapons.shapes.BulletLogicShape;
import com.lorsarel.gtanx.common.objects.weapons.shapes.CircleLogicShape;
import com.lorsarel.gtanx.common.objects.weapons.shapes.TriangleLogicShape;

import net.garmenia.config.PhysicsObjects;
import net.garmenia.config.PhysicsParameters;
import net.garmenia.config.ShapeConfiguration;
import net.garmenia.raw.World;
import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyBossCannon;
import net.garmenia.raw.body.BodyBossStatic;
import net.garmenia.raw.body.BodyCrystal;
import net.garmenia.raw.body.BodyEgg;
import net.garmenia.raw.body.BodyFlag;
import net.garmenia.raw.body.BodyLand;
import net.garmenia.raw.body.BodyObstacle;
import net.garmenia.raw.body.BodyObstacleTouchable;
import net.garmenia.raw.body.BodyPanel;
import net.garmenia.raw.body.BodyPlatform;
import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.body.BodyTankSimple;
import net.garmenia.raw.body.BodyUnderground;
import net.garmenia.raw.collide.colliders.CollidersHolder;
import net.garmenia.raw.math.MathUtils;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Box;
import net.garmenia.raw.shapes.Bullet;
import net.garmenia.raw.shapes.Circle;
import net.garmenia.raw.shapes.Land;
import net.garmenia.raw.shapes.PanelPolygon;
import net.garmenia.raw.shapes.PolyShape;
import net.garmenia.raw.shapes.Polygon;
import net.garmenia.raw.shapes.PolygonTank;
import net.garmenia.raw.shapes.Shape;
import net.garmenia.raw.shapes.StaticBox;
import net.garmenia.raw.shapes.VerticalCircle;
import net.garmenia.raw.shapes.VerticalPolygon;

/**
 * Implements ICollisionLand so the land body can be built with this class as its partner, though
 * all three of those interface methods throw here. Implements IShapeCreator, and this object is
 * passed to shot.createBody and drone.createBody.
 */
public class Physics implements ICollisionLand, IShapeCreator
{  
  public static final int EGG_UPDATE_STEPS = 250;
  public static final int GRENADE_UPDATE_STEPS = 500;
  /**
   * Set by create and reset to null by destroy; static helpers such as wakeUpTouchingBodies
   * dereference it directly, so it must be created and initialized before they run.
   */
  public static Physics Instance;
  
  public PhysicsParameters PhysicsParams;
  
  /**
   * Copied from PhysicsParams in initialize and passed by value into the World constructor, so
   * changing these fields later does not alter the running world.
   */
  public float ObjectsGravity;
  public float WeaponsGravity;
  
  private World world;
  /**
   * Mass given to every shot body, to egg shots, and to the temporary clone body in
   * checkCloneIntersection.
   */
  private static final float SHOT_MASS = 1.0f;
  /**
   * Number of substeps per update; the frame delta is split evenly across them.
   */
  private static final int STEPS = 3;
  /**
   * Height of the tutorial flag box, measured upward from the given bottom.
   */
  private static final int FLAG_HEIGHT = 50;
    
  /**
   * Scale factor applied to the wind force in changeWind.
   */
  public float MeterLength;
  
  public WindLogic Wind;
  
  private Physics(PhysicsParameters params)
  {
    PhysicsParams = params;
  }
  
  /**
   * Creates the instance and the collider holder but no world; initPhysics must follow. Calling it
   * again replaces Instance without recycling any earlier world.
   */
  public static void create(PhysicsParameters params)
  {
    Instance = new Physics(params);
    CollidersHolder.create();
  }
  
  /**
   * Requires create to have run, otherwise Instance is null and this throws. Each call builds a
   * fresh world, land and wind on the same instance.
   */
  public static Physics initPhysics(int worldWidth, int worldHeight,
      int cellWidth)
  {
    Instance.initialize(worldWidth, worldHeight, cellWidth);
    return Instance;
  }
    
  /**
   * Order matters: the world is recycled while Instance is still set, then colliders are released
   * and the instance dropped. A second call does nothing.
   */
  public static void destroy()
  {
    if(Instance != null)
    {
      clear();
      
      CollidersHolder.destroy();
      Instance = null;
    }
  }
  
  /**
   * Recycles the world but keeps Instance and the world reference, so a later initPhysics is what
   * replaces the world.
   */
  public static void clear()
  {
    if(Instance != null && Instance.world != null)
    {
      Instance.world.recycle();
    } 
  }
  
  /**
   * The ICollisionLand members below are not supported by this class and throw whenever they are
   * called.
   */
  @Override
  public void onHit(RealExplosion explosion)
  {
    throw new RuntimeException("Not supported");
  }
  
  @Override
  public float getY()
  {
    throw new RuntimeException("Not supported");
  }
  
  @Override
  public PointF getPopupEffectAnchor()
  {
    throw new RuntimeException("Not supported");
  }
  
  /**
   * Wind must exist before changeWind, and world before createLand and changeWind, because both
   * write into the world. createLand also reads the Landscape singleton, which must already hold
   * its size.
   */
  public void initialize(int worldWidth, int worldHeight, int cellWidth)
  {    
    MeterLength = PhysicsParams.MeterLength;
    ObjectsGravity = PhysicsParams.ObjectsGravitySpeed;
    WeaponsGravity = PhysicsParams.WeaponsGravitySpeed;

    Wind = new WindLogic();

    world = new World(ObjectsGravity, WeaponsGravity, worldWidth, worldHeight,
        cellWidth);

    createLand();

    changeWind();
  }

  /**
   * Each substep gets an equal share of delta but the full shot time. Example: delta 0.03 with
   * isAvatar false runs world.step(0.01, 0.01) three times; with isAvatar true the shot time
   * becomes 0.005.
   */
  public final void update(float delta, boolean isAvatar)
  {
    float shotTime = isAvatar ? 0.005f : 0.01f;

    delta = delta / Physics.STEPS;
    
    for (int i = 0; i < Physics.STEPS; i++)
    {
      world.step(delta, shotTime);
    }
  }

  /**
   * Advances only this shot's body, leaving every other body in the world untouched.
   */
  public final void stepBulletOnly(Shot shot)
  {
    world.stepBulletOnly(shot.ShotBody);
  }
  
  /**
   * Land polygon spans the landscape's width and height from landTop, and the body is placed at
   * (0, landTop) to match. It takes its material values from the Land configuration.
   */
  private void createLand()
  {
    Landscape land = Landscape.getInstance();
    int landWidth = land.getWidth();
    int landHeight = land.getHeight();
    int landTop = land.getLandTop();

    ShapeConfiguration shapeConfig = PhysicsParams.getConfig(
      PhysicsObjects.Land);

    Land landPolygon = new Land(0, landTop, landWidth, landHeight);
    Body newBody = new BodyLand(landPolygon, this);
    newBody.setPosition(0.0f, landTop);

    newBody.setRestitution(shapeConfig.Restitution);
    newBody.setFriction(shapeConfig.Friction);

    world.addObject(newBody);
  }

  /**
   * The warrior builds its own tank body from the fight shape. initBody then attaches its id, the
   * death shape, the warrior and its MoveEngine before Tank-configured resting, listener and
   * material values are applied and the body is added.
   */
  private BodyTankSimple createObjectTank(Warrior warrior,
      PolygonTank fightShape, Shape deathShape, float mass)
  {
    ShapeConfiguration shapeConfig = PhysicsParams.getConfig(
      PhysicsObjects.Tank);
    
    BodyTankSimple body = warrior.createTankBody(fightShape, mass);
    
    body.initBody(warrior.Id, deathShape, warrior, warrior.MoveEngine);
    body.initResting(shapeConfig.RestingData);
    body.setBodyListener(warrior);
    body.setRestitution(shapeConfig.Restitution);
    body.setFriction(shapeConfig.Friction);

    world.addObject(body);

    return body;
  }
  
  public final void removeBodyFromPhysics(Body body)
  {
    world.removeObject(body);
  }
  
  /**
   * Bodies added through addShot or addDroneObject belong in the shot list, so they are removed
   * here instead of through removeBodyFromPhysics.
   */
  public final void removeShotFromPhysics(Body body)
  {
    world.removeShot(body);
  }
  
  public final World getWorld()
  {
    return world;
  }

  /**
   * Both shapes come from flat x,y point arrays; the fight shape becomes a PolygonTank and the
   * death shape a plain polygon handed to initBody.
   */
  public void createWorldTank(Warrior warrior, TanxMatter tank)
  {
    Vector2f[] fightVertices = createVertices(tank.FightShape);
    PolygonTank fightShape = new PolygonTank(fightVertices, 3);

    Vector2f[] deathVertices = createVertices(tank.DeathShape);
    Polygon deathShape = new Polygon(deathVertices);

    float mass = tank.Mass;

    BodyTankSimple body = createObjectTank(warrior, fightShape, deathShape, mass);

    warrior.setBody(body);
  }

  /**
   * Builds every cannon body first, because the boss body is constructed with the finished cannon
   * array. Cannons take their material from the Tank configuration, while the boss body itself
   * gets no restitution, friction or resting data here. Its position is set after it is added to
   * the world.
   */
  public void createWorldBoss(BossWarrior warrior, GameObjectBoss gob, float x, float y)
  {
    Vector2f[] vertices = createVertices(gob.ShapePoints);
    PolygonTank fightShape = new PolygonTank(vertices, 1);

    ShapeConfiguration shapeConfig = PhysicsParams.getConfig(PhysicsObjects.Tank);

    GameObjectBoss.Cannon[] cannons = gob.Cannons;
    int length = cannons.length;

    BattleField bf = BattleField.getInstance();

    BodyBossCannon[] bodyCannons = new BodyBossCannon[length];
    BossWarriorCannon[] warCannons = new BossWarriorCannon[length];

    for(int i = 0; i < length; i++)
    {
      GameObjectBoss.Cannon cannon = cannons[i];

      int directionX;

      // Vertical cannons get direction 0. Otherwise the sign of X decides: X = 12 gives 1, while X
      // = -12 and also X = 0 give -1, which makes createBossCannon flip the cannon.
      if(cannon.Vertical)
      {
        directionX = 0;
      }
      else
      {
        directionX = cannon.X > 0 ? 1 : -1;
      }

      BossWarriorCannon warCannon = new BossWarriorCannon(warrior, cannon.X, cannon.Y,
        directionX, cannon.Visual);

      Vector2f[] cannonVertices = createVertices(cannon.Visual.Shape);

      BodyBossCannon bodyCannon = createBossCannon(warCannon, cannon, cannonVertices, shapeConfig);

      warCannon.setBody(bodyCannon);
      warCannons[i] = warCannon;
      bodyCannons[i] = bodyCannon;

      // Each cannon also gets a back light effect registered on the BattleField singleton.
      BossCannonLight bcl = new BossCannonLight(warrior, warCannon);
      bf.addBackEffect(bcl);
    }

    BodyBossStatic body = new BodyBossStatic(fightShape, bodyCannons);

    body.initBody(warrior.Id, fightShape, warrior, null);
    body.setBodyListener(warrior);

    world.addObject(body);

    body.setPosition(x, y);

    warrior.setBody(body);
    warrior.setCannons(warCannons);
  }

  /**
   * A negative DirectionX means the cannon faces left: the flag goes to the body constructor and,
   * once the body has been added to the world, the polygon is also marked flipped.
   */
  private BodyBossCannon createBossCannon(BossWarriorCannon warCannon,
    GameObjectBoss.Cannon cannon, Vector2f[] vertices, ShapeConfiguration shapeConfig)
  {
    Polygon shape = new Polygon(vertices);

    boolean flip = warCannon.DirectionX < 0;
    BodyBossCannon body = new BodyBossCannon(shape, warCannon, cannon.X, cannon.Y, flip);

    body.setRestitution(shapeConfig.Restitution);
    body.setFriction(shapeConfig.Friction);

    world.addObject(body);

    if(flip)
    {
      shape.setFlipped(true);
    }

    return body;
  }
  
  /**
   * Uses the Shot configuration and puts the body in the world's shot list, so it is stepped as a
   * projectile.
   */
  public final void addShot(float x, float y, float rotation, float speedX, 
      float speedY, Shot shot)
  {
    Body body = registerShot(x, y, speedX, speedY, rotation, shot);
    world.addShot(body);
  }
  
  /**
   * Rotation is fixed at 0, and the body is only registered with the world rather than added to
   * the shot list.
   */
  public final void addFakeShot(float x, float y, float speedX, float speedY, 
      Shot shot)
  {
    Body body = registerShot(x, y, speedX, speedY, 0.0f, shot);
    world.registerBody(body);
  }
  
  /**
   * Same as a normal shot except that material and resting data come from the Egg configuration,
   * and the touch mask is replaced before the shot is added.
   */
  public final void addEggShot(float x, float y, float speedX, float speedY, 
      Shot shot)
  {
    ShapeConfiguration shapeConfig = PhysicsParams.getConfig(
        PhysicsObjects.Egg);
    
    Body body = registerShot(x, y, speedX, speedY, 0.0f, shot, shapeConfig, 
        SHOT_MASS);
    
    // collision categories the egg reacts to
    body.TouchFlag = 1572920;
    
    world.addShot(body);
  }
  
  private Body registerShot(float x, float y, float speedX, float speedY, 
      float rotation, Shot shot)
  {
    ShapeConfiguration shapeConfig = PhysicsParams.getConfig(
      PhysicsObjects.Shot);

    Body body = registerShot(x, y, speedX, speedY, rotation, shot, shapeConfig, 
        SHOT_MASS);
    return body;
  }
  
  /**
   * Builds the body but does not add it to the world; the caller chooses how to register it.
   * Resting data is applied only when the body reports it may rest. shot.PowderWeapon must be
   * non-null.
   */
  private Body registerShot(float x, float y, float speedX, float speedY,
      float rotation, Shot shot, ShapeConfiguration shapeConfig, float mass)
  {
    BodyShot body = shot.createBody(this, mass);

    if (body.mayRest())
    {
      body.initResting(shapeConfig.RestingData);
    }

    body.setBodyListener(shot);

    PowderWeapon weapon = shot.PowderWeapon;

    // Boxed so that a missing "Restitution" key shows up as null. Example: WeaponParams holding
    // Restitution 0.4 gives 0.4, while a null map or a missing key falls back to the configured
    // restitution.
    Float value;

    if(weapon.WeaponParams != null)
    {
      value = weapon.WeaponParams.get("Restitution");
    }
    else
    {
      value = null;
    }

    float restitution;

    if(value != null)
    {
      restitution = value.floatValue();
    }
    else
    {
      restitution = shapeConfig.Restitution;
    }

    body.setRestitution(restitution);
    body.setFriction(shapeConfig.Friction);

    // Speed is written straight into the body's velocity vector rather than applied as a force.
    Vector2f vel = body.Velocity;
    vel.X = speedX;
    vel.Y = speedY;

    body.setPosition(x, y);
    body.setRotation(rotation);
    
    shot.setBody(body);
    return body;
  }
  
  @Override
  public Shape createShape(BoxLogicShape shape)
  {
     return new Box(shape.Width, shape.Height);
  }

  @Override
  public Shape createShape(CircleLogicShape shape)
  {
     return new Circle(shape.Radius);
  }

  @Override
  public Shape createShape(BulletLogicShape shape)
  {
     return new Bullet(shape.Radius);
  }
  
  @Override
  public Shape createShape(TriangleLogicShape shape)
  {
    Vector2f[] vertices = createVertices(shape.Points);
    return new Polygon(vertices);
  }

  /**
   * Gives a polygon box centred on the origin. Example: width 20 and height 10 give corners
   * (-10,-5), (10,-5), (10,5), (-10,5).
   */
  @Override
  public Shape createComplexBoxShape(BoxLogicShape shape)
  {
     float w = shape.Width / 2F;
     float h = shape.Height / 2F;

     Vector2f[] vertices = { new Vector2f(-w, -h), new Vector2f(w, -h),
             new Vector2f(w, h), new Vector2f(-w, h) };
     return new Polygon(vertices);
  }

  /**
   * Reads pairs from a flat x,y array. An odd trailing value is dropped: [1,2,3,4,5] gives length
   * 2 and the vertices (1,2) and (3,4).
   */
  private Vector2f[] createVertices(float[] points)
  {
    int length = points.length >> 1;
    Vector2f[] vertices = new Vector2f[length];

    for (int i = 0; i < length; i++)
    {
      int index = i << 1;
      vertices[i] = new Vector2f(points[index], points[index + 1]);
    }
    
    return vertices;
  }
  
  /**
   * Uses a touchable obstacle body with the Bonus configuration, and links it to the bonus before
   * it is added to the world.
   */
  public final void addBonusToWorld(Bonus bonus, float x, float y,
      float rotation, float mass, float[] shapePoints)
  {
    Vector2f[] vertices = createVertices(shapePoints);
    Shape mainShape = new Polygon(vertices);

    ShapeConfiguration shapeConfig = PhysicsParams.getConfig(
      PhysicsObjects.Bonus);

    BodyObstacle body = new BodyObstacleTouchable(mainShape, mass, bonus);
    // collision categories the bonus reacts to
    body.TouchFlag = 4194360;
    body.initResting(shapeConfig.RestingData);
    body.setBodyListener(bonus);

    body.setRestitution(shapeConfig.Restitution);
    body.setFriction(shapeConfig.Friction);

    body.setPosition(x, y);
    body.setRotation(rotation);
    
    bonus.setBody(body);

    world.addObject(body);
  }
  
  /**
   * Builds a vertical polygon body with Obstacle material. Rotation is written to the field
   * directly, before the body is positioned and added.
   */
  public final void addUndergroundObstacle(Obstacle obstacle, float x, float y,
      float mass, float rotation, float[] shapePoints)
  {
    Vector2f[] vertices = createVertices(shapePoints);
    VerticalPolygon mainShape = new VerticalPolygon(vertices);

    ShapeConfiguration shapeConfig = PhysicsParams.getConfig(
      PhysicsObjects.Obstacle);

    BodyUnderground body = new BodyUnderground(mainShape, mass, obstacle);
    body.initResting(shapeConfig.RestingData);
    body.setBodyListener(obstacle);
    body.Rotation = rotation;

    body.setRestitution(shapeConfig.Restitution);
    body.setFriction(shapeConfig.Friction);

    body.setPosition(x, y);
    
    obstacle.setBody(body);

    world.addObject(body);
  }

  /**
   * A crystal is a vertical circle of the given radius, using the Obstacle material.
   */
  public final void addCrystalObstacle(Obstacle obstacle, float x, float y,
      float mass, float radius)
  {
    VerticalCircle circle = new VerticalCircle(radius);

    ShapeConfiguration shapeConfig = PhysicsParams.getConfig(
      PhysicsObjects.Obstacle);

    BodyCrystal body = new BodyCrystal(circle, mass, obstacle);
    body.initResting(shapeConfig.RestingData);
    body.setBodyListener(obstacle);

    body.setRestitution(shapeConfig.Restitution);
    body.setFriction(shapeConfig.Friction);

    body.setPosition(x, y);

    obstacle.setBody(body);

    world.addObject(body);
  }

  /**
   * Panels take their material from the Platform configuration. The flip is set on the shape
   * before the body is built.
   */
  public final void addPanelObstacle(ObstaclePanel obstacle, float x, float y,
      float[] shapePoints, boolean isFlipped)
  {
    Vector2f[] vertices = createVertices(shapePoints);

    ShapeConfiguration shapeConfig = PhysicsParams.getConfig(
      PhysicsObjects.Platform);
    PanelPolygon mainShape = new PanelPolygon(vertices);
    mainShape.setFlipped(isFlipped);

    BodyPanel body = new BodyPanel(mainShape, obstacle);
    body.initResting(shapeConfig.RestingData);
    body.setBodyListener(obstacle);

    body.setRestitution(shapeConfig.Restitution);
    body.setFriction(shapeConfig.Friction);

    body.setPosition(x, y);

    obstacle.setBody(body);

    world.addObject(body);
  }
  
  /**
   * Half extents use float division, so an odd width such as 5 gives 2.5.
   */
  public final void addPlatformObstacle(ObstaclePlatform obstacle,
      float x, float y, int width, int height)
  {
    StaticBox mainShape = new StaticBox(width, height);

    ShapeConfiguration shapeConfig = PhysicsParams.getConfig(
      PhysicsObjects.Platform);

    BodyPlatform body = new BodyPlatform(mainShape, obstacle, width / 2F,
        height / 2F);
    body.initResting(shapeConfig.RestingData);
    body.setBodyListener(obstacle);

    body.setRestitution(shapeConfig.Restitution);
    body.setFriction(shapeConfig.Friction);

    body.setPosition(x, y);
    
    obstacle.setBody(body);

    world.addObject(body);
  }
  
  /**
   * Hands the shot's body and the wind flag to the world's flight update.
   */
  public final void updateFlight(Shot shot, boolean useWind)
  {
    world.updateFlight(shot.ShotBody, useWind);
  }
  
  /**
   * Builds a throwaway tank body that shares the original shape, sits at (x, y) with zero rotation
   * and carries the original Id. It is never added to the world; it only serves the world's
   * intersection query.
   */
  public final boolean checkCloneIntersection(Body body, int x, int y)
  {
    PolygonTank shape = (PolygonTank) body.Shape;
    BodyTankSimple tempBody = new BodyTankSimple(shape, SHOT_MASS);
    
    tempBody.initBody(0, null, null, null);
    tempBody.Position.X = x;
    tempBody.Position.Y = y;
    tempBody.Rotation = 0f;
    tempBody.Id = body.Id;

    return world.hasBodyIntersection(tempBody);
  }

  /**
   * Checks are done cheapest first: touch mask, then bounding radius, then exact shape. Squared
   * distances avoid a square root. Example: radius 10, body at (0,0), point (6,8) gives 36 + 64 =
   * 100 <= 100, so the point passes. Any shape that is not a Circle must be a PolyShape, or the
   * cast fails.
   */
  public final boolean hasBodyIntersection(Body body,
      final float x, final float y, int touchFlag)
  {
    boolean result = false;

    if(((body.TouchFlag & touchFlag) != 0))
    {
      Vector2f bodyPosition = body.Position;
      
      float dx = bodyPosition.X - x;
      float dy = bodyPosition.Y - y;
      
      Shape bodyShape = body.Shape;
      float minimalDistance = bodyShape.Radius;

      if(minimalDistance * minimalDistance >= dx * dx + dy * dy)
      {
        if (bodyShape instanceof Circle)
        {
          result = true;
        } 
        else
        {     
          PolyShape poly = (PolyShape)body.Shape;
          // Vertices are transformed by the body's current position and rotation, so the test
          // works in world coordinates.
          Vector2f[] vertices = poly.getVertices(bodyPosition.X, bodyPosition.Y, body.Rotation);
          
          result = MathUtils.isPointInsidePolygon(vertices, x, y);
        }
      }
    }
    
    return result;
  }
  
  /**
   * Static shortcut that goes through Instance, which must be set and initialized.
   */
  public static void wakeUpTouchingBodies(Body body)
  {
    Physics.Instance.world.wakeUpTouchingObjects(body);
  }
  
  /**
   * Uses Egg material and the same touch mask as egg shots. With fast set, the body is put to
   * sleep before it is added, so it enters the world at rest.
   */
  public final void addEggObject(ObstacleEgg obstacle,
     float x, float y, float radius, float mass, boolean fast)
  {
    ShapeConfiguration shapeConfig = PhysicsParams.getConfig(
        PhysicsObjects.Egg);
    
    Circle shape = new Circle(radius);
    BodyObstacle body = new BodyEgg(shape, mass, obstacle);
    // collision categories the egg reacts to
    body.TouchFlag = 1572920;
    
    obstacle.setBody(body);
    
    body.setPosition(x, y);

    body.setRestitution(shapeConfig.Restitution);
    body.setFriction(shapeConfig.Friction);
    
    body.initResting(shapeConfig.RestingData); 
    body.setBodyListener(obstacle);
    
    if(fast)
    {
      body.sleep();
    }
    
    world.addObject(body);
  }
  
  public final Body addTutorialFlagObstacle(float x, float y, int width,
      float bottom, float mass)
  {
    // top is taken from the original bottom before bottom grows by one, so the box is 51 units
    // tall. Example: bottom 100 and width 7 give top 50, bottom 101 and half width 3, since the
    // shift divides as an integer.
    int halfWidth = width >> 1;
    float top = bottom - FLAG_HEIGHT;
    bottom += 1;
    
    Vector2f[] vertices = {new Vector2f(-halfWidth, top), 
      new Vector2f(halfWidth, top),
      new Vector2f(halfWidth , bottom), 
      new Vector2f(-halfWidth , bottom)};
    
    Polygon mainShape = new Polygon(vertices);

    ShapeConfiguration shapeConfig = PhysicsParams.getConfig(
      PhysicsObjects.Obstacle);

    BodyFlag body = new BodyFlag(mainShape, mass);
    body.initResting(shapeConfig.RestingData);

    // Fixed values here replace the configured material, and no listener is attached; the caller
    // keeps the returned body.
    body.setRestitution(0.0f);
    body.setFriction(1.0f);

    body.setPosition(x, y);

    world.addObject(body);
    
    return body;
  }
  
  /**
   * The drone is a shot body of mass 100 with gravity turned off, so it sits in the shot list and
   * does not fall.
   */
  public final void addDroneObject(DroneObject drone, float x, float y)
  {
    BodyShot body = drone.createBody(this, 100f);
    body.setPosition(x, y);
    body.disableGravity();
    
    body.setBodyListener(drone);
    
    world.addShot(body);
    
    drone.setBody(body);
  }
  
  /**
   * Drops the world's contact records for this body.
   */
  public final void clearArbiters(Body body)
  {
    world.clearBodyArbiters(body);
  }
  
  /**
   * Rolls a new wind and passes the world a force scaled by MeterLength. Example: WindForce 0.5
   * with MeterLength 40 gives 20.
   */
  public final void changeWind()
  {
    Wind.changeWind();
    world.setWindForce(Wind.WindForce * MeterLength);
  }
}

/*
 * Checks the battle's collision rules three ways: colliders called directly on pairs of bodies,
 * the vertex intersection routine, and full Physics steps over flat land. setUp builds what
 * Physics needs in order: BattleField, GameOptions, Landscape, then Physics with its parameters.
 * tearDown destroys Physics after each test.
 */
package net.garmenia.raw.collide.colliders;

import static org.junit.Assert.*;

import com.lorsarel.gtanx.common.data.GameOptions;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;

import java.util.Arrays;

import net.garmenia.config.PhysicsParameters;
import net.garmenia.config.RestingData;
import net.garmenia.config.ShapeConfiguration;
import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyFlag;
import net.garmenia.raw.collide.IntersectionGatherer;
import net.garmenia.raw.collide.SortableIntersection;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.contacts.MultipleContactsHolder;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Circle;
import net.garmenia.raw.shapes.Polygon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The collision rules of the battle, through the colliders the world picks and through Physics. */
public class CollisionRulesTest {
	/**
	 * A 400 by 400 world whose land starts at y 200 with ground height 100 in every column, so the
	 * resting test's surface is at y 300. Larger y is lower, since the falling body starts at a
	 * smaller y.
	 */
	private static final int SIZE = 400, LAND_TOP = 200, GROUND = 100;

	@Before
	public void setUp() {
		BattleField.create(SIZE, SIZE, null);
		GameOptions.create();
		GameOptions.Instance.WindSteps = 1;
		int[] heights = new int[SIZE];
		Arrays.fill(heights, GROUND);
		Landscape.create(heights, LAND_TOP, SIZE, SIZE - LAND_TOP, null);
		ShapeConfiguration config = new ShapeConfiguration(0.5f, 0f, new RestingData(0.1f, 0.1f, 0.1f));
		// Seven identical shape configurations, so every entry the parameters read is the same.
		PhysicsParameters params = new PhysicsParameters(new ShapeConfiguration[] { config, config, config, config, config, config, config });
		params.setMetrics(10f, 10f, 30);
		Physics.create(params);
		Physics.initPhysics(SIZE, SIZE, 100);
	}

	@After
	public void tearDown() {
		Physics.destroy();
	}

	/**
	 * An axis-aligned rectangle 2*halfW wide and 2*halfH tall, centred on the given position.
	 */
	private static Body box(float x, float y, float halfW, float halfH) {
		Body body = new BodyFlag(new Polygon(new Vector2f[] { new Vector2f(-halfW, -halfH), new Vector2f(halfW, -halfH),
				new Vector2f(halfW, halfH), new Vector2f(-halfW, halfH) }), 1f);
		body.Position.X = x;
		body.Position.Y = y;
		return body;
	}

	/** As CollisionSpace does: the second body's shape picks the collider. */
	private static MultipleContactsHolder collide(Body a, Body b) {
		return (MultipleContactsHolder) b.Shape.getCollider(a.Shape).collide(a, b);
	}

	@Test
	public void polygonsTouchOnlyWhenOverlappingAndArePushedApartAlongTheNormal() {
		// Two 20-wide boxes with centres 25 apart leave a gap of 5, and centres 21 apart
		// vertically leave a gap of 1, so neither pair touches.
		assertNull(collide(box(100, 100, 10, 10), box(125, 100, 10, 10)));
		assertNull(collide(box(100, 100, 10, 10), box(100, 121, 10, 10)));

		// A taller B overlaps A by 5 on the right: contacts at x 105, normal +X from A to B.
		MultipleContactsHolder side = collide(box(100, 100, 10, 10), box(115, 100, 10, 20));
		assertEquals(2, side.Count);
		for (int i = 0; i < 2; i++) {
			Contact c = side.Contacts[i];
			assertEquals(105f, c.PositionX, 1e-3f);
			assertEquals(1f, c.NormalX, 1e-4f);
			assertEquals(0f, c.NormalY, 1e-4f);
			assertEquals(-5f / 4, c.Separation, 1e-3f);
		}
		// A wider B overlaps A by 8 from above: normal -Y, deeper separation.
		MultipleContactsHolder top = collide(box(100, 100, 10, 10), box(100, 88, 20, 10));
		assertEquals(0f, top.Contacts[0].NormalX, 1e-4f);
		assertEquals(-1f, top.Contacts[0].NormalY, 1e-4f);
		assertEquals(-8f / 4, top.Contacts[0].Separation, 1e-3f);
	}

	@Test
	public void circlesMeetWhenTheFirstMovesOntoTheSecond() {
		// Circles of radius 10 with centres 15 apart overlap by 5. A contact is expected while the
		// first moves toward the second along +X, and none once its velocity points away.
		Body moving = new BodyFlag(new Circle(10), 1f), resting = new BodyFlag(new Circle(10), 1f);
		moving.Position.X = 100;
		moving.Position.Y = 100;
		resting.Position.X = 115;
		resting.Position.Y = 100;
		moving.Velocity.X = 10;
		MultipleContactsHolder contact = collide(moving, resting);
		assertNotNull(contact);
		assertEquals(1f, contact.Contacts[0].NormalX, 1e-4f);
		moving.Velocity.X = -10;
		assertNull(collide(moving, resting));
	}

	@Test
	public void crossingPairsComeInEntryExitOrderAlongTheFirstOutline() {
		// A wide bar A crossed by a tall bar B: A enters and leaves B on its top edge, then again
		// on its bottom edge.
		Vector2f[] a = { new Vector2f(-30, -5), new Vector2f(30, -5), new Vector2f(30, 5), new Vector2f(-30, 5) };
		Vector2f[] b = { new Vector2f(-5, -30), new Vector2f(5, -30), new Vector2f(5, 30), new Vector2f(-5, 30) };
		// The bars cross in a plus shape, which gives four crossing points at (±5, ±5).
		IntersectionGatherer fpl = new VerticesColliderNative().getPolygonPolygonIntersection(0, 1, a, 4, b, 4);
		assertEquals(4, fpl.NumIntersections);
		assertEquals(4, fpl.IntersectionPairs);
		float[][] expected = { { -5, -5 }, { 5, -5 }, { 5, 5 }, { -5, 5 } };
		for (int i = 0; i < 4; i++) {
			// IntersectionPos gives the order along A's outline, and the entries alternate entry
			// and exit, starting with an entry.
			SortableIntersection s = fpl.Intersections[fpl.IntersectionPos[i]];
			assertEquals(i % 2 == 0, s.isIngoing);
			assertEquals(expected[i][0], s.PosX, 1e-4f);
			assertEquals(expected[i][1], s.PosY, 1e-4f);
		}
		// Disjoint outlines give no gatherer at all.
		Vector2f[] far = { new Vector2f(100, 100), new Vector2f(110, 100), new Vector2f(110, 110) };
		assertNull(new VerticesColliderNative().getPolygonPolygonIntersection(1, 1, a, 4, far, 3));
	}

	@Test
	public void bodiesComeToRestOnTheLand() {
		// With land top 200 and ground 100, the surface is at y 300.
		final float surface = LAND_TOP + GROUND;
		// The flag's outline runs from y - 50 to y + 1: one sits on the land, one falls from above.
		Body resting = Physics.Instance.addTutorialFlagObstacle(100, surface - 1, 20, 0, 1f);
		// This body starts with the bottom of its outline 60 above the surface. 200 steps of 0.03
		// s give it 6 s to land and stop.
		Body falling = Physics.Instance.addTutorialFlagObstacle(300, surface - 61, 20, 0, 1f);
		for (int i = 0; i < 200; i++)
			Physics.Instance.update(0.03f, false);
		assertEquals(surface - 1, resting.Position.Y, 1.5f);
		assertEquals(surface - 1, falling.Position.Y, 1.5f);
		assertEquals(0f, falling.Velocity.Y, 1f);
	}

	@Test
	public void aBodyWithoutGravityIsStillMovedByItsForce() {
		// With gravity off and only a horizontal force, one step should raise the horizontal
		// velocity, leave the vertical velocity at 0 and reset the force to 0.
		Body floating = Physics.Instance.addTutorialFlagObstacle(100, 100, 20, 0, 1f);
		floating.HasGravity = false;
		floating.addForce(50, 0);
		Physics.Instance.update(0.03f, false);
		assertTrue(floating.Velocity.X > 0);
		assertEquals(0f, floating.Velocity.Y, 1e-4f);
		assertEquals(0f, floating.Force.X, 0f);
	}
}

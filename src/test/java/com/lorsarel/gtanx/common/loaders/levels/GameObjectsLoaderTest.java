/*
 * Loads a small object description through GameObjectsLoader and checks what ends up in the
 * GameObjects singleton and in EffectManager's obstacle visuals. EffectManager is created before
 * loading because the asserts read the visuals block back from it. Both singletons are destroyed
 * after the test.
 */
package com.lorsarel.gtanx.common.loaders.levels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lorsarel.gtanx.common.data.GameObjects;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectEgg;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectGroupBack;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectPlatform;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectTeleport;
import com.lorsarel.gtanx.common.renderer.EffectManager;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Test;

public class GameObjectsLoaderTest {
	/**
	 * Entries in objects are indexed in the order written, so Platform, Teleport and BackGroup
	 * become entries 0, 1 and 2. BackGroup and the egg's bots have whitespace between their tags,
	 * and bonuses is an empty element.
	 */
	private static final String XML = "<gameobjects>\n"
			+ " <visuals><visual><frame>7</frame><animation>-1</animation><dx>0</dx><dy>2.5</dy></visual></visuals>\n"
			+ " <shapes><shape>(-8;-4)(8;-4)(8;4)(-8;4)</shape></shapes>\n"
			+ " <sky><element><fon>0</fon><offsets><o>1</o><o>2</o><o>3</o><o>4</o></offsets></element></sky>\n"
			+ " <objects>\n"
			+ "  <Platform><visual>0</visual><shape>0</shape><mass>1</mass><life>50</life><money>5</money>"
			+ "<width>64</width><height>16</height></Platform>\n"
			+ "  <Teleport><visual>0</visual><radius>12</radius><dest_anim>3</dest_anim><spin>60</spin></Teleport>\n"
			+ "  <BackGroup>\n   <animations>\n    <a>3</a>\n    <a>4</a>\n   </animations>\n  </BackGroup>\n"
			+ " </objects>\n"
			+ " <bonuses/>\n"
			+ " <eggs><Egg><visual>0</visual><mass>1</mass><life>10</life><money>0</money><min_radius>4</min_radius>"
			+ "<max_radius>9</max_radius><duration>1.5</duration><min_speed>2</min_speed><damage>20</damage>"
			+ "<bots> <b>1</b> <b>2</b> </bots></Egg></eggs>\n"
			+ "</gameobjects>";

	@After
	public void tearDown() {
		GameObjects.destroy();
		EffectManager.destroy();
	}

	@Test
	public void objectFileFillsGameObjectsAndObstacleVisuals() throws Exception {
		// The obstacle visuals are read back from EffectManager, so it has to exist before the
		// load runs.
		EffectManager.create();
		GameObjectsLoader.load(new ByteArrayInputStream(XML.getBytes("UTF-8")));

		GameObjects objects = GameObjects.Instance;
		GameObjectPlatform platform = (GameObjectPlatform) objects.GameObjects[0];
		assertEquals(64, platform.Width);
		assertEquals(50, platform.Life);
		assertEquals(0, platform.Visual);
		// The four (x;y) points of the shape text come back as a flat array of x, y pairs, in the
		// order they were written.
		assertArrayEquals(new float[] { -8, -4, 8, -4, 8, 4, -8, 4 }, platform.ShapePoints, 0f);
		assertEquals(60, ((GameObjectTeleport) objects.GameObjects[1]).Spin);
		assertArrayEquals(new int[] { 3, 4 }, ((GameObjectGroupBack) objects.GameObjects[2]).Animations);
		// The empty bonuses element yields a zero-length array, which the length check can read
		// without failing.
		assertEquals(0, objects.GameBonuses.length);
		GameObjectEgg egg = (GameObjectEgg) objects.GameEggs[0];
		assertArrayEquals(new byte[] { 1, 2 }, egg.Bots);
		assertEquals(9, egg.MaxRadius);
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, objects.SkyElements[0].Offsets);
		// Index 0 is the only entry in the visuals block, the one written with frame 7 and dy 2.5.
		assertEquals(7, EffectManager.getObstacleVisuals(0).Frame);
		assertEquals(2.5f, EffectManager.getObstacleVisuals(0).DrawOffsetY, 0f);
	}
}

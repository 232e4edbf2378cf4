/*
 * Builds an image-set file and a two-level data file in memory, serves them through a Proxy
 * implementation of IResourceLoader and asks GeneralResourcesLoader.reloadBackground for the
 * second level. The proxy answers asset reads from the assets map and records the payload of every
 * texture created. It also captures the three arguments given to reloadBackgrounds, which the
 * asserts then inspect. A second test cuts the end off the data file and expects LoadingException.
 */
package com.lorsarel.gtanx.common.loaders.levels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lorsarel.gtanx.common.data.GameObjects;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.interfaces.loader.IResourceLoader;
import com.lorsarel.gtanx.common.interfaces.loader.ITexture;
import com.lorsarel.gtanx.common.loaders.GeneralResourcesLoader;
import com.lorsarel.gtanx.common.loaders.data.SkyElement;
import com.lorsarel.gtanx.common.loaders.data.TexturesSetWrapper;
import com.lorsarel.gtanx.common.loaders.exceptions.LoadingException;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Level files written in LevelLoader's format, read back through GeneralResourcesLoader.reloadBackground.
 */
public class LevelLoaderTest {
	/**
	 * Asset bytes keyed by path, returned by getAssetFile as a fresh stream on each call.
	 */
	private final Map<String, byte[]> assets = new HashMap<String, byte[]>();
	/**
	 * Payload bytes of each created texture, in creation order, which shows which image sets were
	 * read.
	 */
	private final List<byte[]> textures = new ArrayList<byte[]>();
	/**
	 * The three arguments of reloadBackgrounds: the level, the background set and the array of sky
	 * sets.
	 */
	private final Object[] reloaded = new Object[3];
	private GeneralResourcesLoader resources;

	@Before
	public void setUp() throws Exception {
		// Planet 0 is the one whose levels_1 files this setup provides.
		PlayerResources.bind().ActivePlanet = 0;
		// Sky layers are image sets 1..4, so set 0 has to be skipped.
		GameObjects.create(null, null, null, new SkyElement[] { new SkyElement(1, new int[4]) });
		// Only the three methods named in the switch do anything; every other call returns null.
		IResourceLoader loader = (IResourceLoader) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IResourceLoader.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getAssetFile":
						return new ByteArrayInputStream(assets.get(args[0]));
					case "createTexture":
						textures.add((byte[]) args[0]);
						return new ITexture((Integer) args[1], (Integer) args[2]) { public void recycle() {} };
					case "reloadBackgrounds":
						System.arraycopy(args, 0, reloaded, 0, 3);
					}
					return null;
				});
		resources = new GeneralResourcesLoader(loader);

		ByteArrayOutputStream img = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(img);
		// Set k is written with width 100+k, height 50 and a one-byte payload of k. A width of 105
		// or a payload of [5] therefore identifies set 5.
		for (int k = 0; k < 7; k++) {
			out.writeInt(100 + k);
			out.writeInt(50);
			out.writeInt(1);
			out.writeInt(1);
			out.writeByte(k);
		}
		assets.put("level/levels_1.img", img.toByteArray());
		ByteArrayOutputStream dat = new ByteArrayOutputStream();
		// Two levels, told apart by width and lava name; the test asks for index 1, the 1200-wide
		// "blue" one.
		writeLevel(new DataOutputStream(dat), 900, "red");
		writeLevel(new DataOutputStream(dat), 1200, "blue");
		assets.put("level/levels_1.dat", dat.toByteArray());
	}

	@After
	public void tearDown() {
		GameObjects.destroy();
		PlayerResources.unbind();
	}

	/**
	 * The level body goes into its own buffer so that its size can be written in front of it.
	 */
	private static void writeLevel(DataOutputStream file, int worldWidth, String lava) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// StarMoney, GroundId, BackgroundId, BackAnimationsId, SkyId, SkyExplosion, MeteorsDelay,
		// WorldWidth, WorldHeight, CellWidth, CellCount, TurnTime
		for (int v : new int[] { 10, 6, 5, -1, 0, -1, 0, worldWidth, 480, 16, 0, 30 }) out.writeInt(v);
		out.writeUTF("ship");
		out.writeUTF(lava);
		out.writeInt(0xFFFF0000);
		// A count of 2 followed by ten shorts, which come back whole as SpawnPoints.
		out.writeInt(2);
		for (int v : new int[] { 0, 300, 0, -1, -1, 500, 800, 1, 0, -1 }) out.writeShort(v);
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(0);
		// One platform moving between two points, then one teleport on it
		out.writeInt(1);
		writeObject(out, 0, 100, 200);
		for (int v : new int[] { 40, 5 }) out.writeInt(v);
		out.writeBoolean(false);
		// The leading 2 is followed by the pairs (0,0) and (50,0), which the test expects back as
		// the platform's Points. The 40 written just above is its Life.
		for (int v : new int[] { 2, 0, 0, 50, 0 }) out.writeInt(v);
		out.writeInt(1);
		// Teleport at (10, 20), with the destination 3, -4 written right after it.
		writeObject(out, 1, 10, 20);
		out.writeInt(0);
		out.writeFloat(3);
		out.writeFloat(-4);
		for (int i = 0; i < 7; i++) out.writeInt(0);
		out.writeBoolean(true);
		// The 30 and 70 here add up to the WholeProbability of 100 that the test expects.
		for (int v : new int[] { 2, 5, 2, 0, 30, 1, 70 }) out.writeInt(v);
		// Each level is stored as its byte length followed by its bytes, so the data file is a
		// chain of length-prefixed records.
		file.writeInt(bytes.size());
		bytes.writeTo(file);
	}

	/**
	 * Writes an id, x, y and a trailing zero float.
	 */
	private static void writeObject(DataOutputStream out, int id, float x, float y) throws IOException {
		out.writeInt(id);
		out.writeFloat(x);
		out.writeFloat(y);
		out.writeFloat(0);
	}

	@Test
	public void secondLevelAndItsBackgroundComeBackAsWritten() throws Exception {
		// Index 1 selects the second record in levels_1.dat.
		resources.reloadBackground(1, null);

		GameLevel level = (GameLevel) reloaded[0];
		assertEquals(1200, level.WorldWidth);
		assertEquals(480, level.WorldHeight);
		assertEquals("blue", level.GameLava.Name);
		assertEquals(0xFFFF0000, level.GameLava.Color);
		assertArrayEquals(new short[] { 0, 300, 0, -1, -1, 500, 800, 1, 0, -1 }, level.SpawnPoints);
		assertArrayEquals(new int[] { 0, 0, 50, 0 }, level.Platforms[0].PlatformData.Points);
		assertEquals(40, level.Platforms[0].Life);
		assertEquals(-4f, level.Teleports[0].DestinationY, 0f);
		assertEquals(10f, level.Teleports[0].X, 0f);
		assertEquals(0, level.Boss.length);
		assertEquals(100, level.BonusData.WholeProbability);

		// Set 5 is the background and 1..4 the sky; set 0 is skipped and the ground (6) not read.
		assertEquals(105, ((TexturesSetWrapper) reloaded[1]).Width);
		assertEquals(104, ((TexturesSetWrapper[]) reloaded[2])[3].Width);
		// The background set 5 is created first, then sky sets 1 to 4.
		assertEquals("[[5], [1], [2], [3], [4]]", Arrays.deepToString(textures.toArray()));
	}

	@Test(expected = LoadingException.class)
	public void truncatedLevelFileFailsToLoad() throws Exception {
		byte[] dat = assets.get("level/levels_1.dat");
		// Dropping the last 3 bytes leaves the second record shorter than its length prefix says.
		assets.put("level/levels_1.dat", Arrays.copyOf(dat, dat.length - 3));
		resources.reloadBackground(1, null);
	}
}

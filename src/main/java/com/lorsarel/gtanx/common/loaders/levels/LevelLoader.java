package com.lorsarel.gtanx.common.loaders.levels;

import com.lorsarel.gtanx.common.loaders.levels.data.GameLevel;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevelBlob;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevelBonusData;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevelLava;
import com.lorsarel.gtanx.common.loaders.levels.data.PlatformData;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.EggLevelObject;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.LevelObject;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.PlatformLevelObject;
import com.lorsarel.gtanx.common.loaders.levels.levelobjects.TeleportLevelObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * Reads one planet's levels from level/levels_&lt;P+1&gt;.dat and their images from
 * level/levels_&lt;P+1&gt;.img. Both are big-endian DataOutputStream data; list&lt;T&gt; is an int
 * count followed by the entries, utf is writeUTF.
 *
 * <pre>
 * .dat: the level records one after another, no header; level k is the k-th record.
 *   int length (bytes of the body that follows), body:
 *     int StarMoney, GroundId, BackgroundId, BackAnimationsId (-1 none), SkyId,
 *         SkyExplosion (-1 none), MeteorsDelay, WorldWidth, WorldHeight, CellWidth, CellCount,
 *         TurnTime
 *     utf VehicleName, utf lava name, int lava colour
 *     list&lt;short[5]&gt; SpawnPoints (left, right, playerId, platformId, freezeY)
 *     list&lt;byte&gt; StarsConditions; list&lt;int&gt; AmmoSet (weapon id, quantity pairs)
 *     list&lt;obj&gt; Custom; list&lt;platform&gt; Platforms; list&lt;teleport&gt; Teleports;
 *     list&lt;egg&gt; Eggs; list&lt;obj&gt; Background, Effects, Weapons, Bonuses, Fossils, Boss
 *     bool hasBonusData; if set: int MinTurns, int MaxTurns, list&lt;(int id, int probability)&gt;
 *   obj = int GameObjectId, float X, float Y, float Rotation
 *   platform = obj, int Life, int Speed, bool RandomPosition, list&lt;(int x, int y)&gt; points
 *       (no points: a platform that does not move)
 *   teleport = obj, int PlatformId, float DestinationX, float DestinationY
 *   egg = obj, int Turns, bool Sleep
 * .img: the image sets one after another, no header; set k is the k-th.
 *   int width, int height, list&lt;slice&gt;; slice = int length, then that many bytes of one PNG,
 *   horizontal slices from left to right.
 * </pre>
 *
 * Id is the record index and WholeProbability the sum of the bonus probabilities. A record cut
 * short or not of its stated length gives null. The .img stream is read forward only.
 */
public class LevelLoader
{
	private DataInputStream levelData;
	private DataInputStream levelGraphics;

	public LevelLoader(DataInputStream levelData, DataInputStream levelGraphics)
	{
		this.levelData = levelData;
		this.levelGraphics = levelGraphics;
	}

	/**
	 * Returns level levelIndex of the stream, or null when the file ends before it or the record
	 * is malformed.
	 */
	public GameLevel loadLevelsData(int levelIndex) throws IOException
	{
		try {
			for (int i = 0; i < levelIndex; i++) {
				skipFully(levelData, levelData.readInt());
			}

			byte[] record = new byte[levelData.readInt()];
			levelData.readFully(record);

			ByteArrayInputStream bytes = new ByteArrayInputStream(record);
			GameLevel level = readLevel(new DataInputStream(bytes), levelIndex);

			return bytes.available() == 0 ? level : null;
		} catch (EOFException e) {
			return null;
		}
	}

	private static GameLevel readLevel(DataInputStream in, int id) throws IOException
	{
		GameLevel level = new GameLevel();
		level.Id = id;
		level.StarMoney = in.readInt();
		level.GroundId = in.readInt();
		level.BackgroundId = in.readInt();
		level.BackAnimationsId = in.readInt();
		level.SkyId = in.readInt();
		level.SkyExplosion = in.readInt();
		level.MeteorsDelay = in.readInt();
		level.WorldWidth = in.readInt();
		level.WorldHeight = in.readInt();
		level.CellWidth = in.readInt();
		level.CellCount = in.readInt();
		level.TurnTime = in.readInt();
		level.VehicleName = in.readUTF();
		String lavaName = in.readUTF();
		level.GameLava = new GameLevelLava(lavaName, in.readInt());

		short[] spawnPoints = new short[in.readInt() * 5];
		for (int i = 0; i < spawnPoints.length; i++) {
			spawnPoints[i] = in.readShort();
		}
		level.SpawnPoints = spawnPoints;

		byte[] stars = new byte[in.readInt()];
		in.readFully(stars);
		level.StarsConditions = stars;

		level.AmmoSet = readInts(in, in.readInt());

		level.Custom = readObjects(in);

		PlatformLevelObject[] platforms = new PlatformLevelObject[in.readInt()];
		for (int i = 0; i < platforms.length; i++) {
			int goId = in.readInt();
			float x = in.readFloat(), y = in.readFloat(), rotation = in.readFloat();
			int life = in.readInt();
			int speed = in.readInt();
			boolean random = in.readBoolean();
			int[] points = readInts(in, in.readInt() * 2);
			// A platform without points stands still.
			PlatformData data = points.length > 0 ? new PlatformData(points, speed, random) : null;
			platforms[i] = new PlatformLevelObject(life, data);
			platforms[i].initialize(goId, x, y, rotation);
		}
		level.Platforms = platforms;

		TeleportLevelObject[] teleports = new TeleportLevelObject[in.readInt()];
		for (int i = 0; i < teleports.length; i++) {
			int goId = in.readInt();
			float x = in.readFloat(), y = in.readFloat(), rotation = in.readFloat();
			int platformId = in.readInt();
			float dx = in.readFloat(), dy = in.readFloat();
			teleports[i] = new TeleportLevelObject(platformId, dx, dy);
			teleports[i].initialize(goId, x, y, rotation);
		}
		level.Teleports = teleports;

		EggLevelObject[] eggs = new EggLevelObject[in.readInt()];
		for (int i = 0; i < eggs.length; i++) {
			int goId = in.readInt();
			float x = in.readFloat(), y = in.readFloat(), rotation = in.readFloat();
			int turns = in.readInt();
			eggs[i] = new EggLevelObject(turns, in.readBoolean());
			eggs[i].initialize(goId, x, y, rotation);
		}
		level.Eggs = eggs;

		level.Background = readObjects(in);
		level.Effects = readObjects(in);
		level.Weapons = readObjects(in);
		level.Bonuses = readObjects(in);
		level.Fossils = readObjects(in);
		level.Boss = readObjects(in);

		if (in.readBoolean()) {
			int min = in.readInt();
			int max = in.readInt();
			GameLevelBonusData.BonusDataElement[] elements = new GameLevelBonusData.BonusDataElement[in.readInt()];
			int whole = 0;
			for (int i = 0; i < elements.length; i++) {
				elements[i] = new GameLevelBonusData.BonusDataElement(in.readInt(), in.readInt());
				whole += elements[i].Probability;
			}
			level.BonusData = new GameLevelBonusData(min, max, elements, whole);
		}

		return level;
	}

	private static LevelObject[] readObjects(DataInputStream in) throws IOException
	{
		LevelObject[] objects = new LevelObject[in.readInt()];
		for (int i = 0; i < objects.length; i++) {
			objects[i] = new LevelObject();
			objects[i].initialize(in.readInt(), in.readFloat(), in.readFloat(), in.readFloat());
		}
		return objects;
	}

	private static int[] readInts(DataInputStream in, int count) throws IOException
	{
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			values[i] = in.readInt();
		}
		return values;
	}

	/**
	 * Skips the image sets firstUnread .. id-1 and reads set id. Sets already passed cannot be
	 * read again.
	 */
	public GameLevelBlob.ImageSetBlob loadImage(int id, int firstUnread) throws IOException
	{
		DataInputStream in = levelGraphics;

		for (int i = firstUnread; i < id; i++) {
			in.readInt();
			in.readInt();
			int count = in.readInt();
			for (int j = 0; j < count; j++) {
				skipFully(in, in.readInt());
			}
		}

		int width = in.readInt();
		int height = in.readInt();
		byte[][] slices = new byte[in.readInt()][];
		for (int i = 0; i < slices.length; i++) {
			slices[i] = new byte[in.readInt()];
			in.readFully(slices[i]);
		}

		return new GameLevelBlob.ImageSetBlob(slices, width, height);
	}

	private static void skipFully(DataInputStream in, int length) throws IOException
	{
		while (length > 0) {
			int skipped = in.skipBytes(length);
			if (skipped <= 0) {
				// skipBytes may stop early; reading one byte tells that apart from the end.
				in.readByte();
				skipped = 1;
			}
			length -= skipped;
		}
	}
}

package com.lorsarel.gtanx.common.loaders.levels;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.data.GameObjects;
import com.lorsarel.gtanx.common.loaders.LoaderHelper;
import com.lorsarel.gtanx.common.loaders.data.SkyElement;
import com.lorsarel.gtanx.common.loaders.exceptions.LoadingException;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObject;
import com.lorsarel.gtanx.common.loaders.levels.objectsloaders.GameObjectLoader;
import com.lorsarel.gtanx.common.loaders.levels.objectsloaders.ObjectsLoaderHolder;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.ObstacleVisual;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads files/objects.xml into GameObjects.Instance and the obstacle visuals of EffectManager.
 * Must run after WeaponManager is initialized, because objects may name explosions.
 *
 * <pre>
 * &lt;gameobjects&gt;                 any root name; lists are found by tag, entries by position
 *   &lt;visuals&gt;&lt;visual&gt;&lt;frame/&gt;&lt;animation/&gt;&lt;dx/&gt;&lt;dy/&gt;&lt;/visual&gt;...&lt;/visuals&gt;
 *                                  EffectManager obstacle visuals, indexed by an object's visual
 *   &lt;shapes&gt;&lt;shape&gt;(x;y)(x;y)...&lt;/shape&gt;...&lt;/shapes&gt;   polygons, indexed by an object's shape
 *   &lt;sky&gt;&lt;element&gt;&lt;fon/&gt;&lt;offsets&gt;&lt;o/&gt;&lt;o/&gt;&lt;o/&gt;&lt;o/&gt;&lt;/offsets&gt;&lt;/element&gt;...&lt;/sky&gt;
 *                                  SkyElements, indexed by GameLevel.SkyId
 *   &lt;objects&gt;...&lt;/objects&gt;       GameObjects, indexed by LevelObject.GameObjectId
 *   &lt;bonuses&gt;...&lt;/bonuses&gt;       GameBonuses (HealthBonus, WeaponryBonus)
 *   &lt;eggs&gt;...&lt;/eggs&gt;             GameEggs; [0] is an Egg, the one egg weapons lay
 * &lt;/gameobjects&gt;
 * </pre>
 *
 * An entry's element name is its type as ObjectsLoaderHolder names it (Platform, Teleport, Egg,
 * ...), and its child elements are the tags that type's loader reads: visual for all; mass, life,
 * money, shape?, explosion? for the physical ones; then the type's own tags, e.g.
 * &lt;Platform&gt;&lt;visual&gt;0&lt;/visual&gt;&lt;mass&gt;1&lt;/mass&gt;&lt;life&gt;50&lt;/life&gt;&lt;money&gt;5&lt;/money&gt;&lt;width&gt;64&lt;/width&gt;&lt;height&gt;16&lt;/height&gt;&lt;/Platform&gt;.
 * An unknown type, a missing tag or a bad number fails loading.
 */
public final class GameObjectsLoader
{
	public static void load(InputStream stream) throws Exception
	{
		Node root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
		} finally {
			stream.close();
		}

		Map<String, Node> lists = getChildren(root);

		ArrayList<Node> nodes = getElements(lists.get("visuals"));
		ObstacleVisual[] visuals = new ObstacleVisual[nodes.size()];
		for (int i = 0; i < visuals.length; i++) {
			Map<String, Node> tags = getChildren(nodes.get(i));
			visuals[i] = new ObstacleVisual(XmlHelper.getIntValue(tags.get("frame")),
					XmlHelper.getIntValue(tags.get("animation")),
					XmlHelper.getFloatValue(tags.get("dx")),
					XmlHelper.getFloatValue(tags.get("dy")));
		}

		nodes = getElements(lists.get("shapes"));
		float[][] shapes = new float[nodes.size()][];
		for (int i = 0; i < shapes.length; i++) {
			shapes[i] = LoaderHelper.parsePoints(XmlHelper.getStringValue(nodes.get(i)));
		}

		nodes = getElements(lists.get("sky"));
		SkyElement[] sky = new SkyElement[nodes.size()];
		for (int i = 0; i < sky.length; i++) {
			Map<String, Node> tags = getChildren(nodes.get(i));
			ArrayList<Node> offsetNodes = getElements(tags.get("offsets"));
			int[] offsets = new int[offsetNodes.size()];
			for (int j = 0; j < offsets.length; j++) {
				offsets[j] = XmlHelper.getIntValue(offsetNodes.get(j));
			}
			sky[i] = new SkyElement(XmlHelper.getIntValue(tags.get("fon")), offsets);
		}

		ObjectsLoaderHolder holder = new ObjectsLoaderHolder();
		GameObject[] objects = loadObjects(holder, shapes, lists.get("objects"));
		GameObject[] bonuses = loadObjects(holder, shapes, lists.get("bonuses"));
		GameObject[] eggs = loadObjects(holder, shapes, lists.get("eggs"));

		// Obstacles, teleports and the boss are drawn with these visuals.
		EffectManager.setObstacleVisuals(visuals);
		GameObjects.create(objects, bonuses, eggs, sky);
	}

	private static GameObject[] loadObjects(ObjectsLoaderHolder holder, float[][] shapes, Node list) throws LoadingException
	{
		ArrayList<Node> nodes = getElements(list);
		GameObject[] objects = new GameObject[nodes.size()];
		for (int i = 0; i < objects.length; i++) {
			Node node = nodes.get(i);
			GameObjectLoader loader = holder.getLoader(node.getNodeName());
			if (loader == null) {
				throw new LoadingException("Unknown game object type " + node.getNodeName());
			}
			loader.load(shapes, getChildren(node));
			// The loader is shared by its type, so its result is taken before the next load.
			objects[i] = loader.GameObject;
		}
		return objects;
	}

	private static ArrayList<Node> getElements(Node node)
	{
		NodeList children = node.getChildNodes();
		ArrayList<Node> elements = new ArrayList<Node>();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				elements.add(child);
			}
		}
		return elements;
	}

	// A repeated tag's last element wins.
	private static Map<String, Node> getChildren(Node node)
	{
		Map<String, Node> map = new HashMap<String, Node>();
		for (Node child : getElements(node)) {
			map.put(child.getNodeName(), child);
		}
		return map;
	}
}

/*
 * One element of a simple XML tree: a name, an optional text value, children in an array with a
 * name-to-index lookup, and attributes in a map. XmlParser fills it and XmlCreator writes it out.
 */
package com.lorsarel.xmllib;

import java.util.Map;
import java.util.TreeMap;

public class XmlNode {
	private String name;
	private String value;
	private XmlNode children[];
	/**
	 * When two children share a name, the later index overwrites the earlier one, so a lookup by
	 * name returns the last of them.
	 */
	private Map<String, Integer> childrenNames;
	private Map<String, String> attributes;

	public XmlNode(String name) {
		this.name = name;
		children = new XmlNode[0];
		childrenNames = new TreeMap<String, Integer>();
		attributes = new TreeMap<String, String>();
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setChildren(XmlNode[] children) {
		// The given array is kept as is, and each child's name is added to the lookup with its
		// position.
		this.children = children;
		int length = children.length;
		for (int i = 0; i < length; i++)
			childrenNames.put(children[i].getName(), i);

	}

	public final void addChild(XmlNode child) {
		int count = children.length;
		// The array grows by one copy per add: with 2 children the new one goes to index 2 and its
		// name maps to 2.
		XmlNode newArray[] = new XmlNode[count + 1];
		System.arraycopy(children, 0, newArray, 0, count);
		newArray[count] = child;
		children = newArray;
		childrenNames.put(child.getName(), count);
	}

	public void setAttributes(Map<String, String> attributes) {
		// Replaces the default sorted map, so attribute order then follows the given map.
		this.attributes = attributes;
	}

	public final void addAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public boolean hasChildren() {
		return children.length > 0;
	}

	public int getChildrenCount() {
		return children.length;
	}

	public final XmlNode[] getChildren() {
		return children;
	}

	public XmlNode getChild(int pos) {
		return children[pos];
	}

	public XmlNode getChild(String name) {
		Integer pos = childrenNames.get(name);
		return pos != null ? children[pos] : null;
	}

	public int findChildId(String childName) {
		Integer value = childrenNames.get(childName);
		return value == null ? -1 : value;
	}

	public boolean hasAtts() {
		return !attributes.isEmpty();
	}

	public boolean hasAtt(String key) {
		return attributes.containsKey(key);
	}

	public final Map<String, String> getAttributes() {
		return attributes;
	}

	public int attrCount() {
		return attributes.size();
	}

	public String getAttStr(String key) {
		return attributes.get(key);
	}

	public int getAttInt(String key) {
		// parseInt throws NumberFormatException when the key is missing or not a number, whereas
		// getAttBool returns false for a missing key.
		return Integer.parseInt(attributes.get(key));
	}

	public boolean getAttBool(String key) {
		return Boolean.parseBoolean(attributes.get(key));
	}

	public boolean getBoolValue() {
		return Boolean.parseBoolean(getValue());
	}

	public int getIntValue() {
		return Integer.parseInt(getValue());
	}

	public float getFloatValue() {
		return Float.parseFloat(getValue());
	}
}

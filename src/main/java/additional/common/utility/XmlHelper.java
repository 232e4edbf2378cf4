/*
 * Reads typed values from the text in an XML node's first child, trimmed of surrounding
 * whitespace.
 */
package additional.common.utility;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlHelper 
{
	public static String getStringValue(Node node) {
		Node child = node.getFirstChild();
		// Returns null when the node has no child. The parsers then differ: parseInt throws
		// NumberFormatException, parseFloat throws NullPointerException and parseBoolean returns
		// false.
		return child == null ? null : child.getNodeValue().trim();		
	}
	public static int getIntValue(Node node) {
		String value = getStringValue(node);
		return Integer.parseInt(value);
	}
	public static float getFloatValue(Node node) {
		String value = getStringValue(node);
		return Float.parseFloat(value);
	}
	public static boolean getBoolValue(final Node node) {
		String value = getStringValue(node);
		return Boolean.parseBoolean(value);
	}
	
	public static int getChildrenCount(NodeList nl, int length) {
		int count = 0;
		for (int i = 0; i < length; i++) {
			Node node = nl.item(i);
			// Counts each node among the first length items that is not a text node, so comment
			// nodes count too.
			if (node.getNodeType() != Node.TEXT_NODE) count++;  
		}
		return count;
	}
}

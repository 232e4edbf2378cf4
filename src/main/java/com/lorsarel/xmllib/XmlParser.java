/*
 * Parses XML with the platform DOM parser and converts the document into an XmlNode tree, skipping
 * text and comment nodes. An element without non-text children becomes a leaf whose value is its
 * first child's trimmed text; otherwise its children are converted recursively. Attributes are
 * copied into each node. parse returns false and leaves the stored root unchanged when parsing
 * fails.
 */
package com.lorsarel.xmllib;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParser {
	private XmlNode m_xmlNode;

	public boolean parse(InputStream is) {
		boolean result = false;
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// Turns off external entity loading where the parser supports it; a parser that
				// rejects these features keeps its defaults.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// the parser does not support these features
			}
			doc = factory.newDocumentBuilder().parse(is);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		XmlNode xmlNodes[] = parseRecursively(doc);
		// The array holds the document's children that are neither text nor a comment; pick the
		// entry for the document element.
		int rootIndex = 0;
		for (Node n = doc.getFirstChild(); n != null && n != doc.getDocumentElement(); n = n.getNextSibling())
			if (n.getNodeType() != 3 && n.getNodeType() != 8)
				rootIndex++;
		m_xmlNode = xmlNodes[rootIndex];
		result = true;
		return result;
	}

	public boolean parse(byte[] blob) {
		ByteArrayInputStream stream = new ByteArrayInputStream(blob);
		return parse(stream);
	}

	private XmlNode[] parseRecursively(Node parent) {
		NodeList nl = parent.getChildNodes();
		int length = nl.getLength();
		int count = getNodesCount(parent);
		int id = 0;
		ArrayList<XmlNode> xmlNodes = new ArrayList<XmlNode>(count);
		for (int i = 0; i < length; i++) {
			Node node = nl.item(i);
			short nodeType = node.getNodeType();
			// Node types 3 and 8 are DOM text and comment nodes.
			if (nodeType == 3 || nodeType == 8)
				continue;
			XmlNode xmlNode = new XmlNode(node.getNodeName());
			// getNodesCount counts comments as children, so <a><!--x--></a> takes the else branch
			// and ends up with no children and a null value; <a> hi </a> gets the value hi, and
			// <a/> gets null.
			if (getNodesCount(node) == 0) {
				String value = getNodesData(node);
				xmlNode.setValue(value);
			} else {
				XmlNode xmlChildren[] = parseRecursively(node);
				xmlNode.setChildren(xmlChildren);
			}
			if (node.hasAttributes()) {
				NamedNodeMap attribs = node.getAttributes();
				int attrLength = attribs.getLength();
				HashMap<String, String> attributes = new HashMap<String, String>();
				for (int attrIndex = 0; attrIndex < attrLength; attrIndex++) {
					Node attr = attribs.item(attrIndex);
					attributes.put(attr.getNodeName(), attr.getNodeValue());
				}

				xmlNode.setAttributes(attributes);
			}
			xmlNodes.add(xmlNode);
			id++;
		}

		return xmlNodes.toArray(new XmlNode[xmlNodes.size()]);
	}

	private int getNodesCount(Node parent) {
		NodeList nl = parent.getChildNodes();
		int length = nl.getLength();
		int count = 0;
		for (int i = 0; i < length; i++) {
			Node node = nl.item(i);
			if (node.getNodeType() != 3)
				count++;
		}

		return count;
	}

	private String getNodesData(Node node) {
		Node child = node.getFirstChild();
		// Only called when every child is text, so the first child, if there is one, has a
		// non-null value.
		return child == null ? null : child.getNodeValue().trim();
	}

	public XmlNode getRootNode() {
		// Null until a parse has succeeded.
		return m_xmlNode;
	}

}

/*
 * Turns a tree of XmlNode objects into XML text. convertToString builds a DOM Document mirroring
 * the tree and keeps it in doc, but the text it returns is written by serialize, which walks the
 * XmlNode tree directly and escapes values and attributes. An empty string comes back when no root
 * is set or the DOM builder cannot be created.
 */
package com.lorsarel.xmllib;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class XmlCreator {
	private XmlNode rootNode;
	private Document doc;

	public final XmlNode createNode(String name) {
		return new XmlNode(name);
	}

	public final void setRootNode(XmlNode root) {
		rootNode = root;
	}

	public final XmlNode getRootNode() {
		return rootNode;
	}

	public final String convertToString() {
		String s;
		if (rootNode == null)
			s = "";
		else {
			s = "";
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				doc = builder.getDOMImplementation().createDocument(null,
						null, null);
			} catch (Exception e) {
				return s;
			}
			Element el = doc.createElement(rootNode.getName());
			doc.appendChild(el);
			if (rootNode.hasChildren())
				convertChildren(el, rootNode.getChildren());
			s = serialize(rootNode);
		}
		return s;
	}

	/**
	 * The element is appended first, then its attributes, text and children, so in the DOM an
	 * element can hold both text and child elements.
	 */
	private void convertChild(Element parent, XmlNode child) {
		Element el = doc.createElement(child.getName());
		parent.appendChild(el);
		if (child.hasAtts())
			convertAttributes(el, child.getAttributes());
		String value = child.getValue();
		if (value != null) {
			Text textNode = doc.createTextNode(value);
			el.appendChild(textNode);
		}
		if (child.hasChildren())
			convertChildren(el, child.getChildren());
	}

	private void convertChildren(Element self, XmlNode children[]) {
		int count = children.length;
		for (int i = 0; i < count; i++) {
			XmlNode child = children[i];
			convertChild(self, child);
		}
	}

	private void convertAttributes(Element self, Map<String, String> attributes) {
		Set<String> keys = attributes.keySet();
		for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
			String key = iterator.next();
			String value = attributes.get(key);
			Attr attrib = doc.createAttribute(key);
			attrib.setValue(value);
			self.setAttributeNode(attrib);
		}

	}

	/**
	 * Children win over value: a node with children never writes its text. Node a with attribute
	 * x=1 and no value or children gives <a x="1"/>; with value 1<2 it gives <a x="1">1&lt;2</a>.
	 * Names are written as given, and attributes follow the map's iteration order.
	 */
	private String serialize(XmlNode node) {
		StringBuilder builder = new StringBuilder();
		String nodeName = node.getName();
		builder.append("<" + nodeName);
		if (node.hasAtts()) {
			for (Map.Entry<String, String> att : node.getAttributes().entrySet()) {
				builder.append(" " + att.getKey() + "=\"" + escape(att.getValue()) + "\"");
			}
		}
		if (node.hasChildren()) {
			builder.append(">");
			XmlNode children[] = node.getChildren();
			int count = children.length;
			for (int i = 0; i < count; i++) {
				XmlNode child = children[i];
				String text = serialize(child);
				builder.append(text);
			}

			builder.append("</" + nodeName + ">");
		} else {
			String value = node.getValue();
			if (value != null) {
				builder.append(">" + escape(value));
				builder.append("</" + nodeName + ">");
			} else {
				builder.append("/>");
			}
		}
		return builder.toString();
	}

	/**
	 * & has to be replaced first; if it were done last, the &lt; produced for < would become
	 * &amp;lt;.
	 */
	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}

/*
 * Parses an XML planet list from a stream into PlanetInformation records, one per child node of
 * the root element. readPlanets builds the DOM and hands each child to loadPlanet, which scans
 * that child's own elements for name and levels.
 */
package com.lorsarel.gtanx.common.loaders.levels;

import additional.common.utility.XmlHelper;

import com.lorsarel.gtanx.common.data.PlanetInformation;

import java.io.DataInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class PlanetDataLoader
{
	public static PlanetInformation[] readPlanets(DataInputStream dataDIS) throws Exception
	{
    	Document doc;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		doc = db.parse(dataDIS);
		
    	Node rootNode = doc.getDocumentElement();
    	NodeList nl = rootNode.getChildNodes();
    	
    	// The length counts every child node of the root, so whitespace text between planet
    	// elements also gets a slot; a text node has no children, so loadPlanet returns the
    	// defaults for it.
    	int count = nl.getLength();
    	PlanetInformation[] planets = new PlanetInformation[count];
    	
    	for (int i = 0; i < count; i++)
    		planets[i] = loadPlanet(nl.item(i));

    	return planets;
	}
	
	private static PlanetInformation loadPlanet(Node node)
	{
    	NodeList nl = node.getChildNodes();
    	int count = nl.getLength();
    	
    	// These defaults stay when an element is missing: -1 for the name id and 0 levels. A
    	// repeated element overwrites the earlier value.
    	int planetNameId = -1;
    	int levels = 0;
    	
    	for (int i = 0; i < count; i++)
    	{
    		Node child = nl.item(i);
    		if (child.getNodeType() == Node.TEXT_NODE)
    			continue;
    		
    		String name = child.getNodeName();
    		if (name.equals("name"))
    			planetNameId = XmlHelper.getIntValue(child);
    		else if (name.equals("levels"))
    			levels = XmlHelper.getIntValue(child);
    	}
    	
    	return new PlanetInformation(planetNameId, levels);
	}
}

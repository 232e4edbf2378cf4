/*
 * Static helpers for the network code: hex encoding and decoding of byte arrays (used to carry
 * XXTEA data as text), parsing of XML news feeds and JSON responses into lists of string maps,
 * pulling a numeric ID from the end of a path, building a key string, and MD5 hashing to hex. The
 * methods share no state and can be called in any order.
 */
package com.lorsarel.ADSync;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class NetHelper {
	
	public static final int IO_BUFFER_SIZE = 50 * 1024;
	public static final int READ_TIMEOUT = 10 * 1000;
	
	public NetHelper(Object dataProvider) {
	}
	
	/**
	 * Each byte becomes two lowercase hex digits; masking with 0xff keeps negative bytes from
	 * widening, e.g. {0x0A, (byte)0xFF} gives "0aff", and an empty array gives "".
	 */
	public static final String byteArrayToString(byte[] data) {
		String res = "";
    	for (byte b : data) {
    		res += String.format("%02x", b&0xff);
		}
    	return res;
	}
	
	public static final byte[] hexStringToByteArray(String data) {
		String wkData = data;
		
		// Line breaks are stripped first so wrapped hex text still decodes; for example "abc"
		// gives count 2, is padded to "0abc" and yields {0x0a, 0xbc}, and a non-hex character
		// throws NumberFormatException.
		wkData = wkData.replace("\n", "").replace("\r", "");
		// odd-length input gets a leading zero, so round the byte count up
		int count = (wkData.length() + 1) / 2;
		byte[] res = new byte[count];
		if (wkData.length() % 2 != 0) {
			wkData = "0" + wkData;
		}
		for (int i=0; i<count; ++i) {
			res[i] = (byte)Integer.parseInt(wkData.subSequence(i*2, i*2+2).toString(), 16);
		}
		return res;
	}
	
	/**
	 * Returns null for null input or when parsing fails; the document must have a header holding
	 * version and productID plus a data block, or a NullPointerException is thrown.
	 */
	public static ArrayList<Map<String, String>> parseNewsDataFromXML(String sourceXML) {
		if (null == sourceXML) {
			return null;
		}
		ArrayList<Map<String, String>> list = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		InputStream streamIN = new ByteArrayInputStream(sourceXML.getBytes());
		Document doc = null;
		try {
			DocumentBuilder dbuilder = dbf.newDocumentBuilder();
			// never resolve external entities
			dbuilder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			doc = dbuilder.parse(streamIN);
		} catch (Exception e) {
			return list;
		}
		Element headerBlock = (Element)doc.getElementsByTagName("header").item(0);
		Element dataBlock = (Element)doc.getElementsByTagName("data").item(0);
		Element tmp = (Element)headerBlock.getElementsByTagName("version").item(0);
		
		// The version and productID text nodes are fetched but their values are not kept.
		Node tmpN = tmp.getChildNodes().item(0);
		
		tmp = (Element)headerBlock.getElementsByTagName("productID").item(0);
		tmpN = tmp.getChildNodes().item(0);
		
		list = new ArrayList<Map<String, String>>();
		int itemsCount = dataBlock.getElementsByTagName("item").getLength();
		NodeList items = dataBlock.getElementsByTagName("item");
		for (int i=0; i<itemsCount; ++i) {
			// Every item yields a map with the same five keys; a missing or empty tag is stored as
			// "".
			Map<String, String> tmpDic = new HashMap<String, String>();
			Element itemI = (Element)items.item(i);
			tmpDic.put("news_id", getNodeValue(itemI, "news_id"));
			tmpDic.put("product_id", getNodeValue(itemI, "product_id"));
			tmpDic.put("text_dsc", getNodeValue(itemI, "text_dsc"));
			tmpDic.put("image_src", getNodeValue(itemI, "image_src"));
			tmpDic.put("news_url", getNodeValue(itemI, "news_url"));
			list.add(tmpDic);
		}
		return list;
	}
	
	/**
	 * Takes the first descendant with the tag and returns its first child's value, normally the
	 * text, or "" when the element or its content is absent.
	 */
	public static String getNodeValue(Element rootElement, String tag) {
		String res = "";
		Element neededNode = (Element)rootElement.getElementsByTagName(tag).item(0);
		if (null == neededNode) {
			return res;
		}
		Node tmpN = neededNode.getChildNodes().item(0);
		if (null == tmpN) {
			return res;
		}
		res = tmpN.getNodeValue();
		return res;
	}
	
	/**
	 * Expects an object whose "data" array holds objects; a parse error, a wrong type or a missing
	 * "data" is caught and gives null, while JSON null values stay null in the map.
	 */
	public static ArrayList<Map<String, String>> parseDataFromJSON(String sourceJSON) {
		if (null == sourceJSON) {
			return null;
		}
		ArrayList<Map<String, String>> arData = null;
		JSONParser parser = new JSONParser();
		arData = new ArrayList<Map<String, String>>();
		
		try {
			Object obj = parser.parse(sourceJSON);
			JSONObject resJSON = (JSONObject)obj;
			JSONObject object = (JSONObject)resJSON.get("header");
			JSONArray resData = (JSONArray)resJSON.get("data");
			int itemsCount = resData.size();
			for (int i = 0; i < itemsCount; ++ i) {
				JSONObject item = (JSONObject)resData.get(i);
				Map<String, String> tmpDic = new HashMap<String, String>();
				Set keys = item.keySet();
				Iterator it = keys.iterator();
				while (it.hasNext()) {
					String key = it.next().toString();
					tmpDic.put(key, item.get(key) == null ? null : item.get(key).toString());
				}
				arData.add(tmpDic);				
			}
		} catch(Exception e) {
			arData = null;
		} finally {
			parser.reset();
		}
		
		
		return arData;
	}
	
	/**
	 * Parses the text after the last slash, or the whole string if there is none: "img/42" gives
	 * 42, while "img/" or "abc" gives -1.
	 */
	public static int absorbAssetID(String assetPath) {
		int idx = assetPath.lastIndexOf("/");
		
		int assetID = -1;
		try {
			if (idx != -1) {
				assetID = Integer.valueOf(assetPath.substring(idx + 1));
			} else {
				assetID = Integer.valueOf(assetPath);
			}
		} catch (Exception e) {
		}
		
		return assetID;
	}
	
	/**
	 * Joins a fixed prefix, factor1 * factor2 in hex, the text, the integer quotient dividend /
	 * divisor in hex and a fixed suffix; genKey(3, 5, "x", 100, 7) puts "f", "x", "e" between
	 * them, and a divisor of 0 throws ArithmeticException.
	 */
	public static String genKey(int factor1, int factor2, String text, int dividend, int divisor) {
		String ck = "d;f^%" + Integer.toString(factor1 * factor2, 16) + text + 
    			Integer.toString(dividend / divisor, 16) + "_5^%";
		return ck;
	}
	
	public static String getMD5FromStr(String srcStr) {
		MessageDigest algorithm;
		String res = "";
        try {
            algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            byte[] srcBytes = srcStr.getBytes();
            algorithm.update(srcBytes, 0, srcBytes.length);
            // %032x restores leading zeros that BigInteger drops, so the result is always 32 hex
            // digits; it stays "" only if MD5 is unavailable.
            res = String.format("%032x", new BigInteger(1, algorithm.digest()));
        } catch (NoSuchAlgorithmException e) {
        }
        
        return res;
	}
	
	/**
	 * Same as getMD5FromStr but hashes the bytes directly, with no charset conversion.
	 */
	public static String getMD5FromBytes(byte[] defaultBytes){
        MessageDigest algorithm;
        String res = "";
        try {
            algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(defaultBytes, 0, defaultBytes.length);
            res = String.format("%032x", new BigInteger(1, algorithm.digest()));
        } catch (NoSuchAlgorithmException nsae) {
        }
        return res;
    }
}

/*
 * Turns an XML sound list into LoadElement entries. parse reads the stream with the XML library,
 * then passes each direct child of the root to loadSoundData. That method reads the child's path,
 * type and name nodes and maps the name to an id through the supplied table. Entries whose name is
 * not in the table are dropped, so the result can be shorter than the child count.
 */
package com.lorsarel.sound.common;

import com.lorsarel.xmllib.XmlNode;
import com.lorsarel.xmllib.XmlParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public  class SoundXmlParser { 
  
  private HashMap<String, Integer> soundNames;
  
  /**
   * @param soundNames name-id relations
   */
  public SoundXmlParser(HashMap<String, Integer> soundNames) {
  	this.soundNames = soundNames;
  }
  
  public LoadElement[] parse(InputStream dis) throws SoundException {
    XmlParser parser = new XmlParser();
    if (!parser.parse(dis)) {
      throw new SoundException("Cannot parse xml");
    }
    XmlNode node = parser.getRootNode();
    int childCount = node.getChildrenCount();
    ArrayList<LoadElement> elements = new ArrayList<LoadElement>(childCount);
    for (int i = 0; i < childCount; i++) {
      XmlNode child = node.getChild(i);
      LoadElement elem = loadSoundData(child);
      if (elem != null) {
        elements.add(elem);
      }
    }    
    return elements.toArray(new LoadElement[elements.size()]);
  }

  private LoadElement loadSoundData(XmlNode node) throws SoundException {
    String path = node.getChild("path").getValue();
    XmlNode typeNode = node.getChild("type");
    int type = getSoundType(typeNode.getValue());
    int threads = 1;
    // The threads attribute counts only for pool sounds; media sounds, and pools without the
    // attribute, keep 1.
    if (type == LoadElement.TYPE_POOL && typeNode.hasAtt("threads")) {
      threads = typeNode.getAttInt("threads");
      // Only 1 to 9 threads are accepted; a value of 0 or 10 is rejected.
      if (threads <= 0 || threads >= 10) {
        throw new SoundException("wrong 'threads' value");
      }
    }
    String name = node.getChild("name").getValue();
    Integer id = soundNames.get(name);
    return id == null ? null : new LoadElement(id, path, type, threads);
  }
  
  private int getSoundType(String type) throws SoundException {
    if (type.equals("media")) {
      return LoadElement.TYPE_MEDIA;
    }
    else if (type.equals("pool")) {
      return LoadElement.TYPE_POOL;
    }
    else {
      throw new SoundException("Not supported sound type");
    }
  }
}

/*
 * Builds an earthquake explosion type in two steps. Duration and damage from the XML node go to
 * the constructor. Then the quake level picks a binary asset file, which EarthQuakeLoader reads to
 * fill in the shake data.
 */
package com.lorsarel.gtanx.common.loaders.explosions;

import com.lorsarel.gtanx.common.interfaces.loader.IResourceLoader;
import com.lorsarel.gtanx.common.loaders.effects.EarthQuakeLoader;
import com.lorsarel.gtanx.common.objects.explosions.types.EarthQuakeExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.xmllib.XmlNode;

import java.io.DataInputStream;

public class EarthQuakeExplosionLoader extends ExplosionLoader {
	/**
	 * Resource loader used to open the quake data asset file.
	 */
	private IResourceLoader loader;
	
	public EarthQuakeExplosionLoader(IResourceLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public ExplosionType load(XmlNode explosionNode) throws Exception {
		int duration = explosionNode.getChild("duration").getIntValue();
		int damage = explosionNode.getChild("quake_damage").getIntValue();
		// The level is not passed to the type; it only picks the data file, so level 0 opens
		// files/quake_1.dat.
		int level = explosionNode.getChild("quake_level").getIntValue();
		
		EarthQuakeExplosionType eqet =  new EarthQuakeExplosionType(duration, damage);
		
		// Параметры трясени
		DataInputStream dis = new DataInputStream(loader.getAssetFile("files/quake_" + (level + 1) + ".dat"));
		
		// Must run after the type is constructed, because it fills that same object from the
		// stream.
		EarthQuakeLoader.loadEffect(dis, eqet);
		dis.close();
		
		return eqet;
	}
}

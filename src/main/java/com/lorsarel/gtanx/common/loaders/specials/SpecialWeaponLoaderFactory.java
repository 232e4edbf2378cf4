/*
 * Maps weapon kind names to loaders. initialize must run before getLoader, because until then the
 * map is null.
 */
package com.lorsarel.gtanx.common.loaders.specials;

import com.lorsarel.gtanx.common.objects.explosions.ExplosionLogic;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

import java.util.Map;
import java.util.TreeMap;

public class SpecialWeaponLoaderFactory {

	
	private Map<String, SpecialWeaponLoader> loaders;
	
	public void initialize( ExplosionLogic[] logics, PowderWeapon[] weapons){
		// Each initialize call builds a new map, dropping earlier registrations.
		loaders = new TreeMap<String, SpecialWeaponLoader>();
		addLoader("Napalm", new NapalmWeaponLoader(logics));		
	}
	
	private void addLoader( String name, SpecialWeaponLoader loader){
		loaders.put(name, loader);
	}
	
	
	public SpecialWeaponLoader getLoader( String name){
		// Returns null for a name that was never registered; names are matched case-sensitively.
		return loaders.get(name);
	}	
	
}

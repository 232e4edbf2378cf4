/*
 * Turns a weapon mode's XML into a ready PowderWeapon. The `load` method reads the "feature" child
 * of the mode node, picks a ShotFeature class from its "type" text and fills it from sibling
 * parameter children. It then asks the subclass's `create` for a new weapon and attaches the
 * feature. The feature is parsed before `create` runs, so a bad type fails before any weapon
 * object exists.
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.BackFartFeature;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeature;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeatureBoss;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeatureLaser;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeatureMachineGun;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeatureReloading;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeatureShrapnel;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeatureSingle;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeatureVolley;
import com.lorsarel.xmllib.XmlNode;

public abstract class ShotLoader {
	
	/**
	 * Final, so every subclass shares this feature parsing and differs only in which weapon
	 * `create` builds.
	 */
	public final PowderWeapon load(XmlNode modeNode) {
		XmlNode node = modeNode.getChild("feature");
		final String type = node.getChild("type").getValue();	
		ShotFeature feature;
		// Type names are matched with case-sensitive `equals`, so "single" does not match
		// "Single".
		if(type.equals("Single")) {
			feature = new ShotFeatureSingle();
		}else if(type.equals("Volley")) {
			// "Volley" reads an int shot count and an int delay, passed to the constructor in that
			// order.
			int shots = node.getChild("shots").getIntValue();
			int delay = node.getChild("delay").getIntValue();
			
			feature = new ShotFeatureVolley(shots, delay);
		}else if(type.equals("Shrapnel")){
			// "Shrapnel" reuses the "shots" tag, plus a float "angle".
			int shots = node.getChild("shots").getIntValue();
			float angle = node.getChild("angle").getFloatValue();
			
			feature = new ShotFeatureShrapnel(shots, angle);
			
		}else if(type.equals("Reloading")) {
			// "Reloading" needs only the "shots" count.
			int count = node.getChild("shots").getIntValue();
			
			feature = new ShotFeatureReloading(count);
		}else if(type.equals("Machine")) {
			// "Machine" maps "shots", "duration" and a float "angle" to the ammo, time and
			// random-spread arguments.
			int ammo = node.getChild("shots").getIntValue();
			int tm = node.getChild("duration").getIntValue();
			float rnd = node.getChild("angle").getFloatValue();
			
			feature = new ShotFeatureMachineGun(ammo, tm, rnd);
			
		}else if(type.equals("Laser")) {
			// "Laser" reuses the generic tags: "shots", "duration" and "burn" are all read as ints
			// and passed positionally as angle, speed and power.
			int angle = node.getChild("shots").getIntValue();
			int speed = node.getChild("duration").getIntValue();
			int power = node.getChild("burn").getIntValue();			
			
			feature = new ShotFeatureLaser(angle, speed, power);
		}else if(type.equals("Boss")) {
			// "Boss" and "Fart" take no parameters from the node.
			feature = new ShotFeatureBoss();
		}else if(type.equals("Fart")) {
			feature = new BackFartFeature();
		}else{
			// Any other type text ends the load here with a RuntimeException.
			throw new RuntimeException("Wrong shot feature!");
		}
		
		// `create` gets the whole mode node, not the "feature" child.
		PowderWeapon weapon = create(modeNode);		
		weapon.setFeature(feature);
		
		return weapon;
	}
	
	/**
	 * Each subclass returns a new weapon instance; `load` sets its feature afterwards.
	 */
	protected abstract PowderWeapon create(XmlNode node);

}

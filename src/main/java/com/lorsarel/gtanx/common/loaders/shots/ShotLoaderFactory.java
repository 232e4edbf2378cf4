/*
 * Maps string ids to one shared ShotLoader instance per weapon kind. `initialize` must run before
 * `getLoader`, since the map is only created there.
 */
package com.lorsarel.gtanx.common.loaders.shots;

import java.util.Map;
import java.util.TreeMap;

public class ShotLoaderFactory {
	
	/**
	 * A TreeMap keyed by id, so lookups are exact and case-sensitive.
	 */
	private Map<String, ShotLoader> loaders;
	
	public void initialize() {
		// Each call builds a fresh map, dropping any loaders registered earlier.
		loaders = new TreeMap<String, ShotLoader>();
		addLoader("Shell", new ShellShotLoader());
		addLoader("Grenade", new GrenadeShotLoader());
		addLoader("Rocket", new RocketShotLoader());
		addLoader("Mine", new MineShotLoader());
		// The id "Up" selects the boss meteor loader.
		addLoader("Up", new BossMeteorShotLoader());
		addLoader("Egg", new EggShotLoader());
		addLoader("Meteor", new MeteorShotLoader());
		addLoader("Bouncer", new BouncerShotLoader());		
		addLoader("Bullet", new BulletShotLoader());
		addLoader("Laser", new LaserShotLoader());
		addLoader("VerticalRay", new VerticalRayShotLoader());
		// The id "Stick" selects the stick-mine loader, a subclass of the mine loader.
		addLoader("Stick", new StickMineShotLoader());
		addLoader("Firework", new FireworkShotLoader());
		addLoader("Cluster", new ClusterShotLoader());
		addLoader("Drone", new DroneShotLoader());		
		addLoader("Lightening", new LighteningShotLoader());
	}
	
	private void addLoader(String id, ShotLoader loader) {
		// `put` replaces any loader already stored under the same id.
		loaders.put(id, loader);
	}
	
	public ShotLoader getLoader(String name) {
		// Returns null for an id not registered in `initialize`.
		return loaders.get(name);
	}

}

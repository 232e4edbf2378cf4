package com.lorsarel.gtanx.common.loaders.explosions;

import com.lorsarel.gtanx.common.interfaces.loader.IResourceLoader;

import java.util.Map;
import java.util.TreeMap;

/**
 * Фабрика загрузчиков параметров взрыва
 */
public class ExplosionLoaderFactory {
	// Аккумулятор загрузчиков по типам взрывов
	private Map<String, ExplosionLoader> loaders;
	
	/**
	 * Must run before getLoader; calling it again replaces the map with fresh loader instances.
	 */
	public void initialize(IResourceLoader loader) {
		loaders = new TreeMap<String, ExplosionLoader>();
		
		// Keys must match type names exactly and case-sensitively, including the space in "Earth
		// Quake".
		addLoader("Fougasse", new FougasseExplosionLoader());
		addLoader("Cluster", new ClusterExplosionLoader());
		addLoader("Direct", new DirectClusterExplosionLoader());
		addLoader("Earth Quake", new EarthQuakeExplosionLoader(loader));
		addLoader("Cloud", new CloudExplosionLoader());
		addLoader("Heal", new HealExplosionLoader());
		addLoader("Sky", new SkyExplosionLoader());
		addLoader("AirMarker", new AimMarkerExplosionLoader());
		addLoader("Vacuum", new VacuumExplosionLoader());
		addLoader("Delayed", new DelayedExplosionLoader());
		addLoader("Drone", new DroneExplosionLoader());
		addLoader("Lightening", new LighteningExplosionLoader());
	}
	
	/**
	 * Добавить загрузчик определенного типа взрыва 
	 * @param type Тип взрыва
	 * @param loader Загрузчик параметров взрыва данного типа
	 */
	private void addLoader(String type, ExplosionLoader loader) {
		// A repeated type replaces the earlier loader.
		loaders.put(type, loader);
	}
	
	/**
	 * Получить загрузчик параметров взрыва
	 * @param type Тип взрыва
	 * @return Загрузчик или null, если тип не зарегистрирован
	 */
	public ExplosionLoader getLoader(String type) {
		return loaders.get(type);
	}
}

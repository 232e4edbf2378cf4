/*
 * Loads and saves the game's data and graphics through an IResourceLoader. It reads XML and binary
 * assets into the game's static singletons (physics, options, weapons, text, AI, sounds), and it
 * restores and saves settings, player progress and achievement counters in named property stores.
 * It also builds level scenes. loadResources must run its steps in a set order, because later
 * steps read singletons that earlier steps create. Level loading reads a planet's .dat and .img
 * streams, turns image blobs into texture sets, builds the landscape height cache, camera,
 * battlefield and scene logic, and then loads only the tank sprites the level's fighters need.
 * Most sprite and texture paths take a small, medium or large suffix taken from Screen.ScreenType.
 */
package com.lorsarel.gtanx.common.loaders;

import additional.common.font.FontLoader;
import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.ai.data.AIBotCharacter;
import com.lorsarel.gtanx.common.ai.data.AIBotsData;
import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.controls.sceneintention.GarageIntention;
import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.controls.scenes.SceneLevelSelection;
import com.lorsarel.gtanx.common.controls.scenes.SceneLoading;
import com.lorsarel.gtanx.common.controls.scenes.SceneLogo;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.controls.scenes.ScenePlanetSelection;
import com.lorsarel.gtanx.common.controls.scenes.SceneSound;
import com.lorsarel.gtanx.common.controls.scenes.SceneSplash;
import com.lorsarel.gtanx.common.data.GameObjects;
import com.lorsarel.gtanx.common.data.GameOptions;
import com.lorsarel.gtanx.common.data.GameSettings;
import com.lorsarel.gtanx.common.data.PlanetInformation;
import com.lorsarel.gtanx.common.data.PlatformBuild;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.data.achievements.AchievementElementText;
import com.lorsarel.gtanx.common.interfaces.listeners.IMainListener;
import com.lorsarel.gtanx.common.interfaces.loader.IResourceLoader;
import com.lorsarel.gtanx.common.interfaces.loader.ITexture;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.interfaces.renderer.IGameRenderer;
import com.lorsarel.gtanx.common.interfaces.renderer.ILandBuffer;
import com.lorsarel.gtanx.common.loaders.data.SkyElement;
import com.lorsarel.gtanx.common.loaders.data.TexturesSetWrapper;
import com.lorsarel.gtanx.common.loaders.exceptions.LoadingException;
import com.lorsarel.gtanx.common.loaders.initializers.InitializationFactory;
import com.lorsarel.gtanx.common.loaders.initializers.ObjectsInitializer;
import com.lorsarel.gtanx.common.loaders.levels.GameObjectsLoader;
import com.lorsarel.gtanx.common.loaders.levels.LevelLoader;
import com.lorsarel.gtanx.common.loaders.levels.PlanetDataLoader;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevel;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevelBlob;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevelBonusData;
import com.lorsarel.gtanx.common.loaders.levels.data.GameLevelLava;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectEgg;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.logic.SceneLogic;
import com.lorsarel.gtanx.common.logic.gamescripts.GameScript;
import com.lorsarel.gtanx.common.logic.gamescripts.GameScriptFactory;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.Lava;
import com.lorsarel.gtanx.common.objects.init.GarageTank;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.units.ComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.common.objects.weapons.powder.EggWeapon;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.Weaponry;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.renderer.CharacterDataAchievements;
import com.lorsarel.gtanx.renderer.CharacterDataGUI;
import com.lorsarel.gtanx.renderer.CharacterDataGarage;
import com.lorsarel.gtanx.renderer.CharacterDataLevels;
import com.lorsarel.gtanx.renderer.CharacterDataMenu;
import com.lorsarel.gtanx.renderer.CharacterDataTankArray;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.propertystorage.common.IPropertyStorage;
import com.lorsarel.propertystorage.common.IPropertyStorageManager;
import com.lorsarel.sound.common.ISound;
import com.lorsarel.sound.common.ISoundLoader;
import com.lorsarel.sound.common.LoadElement;
import com.lorsarel.sound.common.SoundXmlParser;
import com.lorsarel.text.TextLoader;
import com.lorsarel.xmllib.XmlParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.TreeSet;

import net.garmenia.config.PhysicsConfigurator;
import net.garmenia.config.PhysicsParameters;

public class GeneralResourcesLoader
{
	/**
	 * The platform loader that every asset stream, texture, sprite pack and store goes through; it
	 * is set once in the constructor.
	 */
	private IResourceLoader loader;
	
	/**
	 * Source of the named property stores; each save or load method asks it for a store by one of
	 * the name constants below.
	 */
	private IPropertyStorageManager propertyStorage;

	/**
	 * Store name for the settings read in loadGameProperties and written in saveGameProperties.
	 * Renaming it, or any store or key constant here, leaves values saved under the old name
	 * unread, so the defaults apply.
	 */
	private static final String GAME_SETTINGS = "GTanxGameSetting_1_";
	
	private static final String GAME_SETTINGS_VIBRA = "vibra";
	private static final String GAME_SETTINGS_SOUND = "sound";
	private static final String GAME_SETTINGS_MUSIC = "music";

	private static final String GAME_SETTINGS_SHOW_SOUND = "show_sound";
	
	/**
	 * Store name for player progress; its keys pair one-to-one between loadPlayerResources and
	 * savePlayerResources.
	 */
	private static final String PLAYER_RESOURCES = "GTanxPlayerResources1_";
	private static final String PLAYER_RESOURCES_ACTIVE_TANK = "active_tank_1";
	private static final String PLAYER_RESOURCES_LAST_PLANET = "last_planet_1";
	private static final String PLAYER_RESOURCES_PLANET_OFFSET = "planet_offset_1";
	private static final String PLAYER_RESOURCES_LEVEL_OFFSET = "level_offset_1";
	private static final String PLAYER_RESOURCES_WEAPON_OFFSET = "weapon_offset_1";
	private static final String PLAYER_RESOURCES_TANK_OFFSET = "tank_offset_1";
	private static final String PLAYER_RESOURCES_GARAGE_TUTORIAL = "garage_tutorial_1";
	
	/**
	 * Store name for achievement state. Each element key below is tied to a fixed index of
	 * AchievementDataHolder.AchievementsData in both loadAchievements and saveAchievements, so a
	 * key and its index must change in both places together.
	 */
	private static final String GAME_ACHIEVEMENTS = "GTanxAchievments3";
	private static final String GAME_ACHIEVEMENTS_FLAG = "scoreloop";
	private static final String GAME_ACHIEVEMENTS_CONFIRMED_FLAG = "confirmed";
	private static final String GAME_ACHIEVEMENTS_AMMO = "ammo";
	private static final String GAME_ACHIEVEMENTS_MEDKIT = "medkit";
	private static final String GAME_ACHIEVEMENTS_TANKS = "tanks";
	private static final String GAME_ACHIEVEMENTS_PANGOLIN = "pangolin";
	private static final String GAME_ACHIEVEMENTS_SCORPIO = "scorpio";
	private static final String GAME_ACHIEVEMENTS_EGG = "egg";
	private static final String GAME_ACHIEVEMENTS_MINES = "mines";
	private static final String GAME_ACHIEVEMENTS_HEART = "heart";
	private static final String GAME_ACHIEVEMENTS_CRYSTAL = "crystal";
	private static final String GAME_ACHIEVEMENTS_LAVA = "lava";
	
	/**
	 * Number of logo textures loadLogoScene loads, named from logo_1 upward.
	 */
	private static final int LOGO_COUNT = 1;
	/**
	 * Pool size passed to the sound loader for effects; music is loaded with 0.
	 */
	private static final int SOUND_MAX_POOL_SIZE = 3;
	
	/**
	 * Only stores the loader and fetches its property store manager; no asset is read until a load
	 * method runs.
	 */
	public GeneralResourcesLoader(IResourceLoader loader) throws Exception
	{
		this.loader = loader;
		this.propertyStorage = loader.getPropertyStorageManager();
		
	}
	
	public final IResourceLoader getResourceLoader() { return loader; }
	
	/**
	 * Player resources come before planet data. The weapon XML is parsed once, and the same parser
	 * goes to the effect loader, the weapon loader and TanxLoader with the upgrades stream. A
	 * failing step throws and leaves the singletons of earlier steps in place.
	 */
	public void loadResources() throws Exception
	{
		loadPlayerResources();
		loadPlanetData();
		loadAchievements();
		
		// Load physics
		
		InputStream physicsStream = openAssetInputStream("files/physics.xml");

		// A null result aborts loading with LoadingException before Physics is created; the stream
		// is closed only on success.
		PhysicsParameters physParams = PhysicsConfigurator.loadParamsFromXmlStream(physicsStream);
		if (physParams == null) {
			throw new LoadingException("Physics loading exception");
		}
		
		physicsStream.close();
		Physics.create(physParams);

		// Load GameOptions

		InputStream optionsStream = openAssetInputStream("files/gameoptions.xml");
		
		GameOptionsLoader optionsLoader = new GameOptionsLoader();
		optionsLoader.loadOptions(optionsStream);
		optionsStream.close();

		// Load Weapon Data

		InputStream weaponStream = openAssetInputStream("files/weapon.xml");
		
		XmlParser parser = new XmlParser();
		// A parse failure stops loading here, before EffectManager or any weapon data exists.
		if (!parser.parse(weaponStream)) {
			throw new LoadingException("Bad weapon data");
		}

		weaponStream.close();
		
		// EffectManager is created before WeaponEffectLoader fills it from the parsed weapon data.
		EffectManager.create();

		WeaponEffectLoader effectLoader = new WeaponEffectLoader();
		effectLoader.load(parser);

		WeaponLoader weaponLoader = new WeaponLoader(this.loader);
		WeaponLoader.WeaponData weaponData = weaponLoader.load(parser);

		// WeaponManager is bound before initialize, which receives the weapon data built just
		// above.
		WeaponManager.bind();
		WeaponManager.Instance.initialize(weaponData);
		// Game objects ask WeaponManager for their explosions, so they load after it.
		GameObjectsLoader.load(openAssetInputStream("files/objects.xml"));

		// Upgrades
		
		InputStream upgradesStream = openAssetInputStream("files/upgrades.xml");

		// Reuses the parser already filled from weapon.xml, together with the upgrades stream.
		TanxLoader.load(parser, upgradesStream);
		upgradesStream.close();

		// Load text

		DataInputStream textStream = openAssetDataInputStream("files/text.txt");

		TextLoader.loadText(textStream);
		textStream.close();

		// Load AI

		InputStream aiStream = openAssetInputStream("files/ai.xml");

		// The AI result is checked only after the stream is closed, so the stream is released
		// before the exception is thrown.
		boolean res = AILoader.load(aiStream);
		aiStream.close();

		if (!res)
			throw new LoadingException("Cannot load AI data!");
	}
	 
	public void loadFonts() throws Exception
	{
		FontLoader fontLoader = loader.getFontLoader();
		fontLoader.loadFonts();
	}
	
	/**
	 * Each Sounds constant gets an Id within its own group: Type 0 goes to music and any other
	 * type to effects, numbered by how many names that group already held. For example, the enum
	 * order music A, effect B, music C gives A=0, B=0, C=1. The same sounds.xml is parsed once
	 * with each name map, so each group gets its own LoadElement array.
	 */
	public void loadSounds() throws Exception
	{
		ISoundLoader soundLoader = loader.getSoundLoader();

		Sounds[] sndEnums = Sounds.values();
		int soundsCount = sndEnums.length;

		HashMap<String, Integer> soundNames = new HashMap<String, Integer>();
		HashMap<String, Integer> musicNames = new HashMap<String, Integer>();

		// Music and sound effects are numbered separately
		for (int i = 0; i < soundsCount; i++) {
			Sounds snd = sndEnums[i];
			String name = snd.name();
			int type = snd.Type;
			int id;

			if (type == 0) {
				id = musicNames.size();
				musicNames.put(name, id);
			} else {
				id = soundNames.size();
				soundNames.put(name, id);
			}

			snd.Id = id;
		}

		SoundXmlParser soundParser = new SoundXmlParser(soundNames);

		InputStream soundsStream = openAssetInputStream("files/sounds.xml");

		LoadElement[] soundElements = soundParser.parse(soundsStream);
		soundsStream.close();

		SoundXmlParser musicParser = new SoundXmlParser(musicNames);

		// The first stream was read and closed, so the file is reopened for the second parse.
		soundsStream = openAssetInputStream("files/sounds.xml");

		LoadElement[] musicElements = musicParser.parse(soundsStream);
		soundsStream.close();

		// Effects load with a pool size of 3 and music with 0. SoundPlayer takes music first, then
		// effects, then the vibrator.
		ISound[] sounds = soundLoader.loadSounds(SOUND_MAX_POOL_SIZE, soundElements);
		ISound[] musics = soundLoader.loadSounds(0, musicElements);

		SoundPlayer.create(musics, sounds, soundLoader.createVibrator());
	}
	
	/**
	 * Missing keys give vibra true, sound and music volume 1, and show_sound true. The values
	 * create the GameSettings singleton, which prepareSceneManager needs before SceneManager
	 * applies settings.
	 */
	public void loadGameProperties()
	{
		IPropertyStorage storage = this.propertyStorage.createPropertyStorage(GAME_SETTINGS);
		
		boolean vibra = storage.getBoolean(GAME_SETTINGS_VIBRA, true);
		float sound = storage.getFloat(GAME_SETTINGS_SOUND, 1);
		float music = storage.getFloat(GAME_SETTINGS_MUSIC, 1);

		boolean showSound = storage.getBoolean(GAME_SETTINGS_SHOW_SOUND, true);

		GameSettings.create(sound, music, vibra, showSound);
	}
	
	/**
	 * Binds the PlayerResources singleton and fills it from the store. Missing keys give active
	 * tank 1, last planet -1, and 0 for every offset and for the garage tutorial value. The planet
	 * id goes through setActivePlanet rather than a direct field write.
	 */
	public void loadPlayerResources() throws Exception
	{
		PlayerResources pr = PlayerResources.bind();
		IPropertyStorage storage = this.propertyStorage.createPropertyStorage(PLAYER_RESOURCES);
		
		pr.ActiveTank = storage.getInteger(PLAYER_RESOURCES_ACTIVE_TANK, 1);
		
		int planetId = storage.getInteger(PLAYER_RESOURCES_LAST_PLANET, -1);
		pr.setActivePlanet(planetId);
		
		pr.PlanetOffset = storage.getInteger(PLAYER_RESOURCES_PLANET_OFFSET, 0);
		pr.LevelOffset = storage.getInteger(PLAYER_RESOURCES_LEVEL_OFFSET, 0);
		pr.WeaponOffset = storage.getInteger(PLAYER_RESOURCES_WEAPON_OFFSET, 0);
		pr.TankOffset = storage.getInteger(PLAYER_RESOURCES_TANK_OFFSET, 0);
		
		pr.GarageTutorial = storage.getInteger(PLAYER_RESOURCES_GARAGE_TUTORIAL, 0);
	}
	
	/**
	 * Runs after loadPlayerResources in loadResources; the array is handed to the static
	 * setPlanetsInformation.
	 */
	public void loadPlanetData() throws Exception
	{
		PlanetInformation[] informations = this.loadPlanetInfo();
		
		PlayerResources resources = PlayerResources.Instance;
		PlayerResources.setPlanetsInformation(informations);
	}

	/**
	 * Reads planets from level/planets.xml, then adds storyline data from level/storyline.xml to
	 * that same array, so the story step needs the planets already read.
	 */
	private PlanetInformation[] loadPlanetInfo() throws Exception
	{
		DataInputStream planetsDataStream = openPlanetDataStream();
		
		PlanetInformation[] planets = PlanetDataLoader.readPlanets(planetsDataStream);
		planetsDataStream.close();

		DataInputStream stream = openAssetDataInputStream("level/storyline.xml");
		
		StoryLineLoader.loadStories(stream, planets);		
		stream.close();
		
		return planets;
	}
	
	/**
	 * Creates the holder from the stored flag and confirmed values (0 when missing), then restores
	 * counters only for elements not yet achieved. The key-to-index pairs are ammo 0, medkit 9,
	 * tanks 1, pangolin 6, scorpio 2, egg 4, crystal 11, lava 8, mines 13 and heart 5, so the
	 * array needs at least 14 elements.
	 */
	public void loadAchievements()
	{	
		IPropertyStorage storage = this.propertyStorage.createPropertyStorage(GAME_ACHIEVEMENTS);
		
		int achievements = storage.getInteger(GAME_ACHIEVEMENTS_FLAG, 0);
		int confirmed = storage.getInteger(GAME_ACHIEVEMENTS_CONFIRMED_FLAG, 0);
		
		AchievementDataHolder holder = AchievementDataHolder.create(achievements, confirmed);
		AchievementElementText[] elements = holder.AchievementsData;
		
		loadAchievement(GAME_ACHIEVEMENTS_AMMO, elements[0], storage);
		loadAchievement(GAME_ACHIEVEMENTS_MEDKIT, elements[9], storage);

		loadAchievement(GAME_ACHIEVEMENTS_TANKS, elements[1], storage);
		loadAchievement(GAME_ACHIEVEMENTS_PANGOLIN, elements[6], storage);
		loadAchievement(GAME_ACHIEVEMENTS_SCORPIO, elements[2], storage);
		loadAchievement(GAME_ACHIEVEMENTS_EGG, elements[4], storage);
		loadAchievement(GAME_ACHIEVEMENTS_CRYSTAL, elements[11], storage);
		loadAchievement(GAME_ACHIEVEMENTS_LAVA, elements[8], storage);
		loadAchievement(GAME_ACHIEVEMENTS_MINES, elements[13], storage);

		// Heart is handled apart from the others. The raw stored value goes to holder.Heart, and
		// only the value from getHeartValue is added to the counter; saveAchievements writes
		// holder.Heart back, not the counter.
		AchievementElementText el = elements[5];
		
		if (!el.IsAchieved)
		{
			int heart = storage.getInteger(GAME_ACHIEVEMENTS_HEART, 0);
			
			if (heart > 0)
			{
				int value = AchievementDataHolder.getHeartValue(heart);
				holder.Heart = heart;
				
				el.addCounter(value);
			}
		}
	}

	/**
	 * A zero or missing value adds nothing, and an element already achieved keeps whatever counter
	 * the holder gave it.
	 */
	private void loadAchievement(String id, AchievementElementText el, IPropertyStorage storage)
	{
		if (!el.IsAchieved)
		{
			int val = storage.getInteger(id, 0);
			
			if (val > 0)
				el.addCounter(val);
		}
	}
	
	/**
	 * Writes between edit and commit. The values come from the live GameSettings singleton, which
	 * must already exist, as loadGameProperties creates it.
	 */
	public final void saveGameProperties()
	{
		IPropertyStorage storage = this.propertyStorage.createPropertyStorage(GAME_SETTINGS);
		storage.edit();
		
		GameSettings settings = GameSettings.Instance;
		
		storage.putBoolean(GAME_SETTINGS_VIBRA, settings.VibraEnabled);		
		storage.putFloat(GAME_SETTINGS_SOUND, settings.SoundVolume);
		storage.putFloat(GAME_SETTINGS_MUSIC, settings.MusicVolume);
		
		storage.putBoolean(GAME_SETTINGS_SHOW_SOUND, settings.ShowSound);
		
		storage.commit();
	}
	
	/**
	 * Writes only when HasChanges is set and clears the flag after commit, so repeated calls
	 * without changes touch no store. Each key matches one read in loadPlayerResources.
	 */
	public void savePlayerResources()
	{
		PlayerResources resources = PlayerResources.Instance;

		if (resources.HasChanges) {
			IPropertyStorage storage = this.propertyStorage.createPropertyStorage(PLAYER_RESOURCES);
	
			storage.edit();
	
			storage.putInteger(PLAYER_RESOURCES_ACTIVE_TANK, resources.ActiveTank);
	
			storage.putInteger(PLAYER_RESOURCES_LAST_PLANET, resources.ActivePlanet);
	
			storage.putInteger(PLAYER_RESOURCES_PLANET_OFFSET, resources.PlanetOffset);
	
			storage.putInteger(PLAYER_RESOURCES_LEVEL_OFFSET, resources.LevelOffset);
	
			storage.putInteger(PLAYER_RESOURCES_WEAPON_OFFSET, resources.WeaponOffset);
	
			storage.putInteger(PLAYER_RESOURCES_TANK_OFFSET, resources.TankOffset);
	
			storage.putInteger(PLAYER_RESOURCES_GARAGE_TUTORIAL, resources.GarageTutorial);
	
			storage.commit();
			
			resources.HasChanges = false;
		}
	}
	
	/**
	 * Synchronized with saveAchievementFlags on this instance, so those two never write the store
	 * at once through the same loader. Achieved elements are not written, so their old counters
	 * stay stored, but loadAchievements skips them once achieved. releaseChanges runs only after
	 * commit.
	 */
	public final synchronized void saveAchievements()
	{
		AchievementDataHolder holder = AchievementDataHolder.Instance;
		
		if (holder.HasChanges)
		{
			IPropertyStorage storage = this.propertyStorage.createPropertyStorage(GAME_ACHIEVEMENTS);
			storage.edit();
			
			storage.putInteger(GAME_ACHIEVEMENTS_FLAG, holder.Achievements);
			storage.putInteger(GAME_ACHIEVEMENTS_CONFIRMED_FLAG, holder.ConfirmedAchievements);
		
			AchievementElementText[] elements = holder.AchievementsData;
			
			saveAchievementElement(GAME_ACHIEVEMENTS_AMMO, elements[0], storage);
			saveAchievementElement(GAME_ACHIEVEMENTS_MEDKIT, elements[9], storage);

			saveAchievementElement(GAME_ACHIEVEMENTS_TANKS, elements[1], storage);
			saveAchievementElement(GAME_ACHIEVEMENTS_PANGOLIN, elements[6], storage);
			saveAchievementElement(GAME_ACHIEVEMENTS_SCORPIO, elements[2], storage);
			saveAchievementElement(GAME_ACHIEVEMENTS_EGG, elements[4], storage);
			saveAchievementElement(GAME_ACHIEVEMENTS_CRYSTAL, elements[11], storage);
			saveAchievementElement(GAME_ACHIEVEMENTS_LAVA, elements[8], storage);
			saveAchievementElement(GAME_ACHIEVEMENTS_MINES, elements[13], storage);
			
			AchievementElementText el = elements[5];
			
			// Writes the raw holder.Heart value, matching what loadAchievements reads, and only
			// while that element is not achieved.
			if (!el.IsAchieved)
				storage.putInteger(GAME_ACHIEVEMENTS_HEART, holder.Heart);
			
			storage.commit();
			holder.releaseChanges();
		}
	}
	
	private void saveAchievementElement(String id, AchievementElementText el, IPropertyStorage storage)
	{
		if (!el.IsAchieved)
			storage.putInteger(id, el.Count);
	}
	
	/**
	 * Writes only the two flag values, without checking or clearing HasChanges, so element
	 * counters wait for the next saveAchievements.
	 */
	public final synchronized void saveAchievementFlags()
	{
		IPropertyStorage storage = this.propertyStorage.createPropertyStorage(GAME_ACHIEVEMENTS);
		storage.edit();
		
		AchievementDataHolder holder = AchievementDataHolder.Instance;
		
		storage.putInteger(GAME_ACHIEVEMENTS_FLAG, holder.Achievements);
		storage.putInteger(GAME_ACHIEVEMENTS_CONFIRMED_FLAG, holder.ConfirmedAchievements);
		
		storage.commit();
	}
	
	/**
	 * Groups what prepareLevel builds for loadLevel: the level data, the land buffer from the
	 * resource loader and the lava object.
	 */
	class LoadedLevelData
	{
		GameLevel LevelData;
		ILandBuffer LandBuff;
		Lava Lava;
		
		LoadedLevelData(GameLevel levelData, ILandBuffer landBuff, Lava lava)
		{
			LevelData = levelData;
			LandBuff = landBuff;
			Lava = lava;
		}
	}
	
	/**
	 * Builds one level into the given scene in this order: free garage sprites when recycling,
	 * read level data and image blobs, close the streams, make textures, load lava and back
	 * sprites, and prepare the landscape. It then sizes the camera and battlefield and finally
	 * sets up logic, script and objects. avatarWeaponry is null on a first load and carried over
	 * on a reload.
	 */
	private void loadLevel(SceneGame scene, int levelOffset, Weaponry avatarWeaponry, IGameRenderer renderer) throws Exception
	{
		if (GarageIntention.useGarageRecycling())
		{
			CharacterDataGarage.destroy(renderer);
			CharacterDataAchievements.destroy(renderer);
		}
		
		int planetId = PlayerResources.Instance.ActivePlanet;
		
		// Both streams are chosen by the active planet; levelOffset picks the level inside them.
		DataInputStream levelDataStream = openLevelDataStream(planetId);
		DataInputStream levelGraphicsStream = openLevelGraphicsStream(planetId);
		
		LevelLoader levelLoader = new LevelLoader(levelDataStream, levelGraphicsStream);

		GameLevel levelData = levelLoader.loadLevelsData(levelOffset);
		if (levelData == null) {
			throw new LoadingException("Cannot load levels data!");
		}

		// All image blobs are read before the streams close, since every later step uses only the
		// blobs.
		GameLevelBlob gameLevelBlob = loadGameLevelBlob(levelData, levelLoader, true);

		levelDataStream.close();
		levelGraphicsStream.close();

		GameLevelBlob.ImageSetBlob backgBlob = gameLevelBlob.Background;
		TexturesSetWrapper background = createTextures(backgBlob, false);
		TexturesSetWrapper ground = createTextures(gameLevelBlob.Ground, true);

		int count = gameLevelBlob.Sky.length;
		TexturesSetWrapper[] sky = new TexturesSetWrapper[count];
		for (int i = 0; i < count; i++) {
			sky[i] = createTextures(gameLevelBlob.Sky[i], false);
		}

		loadLavaSpriteResources(levelData.GameLava, renderer);
		
        if (hasBackVehicles())
		    loadBackVehiclesSpriteResources(levelData.VehicleName, renderer);
		
		SkyElement skyElement = gameLevelBlob.SkyElement;
		LoadedLevelData loadedData = prepareLevel(levelData, background, ground, sky, skyElement, renderer);

		loadBackSpriteResources(renderer, levelData.BackAnimationsId);

		// Total background height is the background plus each sky layer minus its offset.
		// Background 300 with sky heights 200 and 200 and offsets 20 and 30 gives 300 + 180 + 170
		// = 650. offsets needs at least one entry per sky layer (4).
		int backHeight = backgBlob.Height;
		int skyCount = sky.length;
		int[] offsets = skyElement.Offsets;

		for (int i = 0; i < skyCount; i++) {
			backHeight += sky[i].Height - offsets[i];
		}

		// CharacterDataGUI must already hold its frames, because frame 123 feeds the lava offset
		// below.
		GLFrame jumpFrame = CharacterDataGUI.Instance.Frames[123];
		
		float defaultScale = scene.getDefaultScale();
		// Lava offset in world units; the int cast truncates toward zero. With Top -40, LavaBaseY
		// 10 and scale 2, (40 + 15 - 10) / 2 = 22.5 gives 22.
		int lavaOffset = (int) ((-jumpFrame.Top + 15.0F - loadedData.Lava.LavaBaseY) / defaultScale);
		// skyCount - 1 is the index of the last sky layer.
		Camera.create(levelData.WorldWidth, levelData.WorldHeight, backgBlob.Width, backHeight, skyCount - 1, lavaOffset);
		BattleField.create(levelData.WorldWidth, levelData.WorldHeight, loadedData.Lava);
		
		GameOptions gameOptions = GameOptions.Instance;
		// Bonus data reaches the scene logic only when GameOptions enables bonuses; otherwise it
		// gets null.
		GameLevelBonusData data = gameOptions.IsBonusesEnabled ? levelData.BonusData : null;

		SceneLogic logic = new SceneLogic();
		logic.initialize(levelData, data, renderer);
		
		ObjectsInitializer oi = new ObjectsInitializer(logic.InitFactory);
		GameScript script = GameScriptFactory.createGameScripts(levelOffset, levelData.StarsConditions, scene);
		scene.setParams(levelOffset, loadedData.LandBuff, logic, oi.InitializationFactory, script);
		
		// Objects are initialized after setParams gives the scene its logic, factory and script.
		// Game objects come first, then tanks with the script and avatar weaponry, then mines.
		oi.initGameObject();
		oi.initTanx(script, avatarWeaponry);
		
		oi.initMines();
	}

	/**
	 * True for every screen type except 0, whose category is small; loadLevel loads back vehicle
	 * sprites only in that case.
	 */
	public static boolean hasBackVehicles()
    {
	    return Screen.ScreenType != 0;
    }

    /**
     * Collects the tank ids needed by the level's computer fighters and eggs into a sorted set
     * without duplicates, then loads those sprites together with the player's. It needs the
     * BattleField that loadLevel creates.
     */
    private void loadEnemyTanks(GameScript script, IGameRenderer renderer) throws Exception
    {
    	BattleField bf = BattleField.getInstance();
    	Warrior[] warriors = bf.Warriors;
    	
    	// The first warrior is skipped; the rest are computer-controlled
    	int count = warriors.length - 1;
    	TreeSet<Integer> tanks = new TreeSet<Integer>();
    	
    	for (int i = 0; i < count; i++)
    	{
    		Warrior warrior = warriors[i + 1];
    		// Every warrior after the first is cast to ComputerWarrior, so only index 0 may hold
    		// another kind.
    		ComputerWarrior comp = (ComputerWarrior)warrior;
    		
    		comp.addTankIds(tanks);
    		
    		int type = warrior.Type;
    		
    		// For a type 1 warrior, each egg weapon in its ammo adds the bots of the factory's
    		// weapon egg. With several egg weapons the same ids repeat, and the set keeps one of
    		// each.
    		if (type == 1)
    		{
    			Weaponry weaponry = warrior.Weaponry;
    			
    			for (Ammo ammo : weaponry.Ammo)
    			{
    				if (ammo.Weapon instanceof EggWeapon)
    				{
    					GameObjectEgg objEgg = InitializationFactory.getWeaponEgg();
    					addTexturesFromEgg(objEgg, tanks);
    				}
    			}
    		}
    	}

    	Obstacle[] obstacles = bf.Obstacles;
    	
    	for (Obstacle obstacle : obstacles)
    	{
    		// Type 4 obstacles are cast to ObstacleEgg and add the bots of their egg.
    		if (obstacle.Type == 4)
    		{
    			ObstacleEgg egg = (ObstacleEgg)obstacle;
    			
    			addTexturesFromEgg(egg.EggObject, tanks);
    		}
    	}
    		
    	loadFightTanks(tanks, script, renderer);
    }
    
    /**
     * Bot ids in an egg are 1-based: byte 3 reads AIBotsData.Instance.Characters[2] and adds that
     * character's TankId. A 0 byte gives index -1 and throws.
     */
    public static void addTexturesFromEgg(GameObjectEgg objEgg, TreeSet<Integer> tanks)
	{
		byte[] bots = objEgg.Bots;
		
		for (byte botId : bots)
		{
			int id = botId - 1;
			
			AIBotCharacter bot = AIBotsData.Instance.Characters[id];
			tanks.add(bot.TankId);
		}
	}
	
	/**
	 * Frees the level-selection and menu sprites, builds a fresh SceneGame with no carried
	 * weaponry, then loads enemy tank sprites using the script that the private loadLevel placed
	 * in the scene.
	 */
	public final IScene loadLevel(SceneManager scenesManager, int levelOffset, IGameRenderer renderer) throws Exception
	{
		CharacterDataLevels.destroy(renderer);
		CharacterDataMenu.destroy(renderer);
		
		SceneGame scene = new SceneGame(scenesManager);
		loadLevel(scene, levelOffset, null, renderer);
		
		// Load tanks...
		loadEnemyTanks(scene.Script, renderer);
		
		return scene;
	}
	
	/**
	 * Rebuilds the level in an existing scene with the avatar's weaponry. This path does not call
	 * loadEnemyTanks; onReloaded runs after the rebuild.
	 */
	public final void reloadLevel(SceneGame scene, int levelOffset, Weaponry avatarWeaponry, IGameRenderer renderer) throws Exception
	{
		loadLevel(scene, levelOffset, avatarWeaponry, renderer);
		scene.onReloaded();
	}
	
	/**
	 * Turns a blob's image chunks into textures laid left to right. Each chunk is created with the
	 * width still left, which shrinks by each texture's width: full width 1000 with chunks of 512
	 * and 488 passes 1000, then 488. minWidth is the full width for a single chunk, else the first
	 * texture's width (512 here).
	 */
	private TexturesSetWrapper createTextures(GameLevelBlob.ImageSetBlob imgBlob, boolean isMutable) throws IOException
	{
		byte[][] blob = imgBlob.Blob;
		int count = blob.length;
		
		ITexture[] textures = new ITexture[count];
		int fullHeight = imgBlob.Height;
		int fullWidth = imgBlob.Width;
		int width = fullWidth;
		
		for (int i = 0; i < count; i++)
		{
			ITexture texture = loader.createTexture(blob[i], width, fullHeight, isMutable);
			textures[i] = texture;
			width -= texture.Width;
		}
		
		int minWidth = (count == 1) ? fullWidth : textures[0].Width;
		
		return new TexturesSetWrapper(textures, minWidth, fullWidth, fullHeight);
	}
	
	/**
	 * The height cache is built from the ground textures before the land buffer is created. yOff
	 * puts the ground at the bottom of the world: WorldHeight 1200 and ground height 400 give yOff
	 * 800. Landscape and lava are made here; the caller then sizes the camera and battlefield from
	 * the lava.
	 */
	private LoadedLevelData prepareLevel(
			GameLevel levelData,
			TexturesSetWrapper background, 
			TexturesSetWrapper ground, 
			TexturesSetWrapper[] sky,
			SkyElement skyElement, 
			IGameRenderer renderer) 
					throws Exception
	{
		int[] heightsCache = createHeightsCache(ground);

		int landWidth = ground.Width;
		int landHeight = ground.Height;
		int yOff = levelData.WorldHeight - landHeight;

		Lava lava = Lava.createLava(levelData.GameLava.Color);
		
		ILandBuffer landBuff = loader.createLandBuffer(background, ground, sky, skyElement, yOff,
				levelData, renderer);

		Landscape.create(heightsCache, yOff, landWidth, landHeight, landBuff);

		return new LoadedLevelData(levelData, landBuff, lava);
	}
	
	/**
	 * Holds one height per ground column. Each texture fills the next run of columns, capped by
	 * the columns left: width 1000 over two 512-wide textures fills 0 to 511, then 488 columns
	 * from 512 to 999.
	 */
	private int[] createHeightsCache(TexturesSetWrapper ground) {
		int width = ground.Width;
		int height = ground.Height;
		int pos = 0;

		ITexture[] textures = ground.Textures;
		int count = textures.length;

		int[] heightsCache = new int[width];

		for (int i = 0; i < count; i++) {
			ITexture texture = textures[i];
			int w = Math.min(texture.Width, width);

			createTextureHeightsCache(texture, w, height, heightsCache, pos);

			width -= w;
			pos += w;
		}

		return heightsCache;
	}
	
	private void createTextureHeightsCache(ITexture texture, int width, int height,
			int[] heights, int pos) {
		int len = width;
		// createHeight indexes this array as rows of len values, one row after another.
		int[] landData = loader.getPixels(texture, 0, len, width);

		for (int x = 0; x < len; x++) {
			heights[x + pos] = createHeight(landData, x, len, height);
		}
	}
	
	// Returns the row of the first pixel with a negative value in column x, or -1 if there is none
	private int createHeight(int[] landMap, int x, int width, int height)
	{
		// The scan steps down column x one row at a time. With width 4 and height 3, x 2 checks
		// offsets 2, 6 and 10, and a negative value at 6 returns row 1.
		int last = height * width;
		
		for (int offset = x; offset < last; offset += width)
		{
			if (landMap[offset] < 0)
			{
				return offset / width;
			}
		}
		
		return -1;
	}
	
	/**
	 * Splash sprites load only for screen type 0, from sprite/splash_small.dat and
	 * sprite/splash_small.pak.
	 */
	public final void loadSplashSpriteResources(IGameRenderer renderer) throws Exception
	{
		if (Screen.ScreenType == 0)
		{
			String name = "splash_" + getCategory();
			loader.loadSplashSpriteGraphics(renderer, getChFileName(name), getImgFileName(name));
		}
	}
	
	/**
	 * The .pak name uses the lava's Name and the category, but the .dat is shared per category:
	 * name X on medium gives lava/lava_X_medium.pak and lava/lava_medium.dat.
	 */
	public final void loadLavaSpriteResources(GameLevelLava lava, IGameRenderer renderer) throws Exception
	{
		String category = getCategory();
		StringBuilder pakBuilder = new StringBuilder();
		pakBuilder.append("lava/lava_");
		pakBuilder.append(lava.Name);
		pakBuilder.append('_');
		pakBuilder.append(getCategory());
		pakBuilder.append(".pak");
		
		loader.loadLavaSpriteGraphics(renderer, "lava/lava_" + category + ".dat", pakBuilder.toString());
	}
	
	/**
	 * Maps screen type 0 to small, 1 to medium and any other value to large.
	 */
	private String getCategory()
	{
		return Screen.ScreenType == 0 ? "small" : 
			Screen.ScreenType == 1 ? "medium" : "large";
	}

	public final void loadGameSpriteResources(IGameRenderer renderer) throws Exception {
		loader.loadGameSpriteGraphics(renderer, getChFileName("ch_game"),
				getImgFileName("images_game"));
	}
	
	/**
	 * Sizes the loader's tank holder from the tank count in ObjectsDataManager.
	 */
	public final void prepareTankProjectHolder() {
		int tanksCount = ObjectsDataManager.getTankCount();
		loader.prepareTankProjectHolder(tanksCount);
	}

	/**
	 * Skips tanks already held in CharacterDataTankArray, so repeated calls load each tank once.
	 * File numbers are 1-based: position 0 reads tanks/tank_1.dat and tanks/tank_1.pak.
	 */
	private void loadTankSpriteResource(int tankPos, IGameRenderer renderer)
			throws Exception {
		if (CharacterDataTankArray.Instance[tankPos] == null) {
			String chFile = "tanks/tank_" + (tankPos + 1) + ".dat";
			String imgFile = "tanks/tank_" + (tankPos + 1) + ".pak";

			loader.loadTankProject(renderer, tankPos, chFile, imgFile);
		}
	}
	
	/**
	 * A negative id means the level has no back animation; otherwise id 0 loads
	 * back_animations/back_1.
	 */
	private void loadBackSpriteResources(IGameRenderer renderer, int id)
			throws Exception {
		if (id >= 0) {
			String chFile = "back_animations/back_" + (id + 1) + ".dat";
			String imgFile = "back_animations/back_" + (id + 1) + ".pak";

			loader.loadBackSpriteGraphics(renderer, chFile, imgFile);
		}
	}
	
	/**
	 * The .pak depends on the vehicle name, while every vehicle shares
	 * back_vehicles/back_vehicles.dat.
	 */
	public final void loadBackVehiclesSpriteResources(String vehicleName, IGameRenderer renderer) throws Exception
	{
		String imgFile =  "back_vehicles/back_vehicles_" + vehicleName + ".pak";
		String datFile =  "back_vehicles/back_vehicles.dat";
		
		loader.loadBackVehiclesSpriteGraphics(renderer, datFile, imgFile);
	}
	
	/**
	 * Loads only when CharacterDataLevels.checkPlanet returns true, after freeing the previous
	 * level sprites. The shared prefix is copied into packBuffer before .dat is appended, so
	 * planet 0 on medium gives level/levels_1_medium.dat and level/levels_1_medium.pak.
	 */
	public final void loadLevelsSpriteResources(IGameRenderer renderer, int planetId)
			throws Exception {
		int pos = planetId + 1;

		if (CharacterDataLevels.checkPlanet(planetId)) {
			CharacterDataLevels.destroy(renderer);

			String category = getCategory();

			StringBuilder datBuffer = new StringBuilder();
			datBuffer.append("level/levels_");
			datBuffer.append(pos);
			datBuffer.append('_');
			datBuffer.append(category);
			StringBuilder packBuffer = new StringBuilder();
			packBuffer.append(datBuffer);
			datBuffer.append(".dat");
			packBuffer.append(".pak");

			loader.loadLevelsSpriteGraphics(renderer, planetId, datBuffer
					.toString(), packBuffer.toString());
		}
	}
	
	public final void loadGUISpriteResources(IGameRenderer renderer) throws Exception
	{
		String guiFile = "gui_";

		String fileName = guiFile + getCategory();
		loader.loadGUISpriteGraphics(renderer, getChFileName(fileName), getImgFileName(fileName));
	}
	
	public final void loadMenuSpriteResources(IGameRenderer renderer) throws Exception
	{
		String guiFile = "menu_";

		String fileName = guiFile + getCategory();
		loader.loadMenuSpriteGraphics(renderer, getChFileName(fileName), getImgFileName(fileName));
	}
	
	public final void loadGarageSpriteResources(IGameRenderer renderer) throws Exception
	{
		String guiFile = "garage_";

		String fileName = guiFile + getCategory();
		loader.loadGarageSpriteGraphics(renderer, getChFileName(fileName), getImgFileName(fileName));
	}
	
	public final void loadAchievementsSpriteResources(IGameRenderer renderer) throws Exception
	{
		String guiFile = "achievements_";

		String fileName = guiFile + getCategory();
		loader.loadAchievementsSpriteGraphics(renderer, getChFileName(fileName), getImgFileName(fileName));
	}
	
	/**
	 * The loading scene gets a null image and this loader.
	 */
	private IScene loadLoadingScene(SceneManager manager) throws Exception
	{
		ITexture image = null;

		SceneLoading loadingScene = new SceneLoading(manager, image, this);
		return loadingScene;
	}
	
	public IScene loadSplashScene(SceneManager manager) throws Exception
	{
		ITexture light = loader.loadTexture("textures/splash_name_light_" + getCategory() + ".png");
		SceneSplash splashScene = new SceneSplash(light, manager);
		
		return splashScene;
	}
	
	public IScene loadSoundScene(SceneManager manager) throws Exception
	{
		ITexture texture = loader.loadTexture("textures/sound_" + getCategory() + ".png");
		SceneSound scene = new SceneSound(texture, manager);
		
		return scene;
	}
	
	/**
	 * Textures are loaded in order from logo_1_<category>.png up to LOGO_COUNT.
	 */
	public IScene loadLogoScene(SceneManager manager) throws Exception
	{
		ITexture[] textures = new ITexture[LOGO_COUNT];
		
		for (int i = 0; i < LOGO_COUNT; i++)
		{
			textures[i] = loadTexture(i);
		}
		
		SceneLogo scene = new SceneLogo(textures, manager);
		return scene;
	}
	
	private ITexture loadTexture(int pos) throws Exception
	{
		String category = getCategory();
		return loader.loadTexture("textures/logo_" + (pos + 1) + "_" + category + ".png");
	}
	
	/**
	 * Each sprite pack pairs a .dat and a .pak of the same name under sprite/.
	 */
	private String getChFileName(String name)
	{
		return "sprite/" + name + ".dat";
	}
	
	private String getImgFileName(String name)
	{
		return "sprite/" + name + ".pak";
	}
	
	/**
	 * Settings are loaded into GameSettings first so that applyGameSettings has them. The loading
	 * scene is the first scene queued, and SceneManager receives this instance.
	 */
	public final SceneManager prepareSceneManager(IMainListener listener, IGameRenderer renderer, int width, int height) throws Exception
	{
		GeneralResourcesLoader grl = new GeneralResourcesLoader(loader);
		grl.loadGameProperties();
		
		SceneManager sceneManager = new SceneManager(listener, this, renderer, width, height);
		sceneManager.applyGameSettings();
		
		IScene scene = loadLoadingScene(sceneManager);
		sceneManager.nextScene(scene);
		
		return sceneManager;
	}
	
	/**
	 * Reads four sky images, then the background, then the ground if asked. Sky ids run upward
	 * from the sky element's Fon, and each call's second argument is one past the previous id: Fon
	 * 10 and background 20 give (10, 0), (11, 11), (12, 12), (13, 13), then background (20, 14)
	 * and ground (groundId, 21). With loadGround false, Ground stays null.
	 */
	private GameLevelBlob loadGameLevelBlob(GameLevel levelData, LevelLoader levelLoader, boolean loadGround) throws Exception
	{
		int groundId = levelData.GroundId;
		int backgroundId = levelData.BackgroundId;
		
		GameObjects gameObjects = GameObjects.Instance;
		SkyElement skyElement = gameObjects.SkyElements[levelData.SkyId];

		GameLevelBlob.ImageSetBlob[] skyBlob = new GameLevelBlob.ImageSetBlob[4];

		int previous = -1;
		int id = skyElement.Fon;

		for (int i = 0; i < 4; i++) {
			skyBlob[i] = levelLoader.loadImage(id, previous + 1);
			previous = id;
			id++;
		}

		GameLevelBlob.ImageSetBlob backData = levelLoader.loadImage(backgroundId, previous + 1);
		GameLevelBlob.ImageSetBlob blob = loadGround ? levelLoader.loadImage(groundId, backgroundId + 1) : null;
		
		return new GameLevelBlob(backData, blob, skyBlob, skyElement);
	}
	
	private DataInputStream openPlanetDataStream() throws Exception
	{
		return openAssetDataInputStream("level/planets.xml");
	}
	
	/**
	 * Planet ids are 0-based but file names 1-based: planet 2 reads level/levels_3.dat, and the
	 * graphics stream uses the same number with .img.
	 */
	private DataInputStream openLevelDataStream(int id) throws Exception
	{
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("level/levels_");
		buffer.append(id + 1);
		buffer.append(".dat");
		
		return openAssetDataInputStream(buffer.toString());
	}
	
	private DataInputStream openLevelGraphicsStream(int id) throws Exception
	{
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("level/levels_");
		buffer.append(id + 1);
		buffer.append(".img");
		
		return openAssetDataInputStream(buffer.toString());
	}
	
	private InputStream openAssetInputStream(String path) throws Exception
	{
		return this.loader.getAssetFile(path);
	}
	
	private DataInputStream openAssetDataInputStream(String path) throws Exception
	{
		return new DataInputStream(openAssetInputStream(path));
	}
	
	public final void reloadTextures(IGameRenderer renderer) throws Exception
	{
		loader.reloadSpriteTextures(renderer);
	}
	
	/**
	 * Repeats loadLevel's reading steps without the ground, so only the background and sky
	 * textures are rebuilt and passed to reloadBackgrounds. This method leaves the landscape,
	 * camera and scene untouched.
	 */
	public final void reloadBackground(int levelOffset, IGameRenderer renderer) throws Exception
	{
		int planetId = PlayerResources.Instance.ActivePlanet;
		
		DataInputStream levelDataStream = openLevelDataStream(planetId);
		DataInputStream levelGraphicsStream = openLevelGraphicsStream(planetId);
		
		LevelLoader levelLoader = new LevelLoader(levelDataStream, levelGraphicsStream);
		
		GameLevel levelData = levelLoader.loadLevelsData(levelOffset);
		if (levelData == null) {
			throw new LoadingException("Cannot load levels data!");
		}
		
		GameLevelBlob gameLevelBlob = loadGameLevelBlob(levelData, levelLoader, false);
		
		levelDataStream.close();
		levelGraphicsStream.close();
		
		TexturesSetWrapper background = createTextures(gameLevelBlob.Background, false);

		int count = gameLevelBlob.Sky.length;
		TexturesSetWrapper[] sky = new TexturesSetWrapper[count];
		for (int i = 0; i < count; i++) {
			sky[i] = createTextures(gameLevelBlob.Sky[i], false);
		}
		
		loader.reloadBackgrounds(levelData, background, sky, renderer);
	}
	
	public final ScenePlanetSelection createPlanetSelection(int startPlanet, SceneManager scenesManager) throws Exception
	{
		ScenePlanetSelection scenePlanetSelection = new ScenePlanetSelection(startPlanet, scenesManager);

		return scenePlanetSelection;
	}
	
	public final SceneLevelSelection createLevelSelection(SceneManager scenesManager, int soundState)	
	{
		SceneLevelSelection sceneLevelSelection = new SceneLevelSelection(scenesManager, soundState);

		return sceneLevelSelection;
	}
	
	/**
	 * Calls the loader's hook first, then saves achievements only when the holder's matching check
	 * returns true.
	 */
	public final void onTwitter()
	{
		loader.onTwitter();
		
		AchievementDataHolder holder = AchievementDataHolder.Instance;
		
		if (holder.onTwitter())
			saveAchievements();
	}
	
	public final void onFacebook()
	{
		loader.onFacebook();
		
		AchievementDataHolder holder = AchievementDataHolder.Instance;
		
		if (holder.onFacebook())
			saveAchievements();
	}
	
	public final void freeLevelBackTextures(IGameRenderer renderer)
	{
		loader.freeLevelBackTextures(renderer);
	}

	public final void onClickSite() {
		loader.onClickSite();
	}

	public final void rateApplication() {
		loader.rateApplication();
	}

	public final void likeActivity() {
		loader.likeActivity();
	}

	/**
	 * Loads the sprite of every garage tank at its TankPos.
	 */
	public final void loadGarageTanks(IGameRenderer renderer) throws Exception {
		int count = ObjectsDataManager.getGarageTanksCount();

		for (int i = 0; i < count; i++) {
			GarageTank tank = ObjectsDataManager.getGarageTank(i);
			loadTankSpriteResource(tank.TankPos, renderer);
		}
	}
	
	/**
	 * Among garage tanks, loads position activeTank and frees every other one by its TankPos. It
	 * then loads each tank in the set, so a set entry that matches a freed garage tank is loaded
	 * again.
	 */
	private void loadFightTanks(TreeSet<Integer> tanks, GameScript script, IGameRenderer renderer) throws Exception
	{
		int activeTank = script.getTankPos();

		int count = ObjectsDataManager.getGarageTanksCount();

		for (int i = 0; i < count; i++) {
			if (i != activeTank) {
				GarageTank tank = ObjectsDataManager.getGarageTank(i);
				CharacterDataTankArray.destroy(tank.TankPos, renderer);
			} else {
				loadTankSpriteResource(i, renderer);
			}
		}

		for (int tankPos : tanks) {
			loadTankSpriteResource(tankPos, renderer);
		}
	}
	
	/**
	 * Frees tank i when bit i of the garage flag is clear: flag 0b101 with three tanks frees only
	 * tank 1.
	 */
	public final void freeEnemyTanks(IGameRenderer renderer)
	{
		int garageTanksFlag = ObjectsDataManager.getGarageTanksFlag();
		int count = ObjectsDataManager.getGarageTanksCount();
		
		for (int i = 0; i < count; i++)
		{
			int id = 1 << i;
			
			if ((id & garageTanksFlag) == 0)
			{
				CharacterDataTankArray.destroy(i, renderer);
			}
		}
	}
	
	/**
	 * Passes the platform build's URL to the loader.
	 */
	public final void showMoreGames()
	{
		String url = PlatformBuild.getMoreGamesURL();
		loader.showMoreGames(url);
	}
}

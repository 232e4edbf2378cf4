/*
 * Keeps the player's saved progress behind one static Instance: crystal and star balances, the
 * purchased-crystal total, unlocked and bought tank bitmasks, per-planet level results, ammo,
 * upgrades and a few one-shot flags. Static methods forward to synchronized instance methods, and
 * most changes only OR a group bit into dataChangesFlag. storeResourcesLocally later writes just
 * the flagged groups to the "MainResources" property storage, bumps revision, commits and clears
 * the mask. prepareResources must supply the storage manager before loadResources, which reads
 * every group back, merges planet results and migrates a legacy save once. Subclasses supply init,
 * destroy and remote sync.
 */
package com.lorsarel.gtanx.common.data;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.loaders.social.advertholder.FullScreenAdvertHolder;
import com.lorsarel.gtanx.common.loaders.social.event.EventSystem;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.units.upgrades.resultmanager.UpgradeResultManagerLoad;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.propertystorage.common.IPropertyStorage;
import com.lorsarel.propertystorage.common.IPropertyStorageManager;

import java.util.ArrayList;

public abstract class ResourceStorageController {

	/**
	 * Balance used when no saved money key exists yet.
	 */
	protected static final int DEFAULT_MONEY = 25;

	/**
	 * Key names carry suffixes, so renaming one makes earlier saves look absent and the defaults
	 * load instead.
	 */
	private static final String RESOURCES_MONEY_NEW = "money_new_";
	private static final String RESOURCES_BOUGHT_MONEY = "bought_money_1_";

	private static final String RESOURCES_UNLOCKED_TANKS = "unlocked_tanks2_";

	private static final String RESOURCES_STORAGE_VERSION = "storage_version_";
	private static final String RESOURCES_REVISION = "revision_";
	private static final String RESOURCES_TANK_UPGRADES = "tank_upgrades_3_";
	private static final String RESOURCES_WEAPONS_NEW = "weapons_new_1_";
	private static final String RESOURCES_STARS = "stars_1_";
	private static final String RESOURCES_BOUGHT_TANKS = "bought_tanks3_";

	private static final String RESOURCES_LOCAL_ACTIONS = "local_actions_1";
	private static final String RESOURCES_USED_LIKE = "used_like3_";
	private static final String RESOURCES_HAVE_EVER_SYNC = "have_ever_sync_1";
	private static final String RESOURCES_SHOW_BONUS_DIALOG = "show_bonus_dialog_";
	private static final String RESOURCES_RETRIEVE_ACHIEVEMENTS = "retrieved_achievements";
	private static final String RESOURCES_RATE_WINDOW = "rate_window";

	private static final String RESOURCES_PLANET = "planet14_";

	/**
	 * Property storage name holding every resource key above; the advert counter lives apart under
	 * ADVERT_ID.
	 */
	private static final String RESOURCES_ID = "MainResources";

	private static final String ADVERT_ID = "AdvertResources";
	private static final String ADVERT_STARTS = "level_starts";

	/**
	 * Each group owns its own bit, so several can be OR-ed into dataChangesFlag and tested
	 * separately; bit 3 is not used.
	 */
	private static final int FLAG_MONEY = 1;
	private static final int FLAG_UNLOCKED_TANKS = 1 << 1;
	private static final int FLAG_BOUGHT_TANKS = 1 << 2;
	private static final int FLAG_PLANETS = 1 << 4;
	private static final int FLAG_ACTIONS = 1 << 5;
	private static final int FLAG_UPGRADES = 1 << 7;
	private static final int FLAG_STARS = 1 << 6;
	private static final int FLAG_AMMO = 1 << 8;
	
	/**
	 * Combines six group bits; stars and local actions are not among them.
	 */
	protected static final int SAVE_FLAG_ALL = FLAG_MONEY | FLAG_UNLOCKED_TANKS | FLAG_BOUGHT_TANKS
				| FLAG_PLANETS | FLAG_UPGRADES | FLAG_AMMO;
	
	/**
	 * The same pair of bits that onAmmoChanged raises.
	 */
	public static final int SAVE_FLAG_AMMO = FLAG_MONEY | FLAG_AMMO;

	/**
	 * Entry counts for the arrays MoneyLogic works on: five for money, three for stars.
	 */
	private static final int MONEY_MAX_DIGITS = 5;
	private static final int STARS_MAX_DIGITS = 3;

	private static final int ACTION_MONEY_MERGE = 1;

	/**
	 * Limits used by mergeCrystals when converting a legacy save; see the worked examples there.
	 */
	private static final int CRYSTALS_BONUS = 200;
	private static final int CRYSTALS_CHEATER = 3000;
	private static final int CRYSTALS_MAX_RESTORE = 800;
	private static final int CRYSTALS_MAX = 3000;

	/**
	 * Return codes of isPlanetUnlocked.
	 */
	public static final int PLANET_IS_UNLOCKED = 0;
	public static final int PLANET_FINISH_LEVELS = 1;
	public static final int PLANET_BUY_CRYSTALS = 2;

	/**
	 * Bought-crystal total needed to open a planet whose predecessor is finished.
	 */
	public static final int MONEY_TO_UNLOCK_PLANET = 500;

	/**
	 * Bits kept in gotCrystalsForLike.
	 */
	private static final int GOT_CRYSTALS_FOR_FACEBOOK_LIKE = 1;
	private static final int GOT_CRYSTALS_FOR_TWITTER_LIKE = 2;

	public static final int LIKE_EARN_MONEY = 50;

	/**
	 * With both set to false, the gotCrystalsFor...Like checks always report true.
	 */
	private static final boolean FACEBOOK_LIKE_BUTTON_ENABLED = false;
	private static final boolean TWITTER_LIKE_BUTTON_ENABLED = false;

	/**
	 * Written on every save; a load that finds no version key but a positive revision treats the
	 * data as a legacy save.
	 */
	public static final int CURRENT_STORAGE_VERSION = 1;

	public static ResourceStorageController Instance;

	public static final int RESET_UPGRADES_STAR_PRICE = 3;

	/**
	 * Unbinds the helper singletons, then lets the subclass release its own resources. After this,
	 * every static accessor that reads Instance needs a new Instance assigned first.
	 */
	public static void destroy() {
		PlayerResources.unbind();
		WeaponManager.unbind();

		if (Instance != null) {
			Instance.destroy_internal();
			Instance = null;
		}
	}

	/**
	 * Reads the balance out of the digit array through MoneyLogic.
	 */
	public static int getCrystals() {
		return MoneyLogic.getCrystals(Instance.money);
	}

	/**
	 * Stars are held in the same digit form, so the crystal reader is reused on the stars array.
	 */
	public static int getStars() {
		return MoneyLogic.getCrystals(Instance.stars);
	}

	public static int getBoughtMoney() {
		return Instance.boughtMoney;
	}

	public static int getUnlockedTanks() {
		return Instance.unlockedTanks;
	}

	public static int getBoughtTanks() {
		return Instance.boughtTanks;
	}

	public static int getRevision() {
		return Instance.revision;
	}

	/**
	 * pos must be below getPlanetsCount(); planetData exists only after mergePlanets has run.
	 */
	public static PlanetData getPlanetData(int pos) {
		return Instance.planetData[pos];
	}

	/**
	 * Raises the purchased total under the Instance lock. receivedAmount then credits the balance
	 * and saves at once, and only after that is the purchase announced.
	 */
	public static void buyCrystals(int amount) {
		synchronized (Instance) {
			Instance.boughtMoney += amount;
		}

		Instance.receivedAmount(amount);

		EventSystem.boughtCrystals(amount);
	}

	public static void receivedCrystals(int amount) {
		Instance.receivedAmount(amount);
	}

	/**
	 * Credits the balance and adds the amount to the total that gotNewCrystals reports. It saves
	 * immediately instead of waiting for the next save pass.
	 */
	private synchronized void receivedAmount(int amount) {
		addMoney(amount);

		gotMoney += amount;

		changeFlag(FLAG_MONEY);
		storeResourcesLocally();
	}

	public static void increaseCrystals(int amount) {
		Instance.addMoney(amount);
	}

	public static void spentCrystals(int amount) {
		Instance.decreaseMoney(amount);
	}

	public static void increaseStars(int amount) {
		Instance.addStars(amount);
	}

	public static void spentStars(int amount) {
		Instance.decreaseStars(amount);
	}

	/**
	 * A zero amount is ignored, so no save is scheduled for nothing.
	 */
	private synchronized void addMoney(int amount) {
		if (amount != 0) {
			MoneyLogic.addCrystals(amount, money);
			changeFlag(FLAG_MONEY);
		}
	}

	/**
	 * Used while loading; unlike addMoney it raises no change flag, so the loaded value is not
	 * written straight back.
	 */
	private synchronized void setMoney(int amount) {
		MoneyLogic.addCrystals(amount, money);
	}

	/**
	 * Flags money even for a zero amount; the write itself waits for storeResourcesLocally.
	 */
	private synchronized void decreaseMoney(int amount) {
		MoneyLogic.subCrystals(amount, money);

		changeFlag(FLAG_MONEY);
	}

	private synchronized void addStars(int amount) {
		MoneyLogic.addCrystals(amount, stars);

		changeFlag(FLAG_STARS);
	}

	private synchronized void setStars(int amount) {
		MoneyLogic.addCrystals(amount, stars);
	}

	private synchronized void decreaseStars(int amount) {
		MoneyLogic.subCrystals(amount, stars);

		changeFlag(FLAG_STARS);
	}

	public static void loadResources() {
		Instance.loadResources_internal();
	}

	/**
	 * Reads each group, falling back to a default for missing keys, and pushes ammo and upgrades
	 * into their managers. It then merges planet results, migrates a legacy save and notifies
	 * PlayerResources. propertyManager must be set and PlayerResources.Instance must exist before
	 * this runs.
	 */
	private synchronized IPropertyStorage loadResources_internal() {
		IPropertyStorage storage = propertyManager
				.createPropertyStorage(RESOURCES_ID);

		// денег
		int money = storage.getInteger(
				RESOURCES_MONEY_NEW,
				DEFAULT_MONEY
				);
		setMoney(money);

		// звезд
		int stars = storage.getInteger(
				RESOURCES_STARS,
				0
				);
		setStars(stars);

		// kупленных денег
		boughtMoney = storage.getInteger(
				RESOURCES_BOUGHT_MONEY,
				0);

		// разблокированных танков
		unlockedTanks = storage.getInteger(
				RESOURCES_UNLOCKED_TANKS,
				0);

		// купленных танков
		boughtTanks = storage.getInteger(
				RESOURCES_BOUGHT_TANKS,
				0);

		// Ammo and upgrades are applied only when a saved string exists; otherwise the managers
		// keep their own values.
		String weaponsNewStr = storage.getString(RESOURCES_WEAPONS_NEW, null);
		if (weaponsNewStr != null) {
			int[] ammo = ResourceStorageSerializer
					.deserializeWeaponsNew(weaponsNewStr);
			WeaponManager.Instance.setAmmunition(ammo);
		}

		// улучшения
		String upgradesTxt = storage.getString(RESOURCES_TANK_UPGRADES, null);
		if (upgradesTxt != null) {
			byte[] upgrades = ResourceStorageSerializer
					.deserializeTankUpgrades(upgradesTxt);
			UpgradeResultManagerLoad resultManager = new UpgradeResultManagerLoad();
			ObjectsDataManager.mergeTankUpgrades(upgrades, resultManager);
		}

		// планет
		ArrayList<byte[]> planets = new ArrayList<byte[]>();
		// Planet keys are read from index 0 up to the first missing one, so a gap hides every
		// later planet. Entries whose Base64 fails to decode become null, and mergePlanets skips
		// them.
		for (int i = 0;; i++) {
			String text = storage.getString(RESOURCES_PLANET + i, null);
			if (text == null) {
				break;
			}

			byte[] cache = ResourceStorageSerializer.deserializePlanet(text);

			planets.add(cache);
		}

		mergePlanets(planets.toArray(new byte[planets.size()][]));

		localActions = storage.getInteger(RESOURCES_LOCAL_ACTIONS, 0);

		gotCrystalsForLike = storage.getInteger(RESOURCES_USED_LIKE, 0);

		// версия сохранения
		revision = storage.getInteger(RESOURCES_REVISION, 0);
		// -1 marks a save written before the version key existed.
		int storageVersion = storage.getInteger(RESOURCES_STORAGE_VERSION, -1);

		showBonusDialog = storage.getInteger(RESOURCES_SHOW_BONUS_DIALOG, -1);

		// версия хранения не устанавливалась, но версия сохранения выше нуля,
		// значит есть какое-то старое сохранение
		if (storageVersion < 0 && revision > 0) {
			// есть ли "денежный" обмен?
			int oldMoney = storage.getInteger("money18_", 0);

			// Converts the old balance once; mergeCrystals sets ACTION_MONEY_MERGE so later loads
			// skip it. The save right after stores the new balance together with the version key.
			mergeCrystals(oldMoney, boughtMoney);

			saveGameDataLocally();
		}

		PlayerResources.Instance.onStoredResourcesLoaded();

		haveEverSync = storage.getBoolean(RESOURCES_HAVE_EVER_SYNC, false);
		retrievedAchievements = storage.getBoolean(
				RESOURCES_RETRIEVE_ACHIEVEMENTS, false);
		showedRateWindow = storage.getBoolean(RESOURCES_RATE_WINDOW, false);

		return storage;
	}

	/**
	 * Old values are divided by three first. Example: old money 900 and bought 600 give 300 and
	 * 200, so compensation is 200 + max(300, 200) = 500. The cap is min(200 + 800, 3000) = 1000,
	 * so 500 stands. Without purchases, old money 9000 gives 3000, which reaches CRYSTALS_CHEATER
	 * and yields 0. Old money 300 gives 200 + min(800, 100) = 300. setBonusMoney then makes the
	 * result the new balance.
	 */
	protected final void mergeCrystals(int moneySrc, int boughtMoneySrc) {
		// если слияние денег еще не выполнялось
		if ((localActions & ACTION_MONEY_MERGE) == 0) {
			int money = moneySrc / 3;
			int boughtMoney = boughtMoneySrc / 3;

			int moneyCompensation = CRYSTALS_BONUS;

			// игрок покупал кристаллы
			if (boughtMoney > 0) {
				int moneyRestore = Math.max(money, boughtMoney);

				moneyCompensation += moneyRestore;

				// выше 3000 не поднимем ни как
				int maxCrystals = Math.min(boughtMoney + CRYSTALS_MAX_RESTORE,
						CRYSTALS_MAX);
				if (moneyCompensation > maxCrystals) {
					moneyCompensation = maxCrystals;
				}
			}
			// игрок не покупал кристаллы, но у него много денег
			else if (money >= CRYSTALS_CHEATER) {
				// то ему никаких денег
				moneyCompensation = 0;
			}
			// иначе ему немного докинут
			else {
				moneyCompensation += Math.min(CRYSTALS_MAX_RESTORE, money);
			}

			setBonusMoney(moneyCompensation);
		}
	}

	/**
	 * On first use, planetData is sized to the PlayerResources planet list, and a PlanetData is
	 * created for each empty slot. Saved bytes for an index are merged into that slot, and tank
	 * unlocks are re-checked for every planet. The method returns the sum of the PlanetData.merge
	 * results. Arrays beyond the planet count are ignored, and null or absent ones leave the slot
	 * unmerged.
	 */
	protected final int mergePlanets(byte[][] planets) {
		int mergingPlanetsCount = planets.length;
		PlanetInformation[] planetInformation = PlayerResources.Instance.PlanetsInformation;

		int planetCount = planetInformation.length;

		if (planetData == null) {
			planetData = new PlanetData[planetCount];
		}

		PlanetData[] planetData = this.planetData;

		int additionalStars = 0;

		for (int i = 0; i < planetCount; i++) {
			PlanetInformation info = planetInformation[i];

			PlanetData data = planetData[i];
			if (data == null) {
				data = new PlanetData(info.LevelsCount);
				planetData[i] = data;
			}

			if (i < mergingPlanetsCount) {
				byte[] planet = planets[i];

				if (planet != null) {
					additionalStars += data.merge(i, info, planet);
				}
			}

			// Runs for every planet, including those with no saved data; it reaches planetData
			// through Instance, so this object must already be Instance.
			checkTankUnlockOnPlanet(i);
		}

		return additionalStars;
	}

	/**
	 * Only marks groups; nothing is written until storeResourcesLocally runs.
	 */
	private synchronized void changeFlag(int flag) {
		dataChangesFlag |= flag;
	}

	public final synchronized void storeResourcesLocally(int flag) {
		changeFlag(flag);

		storeResourcesLocally();
	}

	/**
	 * Does nothing while the mask is zero. Otherwise it opens the storage for editing, increments
	 * revision and writes each flagged group. It always writes revision and the storage version,
	 * then commits and clears the mask. Example: a mask of FLAG_MONEY | FLAG_AMMO writes only the
	 * money, bought money, bonus value and ammo string.
	 */
	public final synchronized void storeResourcesLocally() {
		int flag = dataChangesFlag;

		if (flag != 0) {
			IPropertyStorage storage = getPropertyStorage();

			revision++;

			if (saveData(flag, FLAG_MONEY)) {
				int money = getCrystals();

				storage.putInteger(RESOURCES_MONEY_NEW, money);
				storage.putInteger(RESOURCES_BOUGHT_MONEY, boughtMoney);

				// The pending bonus is stored with the money group, so clearing it must raise
				// FLAG_MONEY.
				storage.putInteger(RESOURCES_SHOW_BONUS_DIALOG, showBonusDialog);
			}

			if (saveData(flag, FLAG_STARS)) {
				int stars = getStars();

				storage.putInteger(RESOURCES_STARS, stars);
			}

			if (saveData(flag, FLAG_UNLOCKED_TANKS)) {
				storage.putInteger(RESOURCES_UNLOCKED_TANKS, unlockedTanks);
			}

			if (saveData(flag, FLAG_BOUGHT_TANKS)) {
				storage.putInteger(RESOURCES_BOUGHT_TANKS, boughtTanks);
			}

			if (saveData(flag, FLAG_AMMO)) {
				String text = ResourceStorageSerializer.serializeWeaponsNew();

				storage.putString(RESOURCES_WEAPONS_NEW, text);
			}

			if (saveData(flag, FLAG_UPGRADES)) {
				String text = ResourceStorageSerializer
						.serializeTankUpgrades();

				storage.putString(RESOURCES_TANK_UPGRADES, text);
			}

			if (saveData(flag, FLAG_PLANETS)) {

				PlanetInformation[] planetInfoList = PlayerResources.Instance.PlanetsInformation;
				PlanetData[] planetDataList = planetData;

				// PlanetsInformation is read at the same positions, so that list must be at least
				// as long as planetData.
				int count = planetDataList.length;

				for (int i = 0; i < count; i++) {
					PlanetInformation planetInfo = planetInfoList[i];
					PlanetData planetData = planetDataList[i];

					String text = ResourceStorageSerializer.serializePlanet(
							planetInfo, planetData);

					storage.putString(RESOURCES_PLANET + i, text);
				}

			}

			if (saveData(flag, FLAG_ACTIONS)) {
				storage.putInteger(RESOURCES_LOCAL_ACTIONS, localActions);
			}

			storage.putInteger(RESOURCES_REVISION, revision);

			storage.putInteger(RESOURCES_STORAGE_VERSION,
					CURRENT_STORAGE_VERSION);
			storage.commit();

			// Reached only after commit; if anything above throws, the flags stay set for the next
			// pass.
			dataChangesFlag = 0;
		}

	}

	public static void storeAdvertData(SceneManager sceneManager) {
		Instance.storeAdvert_internal(sceneManager);
	}

	/**
	 * Kept in its own storage and written directly, outside the change mask and revision.
	 */
	private synchronized void storeAdvert_internal(SceneManager sceneManager) {
		IPropertyStorage storage = propertyManager
				.createPropertyStorage(ADVERT_ID);

		storage.edit();
		storage.putInteger(ADVERT_STARTS, sceneManager.getAdvertHolder()
				.getCounter());
		storage.commit();
	}

	public static void loadAdvertData(SceneManager sceneManager) {
		Instance.loadAdvert_internal(sceneManager);
	}

	private synchronized void loadAdvert_internal(SceneManager sceneManager) {
		IPropertyStorage storage = propertyManager
				.createPropertyStorage(ADVERT_ID);

		FullScreenAdvertHolder advertHolder = sceneManager.getAdvertHolder();

		// Falls back to the holder's default when nothing has been stored.
		int starts = storage.getInteger(ADVERT_STARTS, advertHolder
				.getDefaultCounter());

		advertHolder.setData(starts);
	}

	/**
	 * Each call opens the main storage and starts an edit, and the caller must commit.
	 */
	protected IPropertyStorage getPropertyStorage() {
		IPropertyStorage storage = propertyManager
				.createPropertyStorage(RESOURCES_ID);

		storage.edit();

		return storage;
	}

	public static boolean unlockTank(int tankId) {
		return Instance.unlockTank_internal(tankId);
	}

	/**
	 * tankId is a bit mask. If any of its bits is already set, nothing changes and the result is
	 * false. Upgrades are flagged as well, so both groups are written on the next save.
	 */
	private synchronized boolean unlockTank_internal(int tankId) {
		boolean result = false;

		if ((unlockedTanks & tankId) != 0) {
			result = false;
		} else {
			unlockedTanks |= tankId;

			changeFlag(FLAG_UNLOCKED_TANKS | FLAG_UPGRADES);

			result = true;
		}

		return result;
	}

	public static void lockTank(int tankId) {
		Instance.lockTank_internal(tankId);
	}

	/**
	 * Clears the bits and flags the same two groups as unlocking.
	 */
	private synchronized void lockTank_internal(int tankId) {
		unlockedTanks &= ~tankId;

		changeFlag(FLAG_UNLOCKED_TANKS | FLAG_UPGRADES);
	}

	public static void buyTank(int tankId, int price) {
		Instance.buyTank_internal(tankId, price);
	}

	/**
	 * Saves immediately, so the bought bit and the spent price reach storage together.
	 */
	private synchronized void buyTank_internal(int tankId, int price) {
		boughtTanks |= tankId;

		decreaseMoney(price);

		changeFlag(FLAG_MONEY | FLAG_BOUGHT_TANKS);

		saveGameDataLocally();
	}

	/**
	 * Planet 0 is always open. Any other planet needs a non-zero last entry in the previous
	 * planet's LevelsDone. Once that holds, at least MONEY_TO_UNLOCK_PLANET bought crystals open
	 * it; otherwise the result is PLANET_BUY_CRYSTALS. Example: planetId 2 with planet 1 finished
	 * and boughtMoney 300 returns PLANET_BUY_CRYSTALS. Ids past the end return
	 * PLANET_FINISH_LEVELS.
	 */
	public static int isPlanetUnlocked(int planetId) {
		int result = PLANET_IS_UNLOCKED;

		if (planetId >= Instance.planetData.length) {
			result = PLANET_FINISH_LEVELS;
		} else if (planetId == 0) {
			result = PLANET_IS_UNLOCKED;
		} else {
			PlanetData pd = Instance.planetData[planetId - 1];
			byte[] data = pd.LevelsDone;

			// предыдущая планета пройдена, если пройден ее последний уровень
			boolean complete = data[data.length - 1] > 0;

			if (complete) {
				if (Instance.boughtMoney >= MONEY_TO_UNLOCK_PLANET) {
					result = PLANET_IS_UNLOCKED;
				} else {
					result = PLANET_BUY_CRYSTALS;
				}
			} else {
				result = PLANET_FINISH_LEVELS;
			}
		}

		return result;
	}

	private boolean saveData(int flag, int id) {
		return (flag & id) != 0;
	}

	/**
	 * Returns what was credited since the last call and resets it, so each receipt is reported
	 * once; yields 0 when no Instance exists.
	 */
	public static int gotNewCrystals() {
		int gotMoney = 0;

		if (Instance != null) {
			synchronized (Instance) {
				if (Instance.gotMoney > 0) {
					gotMoney = Instance.gotMoney;
					Instance.gotMoney = 0;
				}
			}
		}

		return gotMoney;
	}

	/**
	 * Balance in the digit form MoneyLogic reads and writes; createMoney replaces it with a zeroed
	 * five-entry array.
	 */
	protected byte[] money;
	protected byte[] stars = new byte[3];
	protected int boughtMoney;
	protected int unlockedTanks;
	protected int boughtTanks;

	/**
	 * Bumped on every local save and in registerLike, but written to storage only by
	 * storeResourcesLocally.
	 */
	protected int revision;

	/**
	 * Bits for one-time actions such as ACTION_MONEY_MERGE.
	 */
	private int localActions = 0;
	protected int gotCrystalsForLike;

	/**
	 * Pending bonus crystals to announce: -1 when never stored, 0 after onShowedBonuses.
	 */
	protected int showBonusDialog;

	private PlanetData[] planetData;

	/**
	 * Crystals credited since gotNewCrystals last ran.
	 */
	private int gotMoney;

	/**
	 * OR of the FLAG_ group bits changed since the last save.
	 */
	protected int dataChangesFlag;

	private boolean haveEverSync;

	private boolean retrievedAchievements;

	private boolean showedRateWindow;

	protected IPropertyStorageManager propertyManager;

	/**
	 * Only creates the money array; propertyManager stays null until prepareResources is called.
	 */
	protected ResourceStorageController() {
		createMoney();
	}

	protected final void prepareResources(IPropertyStorageManager propertyManager) {
		this.propertyManager = propertyManager;
	}

	protected final synchronized void createMoney() {
		money = new byte[MONEY_MAX_DIGITS];
	}

	/**
	 * Replaces the balance with the bonus rather than adding to it, and records the bonus for the
	 * dialog. It also marks the merge as done, so mergeCrystals converts only once.
	 */
	protected final synchronized void setBonusMoney(int bonus) {
		createMoney();

		MoneyLogic.addCrystals(bonus, money);

		showBonusDialog = bonus;

		localActions |= ACTION_MONEY_MERGE;

		changeFlag(FLAG_MONEY | FLAG_ACTIONS);
	}

	public static void initialize() {
		Instance.init_internal();
	}

	public static void saveGameDataLocally() {
		Instance.storeResourcesLocally();
	}

	protected abstract void destroy_internal();

	protected abstract void init_internal();

	public static void syncGetGameData() {
		Instance.syncGetGameData_internal();
	}

	protected abstract void syncGetGameData_internal();

	public static int getPlanetsCount() {
		return Instance.planetData.length;
	}

	public static boolean hasAdvert() {
		return false;
	}

	/**
	 * While the button flag is off, this reports the reward as already taken.
	 */
	public static boolean gotCrystalsForFacebookLike() {
		if (!FACEBOOK_LIKE_BUTTON_ENABLED) {
			return true;
		}

		return (Instance.gotCrystalsForLike & GOT_CRYSTALS_FOR_FACEBOOK_LIKE) != 0;
	}

	public static boolean gotCrystalsForTwitterLike() {
		if (!TWITTER_LIKE_BUTTON_ENABLED) {
			return true;
		}

		return (Instance.gotCrystalsForLike & GOT_CRYSTALS_FOR_TWITTER_LIKE) != 0;
	}

	/**
	 * Written at once to its own key, outside the change mask and without touching revision; the
	 * two methods below do the same.
	 */
	protected final synchronized void markHaveEverSync() {
		haveEverSync = true;

		IPropertyStorage storage = getPropertyStorage();

		storage.putBoolean(RESOURCES_HAVE_EVER_SYNC, haveEverSync);

		storage.commit();
	}

	protected final synchronized boolean haveEverSync() {
		return haveEverSync;
	}

	public final synchronized void retrievedAchievements() {
		retrievedAchievements = true;

		IPropertyStorage storage = getPropertyStorage();

		storage.putBoolean(RESOURCES_RETRIEVE_ACHIEVEMENTS, true);

		storage.commit();
	}

	public final synchronized boolean areAchievementsRetrieved() {
		return retrievedAchievements;
	}

	public synchronized boolean isRateWindowShowed() {
		return showedRateWindow;
	}

	public synchronized void makeRateWindowShowed() {
		showedRateWindow = true;

		IPropertyStorage storage = getPropertyStorage();

		storage.putBoolean(RESOURCES_RATE_WINDOW, true);

		storage.commit();
	}

	/**
	 * The bit update and write happen under the Instance lock, so they cannot interleave with
	 * other synchronized updates.
	 */
	public static void registerFacebookLike() {
		synchronized (Instance) {
			Instance.gotCrystalsForLike |= GOT_CRYSTALS_FOR_FACEBOOK_LIKE;

			Instance.registerLike(true);
		}
	}

	public static void registerTwitterLike() {
		synchronized (Instance) {
			Instance.gotCrystalsForLike |= GOT_CRYSTALS_FOR_TWITTER_LIKE;

			Instance.registerLike(true);
		}
	}

	/**
	 * Writes only the like bits; the incremented revision reaches storage with the next
	 * storeResourcesLocally.
	 */
	protected final synchronized void registerLike(boolean increaseRevision) {
		IPropertyStorage storage = getPropertyStorage();

		storage.putInteger(RESOURCES_USED_LIKE, gotCrystalsForLike);

		storage.commit();

		if (increaseRevision) {
			revision++;
		}
	}

	public static int crystalsForLike() {
		return Instance.gotCrystalsForLike;
	}

	public static boolean hasBonusCrystals() {
		synchronized (Instance) {
			return Instance.showBonusDialog > 0;
		}
	}

	public static int getBonusCrystals() {
		synchronized (Instance) {
			return Instance.showBonusDialog;
		}
	}

	public static void onShowedBonuses() {
		Instance.onShowedBonuses_internal();
	}

	/**
	 * The cleared value is saved under the money group, where showBonusDialog is stored.
	 */
	private synchronized void onShowedBonuses_internal() {
		showBonusDialog = 0;

		changeFlag(FLAG_MONEY);

		storeResourcesLocally();
	}

	/**
	 * Finishing level index 10 on planet 0 unlocks tank bit 32, and level index 9 on planet 1
	 * unlocks bit 64. The bit is returned only when this call newly unlocked it; otherwise the
	 * result is -1. The level arrays must be long enough to hold those indices.
	 */
	public static int checkTankUnlockOnPlanet(int planetId) {
		PlanetData planetData = ResourceStorageController.getPlanetData(planetId);

		// танки разблокируются за прохождение определенных уровней
		if (planetId == 0) {
			int stars = planetData.LevelsDone[10];
			if (stars > 0) {
				if (ResourceStorageController.unlockTank(32)) {
					return 32;
				}
			}
		} else if (planetId == 1) {
			int stars = planetData.LevelsDone[9];
			if (stars > 0) {
				if (ResourceStorageController.unlockTank(64)) {
					return 64;
				}
			}
		}

		return -1;
	}

	public static void syncGameData() {
		Instance.syncGameData_internal();
	}

	/**
	 * This version only saves locally; subclasses may override it.
	 */
	protected synchronized void syncGameData_internal() {
		saveGameDataLocally();
	}

	/**
	 * These hooks only flag groups; the data is written on the next save.
	 */
	public static void onDoneLevel() {
		Instance.changeFlag(FLAG_PLANETS);
	}

	public static void onDoneUpgrades() {
		Instance.changeFlag(FLAG_UPGRADES);
	}

	public static void onAmmoChanged() {
		Instance.changeFlag(FLAG_MONEY | FLAG_AMMO);
	}
}

/*
 * Device-side storage controller that loads player resources from local property storage and keeps
 * them in step with a remote user record through a UserController. create() installs it as the
 * shared Instance, and the constructor starts a TaskThread that runs queued sync tasks. The first
 * sync loads the remote user context, and a response queues a parse task whose result arrives
 * through onSyncData, which merges server values into local ones and stores them. Later syncs
 * upload only when the local revision is ahead of serverRevision and isSyncing is clear.
 */
package com.cytafen.activity;

import android.os.Handler;

import com.lorsarel.gtanx.common.data.MoneyLogic;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.objects.init.ObjectsDataManager;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrades;
import com.lorsarel.gtanx.common.objects.units.upgrades.resultmanager.UpgradeResultManagerSync;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.gtanx.device.social.TapJoyHolderDevice;
import com.lorsarel.propertystorage.device.DevicePropertyStorageManager;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.cytafen.activity.tanks.ISyncTask;
import com.cytafen.activity.tanks.SyncTaskParseUserData;
import com.cytafen.activity.tanks.SyncTaskSentUserData;
import com.cytafen.activity.tanks.TaskThread;

public class DeviceResourceStorageController extends
		ResourceStorageController implements RequestControllerObserver {
	public static final int SYNC_VERSION_VALUE = 1;
	private int serverRevision;
	private UserController userController;
	private Handler handler;
	private boolean loadedUserData;
	private boolean isSyncing;
	private TaskThread syncThread;
	private ResourceStorageServiceBase service;

	public static final String PLANET_ID = "PLANET_5_";
	public static final String MONEY_NEW = "MONEY_NEW_3_";
	public static final String MONEY = "MONEY_3_";
	public static final String BOUGHT_MONEY = "BOUGHT_MONEY_1_";
	public static final String REVISION = "REVISION_3_";
	public static final String BOUGHT_TANKS = "BOUGHT_TANKS_5_";
	public static final String UPGRADES = "UPGRADES_5_";
	public static final String USED_LIKE = "USE_LIKE_6_";
	public static final String VERSION = "VERSION_2_";
	public static final String STORAGE_VERSION = "STORAGE_VERSION_2_";

	/**
	 * Order matters: the property manager is initialized before it is handed to prepareResources,
	 * and the no-argument Handler binds to the calling thread's Looper, so this must run on a
	 * thread that has one.
	 */
	private DeviceResourceStorageController(ResourceStorageServiceBase service) {
		serverRevision = 0;
		this.service = service;
		DevicePropertyStorageManager propertyManager = new DevicePropertyStorageManager(
				service);
		propertyManager.initialize();
		prepareResources(propertyManager);
		userController = new UserController(this);
		handler = new Handler();
		syncThread = new TaskThread(handler, this);
		syncThread.start();
	}

	static void create(ResourceStorageServiceBase service) {
		Instance = new DeviceResourceStorageController(service);
		PlayerResources.bind();
		WeaponManager.bind();
	}

	@Override
	protected void init_internal() {
		TapJoyHolderDevice.connect(service);
	}

	@Override
	protected void destroy_internal() {
		if (syncThread != null) {
			syncThread.destroy();
			try {
				syncThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void syncGetGameData_internal() {
		if (!loadedUserData() && !haveEverSync())
			loadUserContent();
	}

	private void loadUserContent() {
		Runnable obj = new Runnable() {

			@Override
			public void run() {
				userController.loadUserContext();
			}
		};
		// The syncing flag is set before the load is posted, so no upload is started while this
		// request is pending.
		startSync(true);
		handler.post(obj);
	}

	@Override
	public void requestControllerDidFail(RequestController requestcontroller,
			Exception exception) {
		startSync(false);
		exception.printStackTrace();
	}

	@Override
	public void requestControllerDidReceiveResponse(
			RequestController requestcontroller) {
		startSync(false);
		if (!loadedUserData()) {
			synchronized (this) {
				loadedUserData = true;
			}
			// A parse task is queued only on the first response and only if no sync has ever
			// finished; otherwise the response just clears the syncing flag.
			if (!haveEverSync()) {
				ISyncTask task = new SyncTaskParseUserData();
				addSyncTask(task);
			}
		}
	}

	@Override
	public void syncGameData_internal() {
		super.syncGameData_internal();
		addSendUserDataTask();
	}

	private void addSyncTask(ISyncTask task) {
		syncThread.addNewTask(task);
	}

	private void addSendUserDataTask() {
		// Until a sync has completed, each call loads content again instead of uploading.
		// Afterwards, local revision 7 with serverRevision 5 and nothing syncing sends data; at
		// revision 5 nothing is sent.
		if (!haveEverSync()) {
			loadUserContent();
		} else if ((getRevision() > serverRevision) && !isSyncing)
			sendUserDataOnly();
	}

	private void sendUserDataOnly() {
		startSync(true);
		// serverRevision is raised before the task runs, so repeated calls at the same revision do
		// not queue a second upload.
		serverRevision = getRevision();
		ISyncTask task = new SyncTaskSentUserData(userController,
				serverRevision);
		addSyncTask(task);
	}

	public static void onSyncData(SyncData data) {
		((DeviceResourceStorageController) Instance).onSyncData_internal(data);
	}

	private void onSyncData_internal(SyncData data) {
		// Null data or a revision of zero or less skips the merge, but markHaveEverSync below
		// still runs.
		if (data != null && data.Revision > 0) {
			if (data.StorageVersion < 0) {
				mergeCrystals(data.Money, data.BoughtMoney);
			} else {
				// Crystals take the larger of the local and server values: local 30 and server 45
				// give 45, which is then added to money after createMoney().
				int curCry = getCrystals();
				int newMoney = Math.max(curCry, data.Money);
				createMoney();
				MoneyLogic.addCrystals(newMoney, money);
			}

			serverRevision = data.Revision;
			int mergedRevision = Math.max(serverRevision, revision);
			int additionalStars = 0;
			if (data.Upgrades != null) {
				TankUpgrades mainTankUpgrades = ObjectsDataManager
						.getTankUpgrades();
				// Upgrades are read into a copy, and the main set is replaced only when reading
				// succeeded and the copy has more stars. additionalStars is starsBefore minus
				// starsAfter either way: 10 before and 14 after gives -4, and 3 level stars from
				// mergePlanets make -1 added to stars.
				TankUpgrades tankUpgrades = mainTankUpgrades.createCopy();
				int starsBefore = tankUpgrades.getStars();
				boolean res = tankUpgrades.deserialize(data.Upgrades);
				int starsAfter = tankUpgrades.getStars();
				if (res && starsBefore < starsAfter) {
					mainTankUpgrades.removeUpgrades();
					UpgradeResultManagerSync resultManager = new UpgradeResultManagerSync();
					mainTankUpgrades.applyChanges(tankUpgrades, resultManager);
				}
				additionalStars = starsBefore - starsAfter;
			}
			int levelStars = mergePlanets(data.Planets);
			if (levelStars > 0)
				PlayerResources.Instance.HasLevelChanges = true;
			additionalStars += levelStars;
			if (additionalStars != 0)
				MoneyLogic.addCrystals(additionalStars, stars);
			// Bought money is summed, bought tanks and the like flag are merged with bitwise OR,
			// and the revision becomes the larger of local and server.
			boughtMoney += data.BoughtMoney;
			revision = mergedRevision;
			boughtTanks |= data.BoughtTanks;
			if (data.UsedLike != 0) {
				gotCrystalsForLike |= data.UsedLike;
				registerLike(false);
			}
			storeResourcesLocally(407);
		}
		markHaveEverSync();
	}

	private synchronized boolean loadedUserData() {
		return loadedUserData;
	}

	private synchronized void startSync(boolean val) {
		isSyncing = val;
	}

	public final void onException() {
		// Clears the syncing flag so that a later sync can upload again.
		startSync(false);
	}
}

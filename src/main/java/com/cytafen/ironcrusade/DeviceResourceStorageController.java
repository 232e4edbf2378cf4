/*
 * Keeps the player's resources on the device and reconciles them with a remote user profile. The
 * constructor loads stored properties and starts a background task thread. Profile loads go
 * through the user controller, whose callbacks clear the syncing flag and may queue a parse task
 * on that thread; each save queues an upload when the local revision is ahead of the last one sent
 * or received. onSyncData merges incoming data into the inherited resource fields and stores them
 * locally.
 */
package com.cytafen.ironcrusade;

import android.os.Handler;

import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;
import com.lorsarel.propertystorage.device.DevicePropertyStorageManager;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.cytafen.ironcrusade.tanks.ISyncTask;
import com.cytafen.ironcrusade.tanks.SyncTaskParseUserData;
import com.cytafen.ironcrusade.tanks.SyncTaskSentUserData;
import com.cytafen.ironcrusade.tanks.TaskThread;

public class DeviceResourceStorageController extends ResourceStorageController implements RequestControllerObserver {

    public static final String MONEY = "MONEY_3_";
    public static final String TANKS = "TANKS_3_";
    public static final String NO_ADDS = "NO_ADDS_3_";
    public static final String REVISION = "REVISION_3_";
    public static final String PLANET_ID = "PLANET_3_";
    public static final String WEAPON = "WEAPON_4_";


    public static final String VERSION = "VERSION_1_";
    public static final int SYNC_VERSION_VALUE = 1;

    private ResourceStorageService service;
    private UserController userController;

    private Handler handler;
    private TaskThread syncThread;
    /**
     * Last revision sent to or received from the server. It starts at zero, so once a sync is
     * recorded, any positive local revision triggers an upload.
     */
    private int serverRevision = 0;

    private boolean loadedUserData;
    private boolean isSyncing;

    
    /**
     * Instances are built only through create(). Stored properties are loaded before the user
     * controller and task thread exist, so resources are in place before any sync can run.
     */
    private DeviceResourceStorageController(ResourceStorageService service) {
        this.service = service;

        DevicePropertyStorageManager propertyManager = new DevicePropertyStorageManager(this.service);
        propertyManager.initialize();

        prepareResources(propertyManager);

        userController = new UserController(this);
        // The handler is bound to the looper of the thread that runs the constructor, and profile
        // loads posted to it run there.
        handler = new Handler();
        syncThread = new TaskThread(handler, this);
        syncThread.start();
    }

    static void create(ResourceStorageService service) {
        // Replaces the inherited shared Instance, which onSyncData casts back to this class, then
        // binds PlayerResources and WeaponManager.
        Instance = new DeviceResourceStorageController(service);

        PlayerResources.bind();
        WeaponManager.bind();
    }


    @Override
    protected void init_internal() {
    }

    @Override
    protected void destroy_internal() {
        if (syncThread != null) {
           // destroy() is followed by join(), so this blocks until the task thread ends; an
           // interruption only prints its trace.
           syncThread.destroy();
           try {
                syncThread.join();
                System.out.println("! ! ! !! TASK Thread JOINED ! ! ! ! ! !! ! ! ! ! ! !! ! ");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void syncGetGameData_internal() {
       // Skipped once a response has set loadedUserData or a sync has been marked.
       if (!loadedUserData() && !haveEverSync()) {
           loadUserContent();
       }
    }

    private void loadUserContent() {
         Runnable loadTask = new Runnable() {
            public void run() {
                System.out.println("! ! ! LOADING !~ ! ! ! !! ! ! !! ");
                userController.loadUserContext();
            }
        };

        // The syncing flag is raised before posting. Both request controller callbacks lower it
        // again.
        startSync(true);
        handler.post(loadTask);
    }

    
    /****************************** Score Loop Observer ******************************/

    public void requestControllerDidFail(RequestController rc, Exception exc) {
        // A failure only clears the syncing flag. loadedUserData stays false, so the next
        // syncGetGameData or save retries the load.
        startSync(false);
        System.out.println("! ! ! requestControllerDidReceiveResponse ERROR ! ! ! ! ! !");
        exc.printStackTrace();
    }

    public void requestControllerDidReceiveResponse(RequestController rc) {
        startSync(false);
        System.out.println("! ! ! requestControllerDidReceiveResponse OK ! ! ! ! ! ! " + this.loadedUserData());
        // Only the first successful response sets loadedUserData, and it queues a parse only if no
        // sync was ever recorded; later responses just clear the syncing flag.
        if (!loadedUserData()) {
            synchronized (this) {
                loadedUserData = true;
            }

            if (!haveEverSync()) {
                ISyncTask task = new SyncTaskParseUserData();
                addSyncTask(task);
            }
        }
    }

    /****************************** End Score Loop Observer ******************************/

    @Override
    protected void saveResources(int mode) {
        super.saveResources(mode);
        addSendUserDataTask();
    }

     /****************************** Tasks Management ******************************/

    private void addSyncTask(ISyncTask task) {
        this.syncThread.addNewTask(task);
    }

    private void addSendUserDataTask() {
        if (!haveEverSync()) {
            loadUserContent();
        } else if (getRevision() > serverRevision && !isSyncing) {
            sendUserDataOnly();
        }
    }

    private void sendUserDataOnly() {
        startSync(true);

        serverRevision = getRevision();

        ISyncTask task = new SyncTaskSentUserData(userController, serverRevision);
        addSyncTask(task);
    }

    /****************************** End Tasks Management ******************************/


    public static void onSyncData(SyncData syncData) {
        ((DeviceResourceStorageController)Instance).onSyncData_internal(syncData);
    }

    private void onSyncData_internal(SyncData syncData) {
        System.out.println("! ! ! ! ! onSyncData_internal ! ! ! ! ! ! " + syncData);

        // Null data or a revision of zero or less merges nothing, but the sync is still marked
        // below.
        if (syncData != null && syncData.Revision > 0) {
            boolean hasSyncChanges = syncData.Money != 0 || syncData.Revision > revision
                                        || syncData.Tanks != tanks || syncData.NoAdds != noAdds;

            serverRevision = syncData.Revision;

            // Example: local revision 5 and server revision 7 give newRevision 7 and
            // serverRevision 7. No upload follows until the local revision passes 7.
            int newRevision = Math.max(serverRevision, revision);

            boolean hasLevelChanges = mergePlanets(syncData.Planets);
            if (hasLevelChanges) {
                hasSyncChanges |= hasLevelChanges;
                PlayerResources.Instance.HasLevelChanges = hasLevelChanges;
            }

            boolean weapChanges = syncData.Weapons != null && WeaponManager.Instance.merge(syncData.Weapons);
            hasSyncChanges |= weapChanges;

            // Money is added as a delta, not replaced: local 50 plus server 100 gives 150. Tanks
            // is OR-ed bitwise, so local 1 and server 2 give 3, and NoAdds stays true once either
            // side has it.
            money += syncData.Money;
            revision = newRevision;
            tanks |= syncData.Tanks;
            noAdds |= syncData.NoAdds;
            hasDataChanges |= hasSyncChanges;

            byte fillBits = Integer.SIZE - 1;
            storeResourcesLocally(fillBits);
        }

        // This is marked on every call, even with empty data. After that, syncGetGameData no
        // longer loads the profile and saves take the upload path.
        markHaveEverSync();
    }

    private boolean loadedUserData() {
        boolean res = false;
        synchronized (this) {
            res = loadedUserData;
        }
        return res;
    }

    private void startSync(boolean val) {
        synchronized (this) {
            isSyncing = val;
        }
    }

    public final void onException() {
        // Clears the syncing flag, which otherwise keeps addSendUserDataTask from uploading.
        startSync(false);
    }
}

/*
 * Serialises the local game state into a sorted key/value map and installs it as the current
 * session user's context. It then submits that context through the Scoreloop UserController.
 * perform builds the map and calls setUser on the thread that runs it, then posts the task itself
 * to the ITaskHandler. run then calls submitUserContext wherever the handler executes runnables.
 * The keys mirror those SyncTaskParseUserData reads back.
 */
package com.cytafen.activity.tanks;

import com.lorsarel.gtanx.common.data.PlanetData;
import com.lorsarel.gtanx.common.data.PlanetInformation;
import com.lorsarel.gtanx.common.data.PlayerResources;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.data.ResourceStorageSerializer;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;
import com.cytafen.activity.DeviceResourceStorageController;

import java.util.Map;
import java.util.TreeMap;

public class SyncTaskSentUserData implements ISyncTask, Runnable
{
    private UserController userController;
    /**
     * Written unchanged under the REVISION key.
     */
    private int revision;
    
    public SyncTaskSentUserData(UserController userController, int revision)
    {
        this.userController = userController;
        this.revision = revision;
    }
    
    public void perform(ITaskHandler taskHandler)
    {
        User user = Session.getCurrentSession().getUser();
        
        Map<String, Object> content = new TreeMap<String, Object>();

        content.put(DeviceResourceStorageController.VERSION, DeviceResourceStorageController.SYNC_VERSION_VALUE);
        
        // Planets go under PLANET_ID plus 0 to count-1 with no gaps, which is the unbroken run the
        // parse task's loop expects.
        int planetsNumber = ResourceStorageController.getPlanetsCount();
        
        for (int i = 0; i < planetsNumber; i++)
        {
            PlanetData data = ResourceStorageController.getPlanetData(i);
            // PlanetsInformation must hold at least planetsNumber entries, or this index throws.
            PlanetInformation information = PlayerResources.Instance.PlanetsInformation[i];
            
            String planetDataString = ResourceStorageSerializer.serializePlanet(information, data);
            
            content.put(DeviceResourceStorageController.PLANET_ID + Integer.toString(i), planetDataString);
        }
        
        String upgrades = ResourceStorageSerializer.serializeTankUpgrades();
        
        content.put(DeviceResourceStorageController.UPGRADES, upgrades);
        
        
        content.put(DeviceResourceStorageController.BOUGHT_TANKS, DeviceResourceStorageController.getBoughtTanks());
        // Money always goes under MONEY_NEW, with the storage version written below, so the parse
        // task reads this key whenever CURRENT_STORAGE_VERSION is zero or more.
        content.put(DeviceResourceStorageController.MONEY_NEW, DeviceResourceStorageController.getCrystals());
        content.put(DeviceResourceStorageController.BOUGHT_MONEY, DeviceResourceStorageController.getBoughtMoney());
        content.put(DeviceResourceStorageController.USED_LIKE, DeviceResourceStorageController.crystalsForLike());
        content.put(DeviceResourceStorageController.STORAGE_VERSION, DeviceResourceStorageController.CURRENT_STORAGE_VERSION);
        content.put(DeviceResourceStorageController.REVISION, revision);
        
        user.setContext(content);
        
        // setUser runs before posting, so the controller already holds the new context when run
        // submits it.
        userController.setUser(user);
        
        taskHandler.post(this);
    }

    public void run()
    {
        System.out.println("! ! ! SUBITING !~ ! ! ! !! ! ! !! ");
        userController.submitUserContext();
    }
}

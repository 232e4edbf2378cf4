/*
 * Reads the current Scoreloop session user's context map and rebuilds a SyncData snapshot from its
 * keys. perform does the reading and decoding on whatever thread calls it, then gives the task
 * itself to the ITaskHandler. run, executed wherever the handler sends it, passes the result to
 * DeviceResourceStorageController.onSyncData. The syncData field is the only state carried between
 * the two calls, so run must follow perform. The keys read here are the ones SyncTaskSentUserData
 * writes.
 */
package com.cytafen.activity.tanks;

import com.lorsarel.gtanx.common.data.ResourceStorageSerializer;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;
import com.cytafen.activity.DeviceResourceStorageController;
import com.cytafen.activity.SyncData;

import java.util.ArrayList;
import java.util.Map;

public class SyncTaskParseUserData  implements ISyncTask, Runnable
{
    /**
     * Set by perform only when a context exists; otherwise it keeps its earlier value, which is
     * null for a new instance.
     */
    private SyncData syncData;
    
    public void perform(ITaskHandler taskHandler)
    {
        Map<String, Object> content = getUserContext();

        if (content != null)
        {
            Object value;
            
            value = content.get(DeviceResourceStorageController.VERSION);
            System.out.println("! ! ! !Has version data " + value );
            // Missing keys default to 0 (the storage version to -1); a value of another type throws
            // ClassCastException, which TaskThread passes to callback.onException.
            int version = value == null ? 0 : (Integer)value;
            
            ArrayList<byte[]> planets = new ArrayList<byte[]>();
            
            int i = 0;
            // Planet keys must run from PLANET_ID + 0 without gaps: the first missing index ends the
            // list, so any later planets are dropped.
            while ((value = content.get(DeviceResourceStorageController.PLANET_ID + Integer.toString(i))) != null)
            {
                System.out.println("! ! ! !Has Planet data  " + i + " " + value );
                // Each planet value must be a String; it is decoded into a byte blob and kept in
                // index order.
                byte[] planet = ResourceStorageSerializer.deserializePlanet((String)value);
                planets.add(planet);
                i++;
            }
            
            value = content.get(DeviceResourceStorageController.UPGRADES);
            System.out.println("! ! ! !Has Upgrades data " + value );
            // Unlike the int fields, a missing upgrades entry stays null instead of getting a
            // default.
            byte[] upgrades = value == null ? null : ResourceStorageSerializer.deserializeTankUpgrades((String)value);
            
            value = content.get(DeviceResourceStorageController.BOUGHT_TANKS);
            System.out.println("! ! ! !Has Tanks data " + value );
            int tanks = value == null? 0 : (Integer)value;
            
            // Data sent before the storage version existed carries only the old money key, which
            // onSyncData then merges as legacy crystals.
            value = content.get(DeviceResourceStorageController.STORAGE_VERSION);
            int storageVersion = value == null ? -1 : (Integer)value;
            
            // Example: a context with no storage version key gives -1, so money comes from MONEY;
            // any stored value of 0 or more reads MONEY_NEW instead.
            value = content.get(storageVersion < 0 ? DeviceResourceStorageController.MONEY : DeviceResourceStorageController.MONEY_NEW);
            System.out.println("! ! ! !Has Money data " + value);
            int money = value == null ? 0 : (Integer)value;
            
            value = content.get(DeviceResourceStorageController.BOUGHT_MONEY);
            int boughtMoney = value == null ? 0 : (Integer)value;
            
            value = content.get(DeviceResourceStorageController.USED_LIKE);
            int usedLike = value == null ? 0 : (Integer)value;
            
            value = content.get(DeviceResourceStorageController.REVISION);
            System.out.println("! ! ! !Has REVISION data " + value );
            int revision = value == null? 0 : (Integer)value;
            
            
            // The planet array length is the count of consecutive planet keys found; keys for
            // indices 0 and 1 but not 2 give two entries.
            syncData = new SyncData(version, planets.toArray(new byte[planets.size()][]), tanks, money, upgrades, boughtMoney, usedLike, revision, storageVersion);
        }
        
        // Posted even when the context is null, so onSyncData is still called after a missing
        // context.
        taskHandler.post(this);
    }
    
    protected final Map<String, Object> getUserContext()
    {
        // A session without a user makes getContext throw NullPointerException here.
        User user = Session.getCurrentSession().getUser();
        
        Map<String, Object> content = user.getContext();
        
        System.out.println("! ! ! Read User content ! ! ! ! ! ");
        System.out.println("! ! ! ! HAs User " + (content!=null));
        
        return content;
    }

    public void run()
    {
        DeviceResourceStorageController.onSyncData(syncData);
    }
}

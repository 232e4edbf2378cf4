package com.cytafen.ironcrusade.tanks;

import com.lorsarel.gtanx.common.data.ResourceStorageSerializer;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;
import com.cytafen.ironcrusade.DeviceResourceStorageController;
import com.cytafen.ironcrusade.SyncData;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reads saved progress from the current user's context on the task thread, then posts itself so
 * onSyncData runs through the handler.
 */
public class SyncTaskParseUserData  implements ISyncTask, Runnable
{
    private SyncData syncData;
    
    public void perform(ITaskHandler taskHandler)
    {
        Map<String, Object> content = getUserContext();

        if (content != null)
        {
            Object value;
            
            value = content.get("VERSION_1_");
            System.out.println("! ! ! !Has version data " + value );
            // Missing keys default to 0 or false; a value of another type throws
            // ClassCastException, which TaskThread passes to callback.onException.
            int version = value == null ? 0 : (Integer)value;
            
            ArrayList<byte[]> planets = new ArrayList<byte[]>();
            
            int i = 0;
            // Planet keys must run from PLANET_3_0 without gaps: the first missing index ends the
            // list, so any later planets are dropped.
            while ((value = content.get("PLANET_3_" + Integer.toString(i))) != null)
            {
                System.out.println("! ! ! !Has Planet data  " + i + " " + value );
                byte[] planet = ResourceStorageSerializer.deserializePlanet((String)value);
                planets.add(planet);
                i++;
            }
            
            value = content.get("WEAPON_4_");
            System.out.println("! ! ! !Has Weapon data " + value );
            byte[] weapons = value == null ? null : ResourceStorageSerializer.deserializeWeapons((String)value);
            
            value = content.get("TANKS_3_");
            System.out.println("! ! ! !Has Tanks data " + value );
            int tanks = value == null? 0 : (Integer)value;
            
            value = content.get("MONEY_3_");
            System.out.println("! ! ! !Has Money data " + value);
            int money = value == null ? 0 : (Integer)value;
            
            value = content.get("NO_ADDS_3_");
            System.out.println("! ! ! !Has No adds " + value);
            boolean noads = value == null ? false : (Boolean)value;
            
            value = content.get("REVISION_3_");
            System.out.println("! ! ! !Has REVISION data " + value );
            int revision = value == null? 0 : (Integer)value;
            
            
            // Key names must match those written by SyncTaskSentUserData.
            syncData = new SyncData(version, planets.toArray(new byte[planets.size()][]), weapons, tanks, money, noads, revision);
        }
        
        // Posted even when there is no context; syncData then stays null unless an earlier perform
        // on this instance set it.
        taskHandler.post(this);
    }
    
    protected final Map<String, Object> getUserContext()
    {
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

/*
 * Worker thread that runs queued sync tasks one at a time and forwards their follow-up runnables
 * to an Android Handler. addNewTask appends a task and releases one semaphore permit; run takes a
 * permit, polls the head task and calls perform with itself as the ITaskHandler. start must come
 * before addNewTask or destroy, since start creates the queue and semaphore. destroy clears the
 * queue, marks the thread inactive and wakes the loop so it ends; after that, post drops
 * runnables. Exceptions from a task are logged and reported through callback.onException.
 */
package com.cytafen.activity.tanks;

import android.os.Handler;

import com.lorsarel.gtanx.statistics.FlurryManager;
import com.cytafen.activity.DeviceResourceStorageController;

import java.util.LinkedList;
import java.util.concurrent.Semaphore;

public class TaskThread extends Thread implements ITaskHandler
{
    private boolean isActive;
    private Semaphore available;
    
    private Handler handler;
    private DeviceResourceStorageController callback;
    private LinkedList<ISyncTask> tasks;
    
    public TaskThread(Handler handler, DeviceResourceStorageController callback)
    {
        this.handler = handler;
        this.callback = callback;
    }
    
    @Override
    public void run()
    {
        while (isActive)
        {
            try
            {
                // Blocks until addNewTask or destroy releases a permit; on interruption the error
                // is logged and the loop re-checks.
                available.acquire();
            }
            catch (InterruptedException e)
            {
                FlurryManager.error(e);
                e.printStackTrace();
            }
            
            //In case somebody has informed the thread that we are waiting to finish,
            //so that we are no longer active and list of the tasks is cleaned.
            if (tasks.size() != 0)
            {
                ISyncTask task;
                synchronized(this)
                {
                    // pollFirst gives null if destroy cleared the list after the size check, hence
                    // the null test below.
                    task = tasks.pollFirst();
                }
                
                try
                {
                    if (task != null)
                        task.perform(this);
                }
                catch (Exception ex)
                {
                    FlurryManager.error(ex);
                    ex.printStackTrace();
                    synchronized(this)
                    {
                        // Held under the thread's own lock, the same one addNewTask, post and
                        // destroy use.
                        callback.onException();
                    }
                }
            }
            
            Thread.yield();
        }
        
        System.out.println("! ! ! !! TASK Thread FINISHED ! ! ! ! ! !! ! ! ! ! ! !! ! ");
    }
    
    public final void destroy()
    {
        synchronized(this)
        {
            isActive = false;
            tasks.clear();
            // The extra permit wakes a blocked acquire so the loop sees isActive false and exits.
            available.release();
        }
    }
    
    @Override
    public void start()
    {
        isActive = true;
        available = new Semaphore(0);
        tasks = new LinkedList<ISyncTask>();
        
        super.start();
    }
    
    public void addNewTask(ISyncTask task)
    {
        synchronized(this)
        {
            if (isActive)
            {
                tasks.add(task);
                available.release();
            }
        }
    }

    public void post(Runnable runnable)
    {
        //Ignore to post a task if we are no longer working
        synchronized(this)
        {
            if (isActive)
            {
                handler.post(runnable);
            }
        }        
    }
}

/*
 * Runs queued tasks one at a time on its own thread. addTask appends and releases a permit, and
 * the thread removes the head task, runs it, and hands it to ResponseManager so onFinished happens
 * on the tick thread. A task whose run throws is printed and not reported.
 */
package additional.common.netbridge;

import additional.common.netbridge.delegates.ITask;

import java.util.LinkedList;
import java.util.concurrent.Semaphore;

final class TaskManager implements Runnable {
	private static TaskManager instance;
	private volatile boolean isActive;
	private LinkedList<ITask> tasks;
	private Semaphore available;	
	
	private TaskManager() {
		isActive = true;		
		tasks = new LinkedList<>();
		available = new Semaphore(0);
	}

	static void start() {
		instance = new TaskManager();
		Thread t = new Thread(instance);
		t.start();
	}
	
	/**
	 * Setting the flag before the extra release lets a thread blocked in acquire wake, see
	 * isActive false and break.
	 */
	static void stop() {
		if (instance != null) {
			synchronized(instance) {
				instance.isActive = false;
			}
			instance.available.release();
		}
	}

	static void addTask(ITask task) {
		instance.addNewTask(task);
	}

	private void addNewTask(ITask task) {
		synchronized (tasks) {
			tasks.add(task);
			available.release();
		}		
	}

	@Override
	public void run() {
		while (isActive) {
			try {
				// Waits for a task or a stop; each release in addNewTask matches one removal below.
				available.acquire();
				if (!isActive) {
					break;
				}
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			ITask task;
			
			synchronized (tasks) {
				task = tasks.removeFirst();
			}		
			
			try {
				task.run();
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			
			ResponseManager.addTaskResponse(task);	
			Thread.yield();
		}
		
		ResponseManager.stop();
	}
}

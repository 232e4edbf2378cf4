/*
 * Returns finished work to the thread that calls SyncManager.tick. Workers append connections and
 * completed tasks to two queues, each guarded by its own list lock, and each tick removes at most
 * one of each and runs its callback.
 */
package additional.common.netbridge;

import additional.common.netbridge.delegates.ITask;
import additional.common.netbridge.delegates.NetConnection;
import additional.common.netbridge.helpers.NetBridgeException;

import java.util.LinkedList;

final class ResponseManager {
	private static ResponseManager instance;
	private LinkedList<NetConnection> netResponds;
	private LinkedList<ITask> taskResponds;

	private ResponseManager() {
		this.netResponds = new LinkedList<>();
		this.taskResponds = new LinkedList<>();
	}

	static void start() {
		instance = new ResponseManager();
	}

	/**
	 * If respond throws NetBridgeException, the exception is printed and that tick skips the task
	 * queue.
	 */
	static void tick() {
		try {
			instance.makeResponses();
		} catch (NetBridgeException e) {
			e.printStackTrace();
		}
	}

	static void stop() {
		if (instance != null) {
			instance = null;
		}
	}

	private void makeResponses() throws NetBridgeException {
		NetConnection connection = null;

		synchronized (netResponds) {
			if (netResponds.size() > 0) {
				connection = netResponds.removeFirst();
			}
		}

		// Runs outside the lock so workers can keep appending while respond executes.
		if (connection != null) {
			connection.respond();
		}

		ITask task = null;

		synchronized (taskResponds) {
			if (taskResponds.size() > 0) {
				task = taskResponds.removeFirst();
			}
		}

		if (task != null) {
			task.onFinished();
		}
	}

	static void addNetResponse(NetConnection connection) {
		synchronized (instance.netResponds) {
			instance.netResponds.add(connection);
		}
	}

	static void addTaskResponse(ITask task) {
		synchronized (instance.taskResponds) {
			instance.taskResponds.add(task);
		}
	}
}

/*
 * Public entry point that starts the connection pool, task thread and response queue together and
 * routes work to them. Before any start, tick, addConnection and addTask throw; after stop they do
 * nothing. The owning loop has to call tick regularly so responses and task completions run on its
 * thread.
 */
package additional.common.netbridge;

import additional.common.netbridge.delegates.ITask;
import additional.common.netbridge.delegates.NetConnection;

public final class SyncManager {
	public static final int REQUEST_METHOD_GET = 0;
	public static final int REQUEST_METHOD_POST = 1;
	
	public static final int CONNECTION_POOL_SIZE = 1;
	public static final int DATA_RECEIPT_SIZE = 2048;
	
	private static final int STATE_NONE = 0;
	private static final int STATE_ACTIVE = 1;
	private static final int STATE_STOPPED = 2;
	
	private static int state = STATE_NONE;	
	
	public static void start() {
		start(CONNECTION_POOL_SIZE, DATA_RECEIPT_SIZE); 
	}
	
	public static void start(int connectionPoolSize, int bufferSize) {
		// Only an active service is refused, so a stopped one can be started again with fresh
		// managers.
		if (state == STATE_ACTIVE) {
			throw new RuntimeException("The Sync service has been already started!");
		}
		
		ConnectionManager.start(connectionPoolSize, bufferSize);
		TaskManager.start();
		ResponseManager.start();
		state = STATE_ACTIVE;
	}	
	
	public static boolean isActive() {
		return state == STATE_ACTIVE;
	}
	
	/**
	 * ResponseManager is not stopped here; the task thread stops it when its loop ends.
	 */
	public static void stop() {
		state = STATE_STOPPED;
		ConnectionManager.stop();
		TaskManager.stop();
	}
	
	public static void tick() {
		if (checkActive()) {
			ResponseManager.tick();
		}	
	}
	
	public static void addConnection(NetConnection connection) {
		if (checkActive()) {
			ConnectionManager.addConnection(connection);
		}
	}
	
	public static void addTask(ITask task) {
		if (checkActive()) {
			TaskManager.addTask(task);
		}
	}	
	
	private static boolean checkActive() {
		if (state == STATE_NONE) {
			throw new RuntimeException("The Sync service is not started!");
		}
		
		return state == STATE_ACTIVE;
	}
}

/*
 * Feeds queued network connections, first in first out, to a fixed pool of ConnectionThread
 * workers. addConnection appends and releases one semaphore permit. A worker blocks in
 * getConnection until it gets a permit, then takes the head of the queue. stop sets each worker's
 * stop flag and releases one extra permit per worker; a worker whose permit finds the queue empty
 * gets null.
 */
package additional.common.netbridge;

import additional.common.netbridge.delegates.NetConnection;

import java.util.LinkedList;
import java.util.concurrent.Semaphore;

final class ConnectionManager {
	private static final int MAX_POOL_SIZE = 3;
	private static ConnectionManager instance;
	private ConnectionThread[] threadPool;
	private LinkedList<NetConnection> connections;
	private Semaphore available;	

	private ConnectionManager() {
		connections = new LinkedList<>();
		available = new Semaphore(0);
	}

	static void start(int connectionPoolSize, int bufferSize) {
		if (bufferSize <= 0) {
			throw new IllegalArgumentException("Buffer size is to be > 0");
		}

		// Allows 1 to 3 workers; for example start(3, 2048) creates three threads, each passing
		// 2048 to request.
		if (connectionPoolSize <= 0 || connectionPoolSize > MAX_POOL_SIZE) {
			throw new IllegalArgumentException("Connections pool size is to be 0 < X <= 3");
		}

		instance = new ConnectionManager();
		instance.createThreadPool(connectionPoolSize, bufferSize);
	}

	private void createThreadPool(int connectionPoolSize, int bufferSize) {
		this.threadPool = new ConnectionThread[connectionPoolSize];
		
		for (int i = 0; i < connectionPoolSize; i++) {
			ConnectionThread thread = new ConnectionThread(bufferSize);
			this.threadPool[i] = thread;
			thread.start();
		}
	}
	
	static void stop() {
		if (instance != null) {
			instance.stopThreadPool();
		}
	}

	private void stopThreadPool() {
		int length = threadPool.length;
		
		for (int i = 0; i < length; i++) {
			// Each release wakes one blocked worker so it can see its stop flag and leave its
			// loop; the flag is set first, or a worker woken before it loops back and blocks.
            threadPool[i].stop();
			available.release();
		}
	}

	static void addConnection(NetConnection connection) {
		instance.addNewConnection(connection);
	}

	private void addNewConnection(NetConnection connection) {
		synchronized (this) {
			connections.add(connection);
			available.release();
		}
	}

	/**
	 * Being static synchronized, this locks the class, so one worker at a time waits in acquire
	 * while the others wait for the lock. addNewConnection locks the instance instead, so adding
	 * does not wait on that class lock.
	 */
	static synchronized NetConnection getConnection() {
		return instance.getCurrentConnection();
	}

	private NetConnection getCurrentConnection() {
		try {
			available.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		NetConnection connection;

		if (connections.size() == 0) {
			connection = null;
		} else {
			synchronized (this) {
				connection = connections.removeFirst();
			}
		}

		return connection;
	}
}

/*
 * Worker loop that takes connections from ConnectionManager and calls request with the buffer
 * size. When request returns true, it queues the connection on ResponseManager so respond later
 * runs on the tick thread; null connections are skipped.
 */
package additional.common.netbridge;

import additional.common.netbridge.delegates.NetConnection;

final class ConnectionThread implements Runnable {
	private boolean isActive;
	private int bufferSize;
	
	ConnectionThread(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	@Override
	public void run() {
		while (isActive) {
			NetConnection connection = ConnectionManager.getConnection();

			if (connection != null) {				
				boolean canRespond = connection.request(bufferSize);

				if (canRespond) {
					ResponseManager.addNetResponse(connection);
				}
			}
			
			Thread.yield();
		}
	}
	
	final void stop() {
		this.isActive = false;
	}
	
	final void start() {
		this.isActive = true;
		Thread t = new Thread(this);
		t.start();
	}
}

/*
 * Unit of work with a body to run and a hook for when it finishes.
 */
package additional.common.netbridge.delegates;

public interface ITask {
	void run();
	void onFinished();
}

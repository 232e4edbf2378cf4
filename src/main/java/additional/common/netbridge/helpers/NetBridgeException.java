/*
 * Checked exception that carries either a plain message or a wrapped underlying cause.
 */
package additional.common.netbridge.helpers;

//iimplicitly hides exception types 
public class NetBridgeException extends Exception {
    public NetBridgeException(String message) { super(message); }
    public NetBridgeException(Throwable cause) { super(cause); }
}

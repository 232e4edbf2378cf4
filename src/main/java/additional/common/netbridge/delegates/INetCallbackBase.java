package additional.common.netbridge.delegates;

// common base for network request callbacks
public interface INetCallbackBase {}

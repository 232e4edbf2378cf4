package com.getjar.sdk;

/**
 * Stand-in for the GetJar rewards SDK's context (no registry serves the SDK): the handle that
 * GetJarManager.createContext returns. Nothing is ever shown or paid through it.
 */
public final class GetJarContext {
	GetJarContext() {
	}
}

/*
 * Checked exception for loading errors, made from a message or cause.
 */
package com.lorsarel.gtanx.common.loaders.exceptions;

public class LoadingException extends Exception {
	public LoadingException(String message) {
		super(message);
	}
	public LoadingException (Throwable t) {
		super(t);
	}
}

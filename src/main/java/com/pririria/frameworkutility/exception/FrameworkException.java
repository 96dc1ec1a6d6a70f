package com.pririria.frameworkutility.exception;

/**
 * FrameworkException - Unchecked error raised by the framework, for example when a browser cannot be launched.
 */
public class FrameworkException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so callers of setup need no throws clause for it.
	 */
	public FrameworkException(String message) {
		super(message);
	}
}

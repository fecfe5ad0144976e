package com.telranex.installer;

/**
 * Thrown when the installer cannot find what it needs on this platform.
 */
public class InstallerException extends Exception {
	public InstallerException(String message) {
		super(message);
	}

	public InstallerException(String message, Throwable cause) {
		super(message, cause);
	}
}

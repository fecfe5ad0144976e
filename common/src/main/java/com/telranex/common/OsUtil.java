package com.telranex.common;

/**
 * Utility class for the operating system.
 */
public class OsUtil {
	/**
	 * @return true when running on Windows.
	 */
	public static boolean isWindows() {
		return System.getProperty("os.name").startsWith("Windows");
	}
}

package com.telranex.installer.platform;

import com.telranex.common.OsUtil;

/**
 * Gives the install platform of the running operating system.
 */
public class InstallPlatformFactory {
	/**
	 * @return on Windows a platform installing under Program Files, elsewhere one
	 *         installing under the user's home folder.
	 */
	public static InstallPlatform getInstallPlatform() {
		if (OsUtil.isWindows()) {
			String programFiles = System.getenv("ProgramFiles");
			return new InstallPlatform(programFiles == null ? null : programFiles + "\\Device Manager");
		}
		return new InstallPlatform(System.getProperty("user.home") + "/device-manager");
	}
}

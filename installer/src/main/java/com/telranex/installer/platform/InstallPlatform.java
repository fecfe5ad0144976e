package com.telranex.installer.platform;

import com.telranex.installer.InstallerException;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Installs the device manager program, as the build produces it (its jar and the
 * jars of its lib folder), into a folder and removes it from there. The program is
 * taken from the folder named by the system property installer.source, by default
 * device-manager-app/target. The folder of the current installation is kept in the file
 * .devicemanager-location in the user's home folder.
 */
public class InstallPlatform {
	private final Logger log = LoggerFactory.getLogger(InstallPlatform.class);
	private final String defaultPath;

	InstallPlatform(String defaultPath) {
		this.defaultPath = defaultPath;
	}

	/**
	 * @return the folder the device manager is installed in now, else this
	 *         platform's default install folder.
	 * @throws InstallerException if there is neither.
	 */
	public String getInitialPath() throws InstallerException {
		File location = locationFile();
		if (location.isFile()) {
			try {
				return Files.readString(location.toPath());
			} catch (IOException e) {
				throw new InstallerException("Cannot read " + location, e);
			}
		}
		if (defaultPath == null) {
			throw new InstallerException("No default install folder on this platform");
		}
		return defaultPath;
	}

	/**
	 * Copies the device manager program into the folder, which is made if needed.
	 */
	public void install(String directory) {
		Path source = sourceFolder();
		try {
			for (String name : programFiles(source)) {
				Path target = Path.of(directory, name);
				Files.createDirectories(target.getParent());
				Files.copy(source.resolve(name), target, StandardCopyOption.REPLACE_EXISTING);
			}
			Files.writeString(locationFile().toPath(), new File(directory).getAbsolutePath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		log.info("Installed the device manager from {} into {}", source, directory);
	}

	/**
	 * Removes the device manager program's files from the folder, then its lib
	 * folder and the folder itself if nothing else is left in them.
	 */
	public void uninstall(String directory) {
		try {
			for (String name : programFiles(sourceFolder())) {
				Files.deleteIfExists(Path.of(directory, name));
			}
			// File.delete removes a folder only when it is empty
			new File(directory, "lib").delete();
			new File(directory).delete();
			File location = locationFile();
			if (location.isFile() && Files.readString(location.toPath()).equals(new File(directory).getAbsolutePath())) {
				Files.delete(location.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		log.info("Uninstalled the device manager from {}", directory);
	}

	private static Path sourceFolder() {
		return Path.of(System.getProperty("installer.source", "device-manager-app/target"));
	}

	private static File locationFile() {
		return new File(System.getProperty("user.home"), ".devicemanager-location");
	}

	/**
	 * @return the program's jars, relative to the source folder.
	 */
	private static List<String> programFiles(Path source) throws IOException {
		List<String> names = new ArrayList<>();
		for (String folder : new String[] { "", "lib/" }) {
			try (Stream<Path> files = Files.list(source.resolve(folder))) {
				files.map(f -> folder + f.getFileName()).filter(n -> n.endsWith(".jar")).sorted().forEach(names::add);
			}
		}
		return names;
	}
}

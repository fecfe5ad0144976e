package com.telranex.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/**
 * Utility class for reading and writing whole files.
 */
public class FileUtil {
	/**
	 * Reads a file into a direct buffer, which native code can read in place.
	 */
	public static ByteBuffer byteBufferFromFile(File file) throws IOException {
		return directBuffer(byteArrayFromFile(file));
	}

	/**
	 * Reads the resource at a URL into a direct buffer.
	 */
	public static ByteBuffer byteBufferFromURL(URL url) throws IOException {
		if (url == null) {
			throw new IOException("No resource");
		}
		try (InputStream in = url.openStream()) {
			return directBuffer(in.readAllBytes());
		}
	}

	public static byte[] byteArrayFromFile(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	public static void writeByteArrayToFile(File file, byte[] data) throws IOException {
		Files.write(file.toPath(), data);
	}

	private static ByteBuffer directBuffer(byte[] data) {
		ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
		buffer.put(data);
		buffer.flip();
		return buffer;
	}
}

package alsavex;

import com.sun.jna.Native;

/**
 * The SDM library as loaded from the native library named sdm (libsdm.so), found through
 * jna.library.path or the system library path.
 */
public interface ISdmNativeLibrary extends ISdmLibrary {
	ISdmNativeLibrary INSTANCE = Native.load("sdm", ISdmNativeLibrary.class);
}

/*
 * Wraps a native camera-sabotage check behind init, detect and deInit calls. The initialized flag
 * is static, so after a successful init through one instance, detectCameraSabotage runs on every
 * instance until deInit succeeds. Calling it before then throws IllegalStateException. A non-zero
 * native result means failure for both init and deInit.
 */
package ru.brinora.nativewrapper;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class CameraSabotageDetector {

	private static final Logger logger = Logger.getLogger(CameraSabotageDetector.class.getName());
	protected static boolean initialized = false;
	private static boolean initializing = false;

	public CameraSabotageDetector() {
	}

	private static native int jniInitCameraSabotage();

	private native boolean jniBitmapExtractCameraSabotage(long inputBitmapAddr);

	private static native int jniDeInitCameraSabotage();

	public boolean init() {
		if (!CameraSabotageDetector.initializing) {
			logger.log(Level.INFO, " *** Requested a fresh initialization with jniInit() ***");
			// The initializing flag is set only for the length of this call and cleared on both
			// outcomes, so calling init again after a success runs the native init again.
			CameraSabotageDetector.initializing = true;
			//check jniInitCameraSabotage() return value, if an error occurs, jniInitCameraSabotage() return value != 0
			if (jniInitCameraSabotage() != 0) {
				CameraSabotageDetector.initializing = false;
				CameraSabotageDetector.initialized = false;
				return false;
			}
			CameraSabotageDetector.initializing = false;
			CameraSabotageDetector.initialized = true;
		} else {
			logger.log(Level.INFO, " *** Requested initialization with jniInit() while already initializing ***");
		}
		return true;
	}

	public boolean deInit() {
		//check jniDeInitCameraSabotage() return value,
		//if an error occurs, jniDeInitCameraSabotage() return value != 0
		if (jniDeInitCameraSabotage() != 0) {
			// On failure the initialized flag keeps its previous value.
			return false;
		}
		CameraSabotageDetector.initialized = false;
		return true;
	}

	public boolean detectCameraSabotage(long inputBitmapAddr) {
		if (!CameraSabotageDetector.initialized) {
			throw new IllegalStateException(" *** CameraSabotageDetector is not initialized, use jniInit() ***");
		}
		// The bitmap address is passed to native code unchanged.
		return jniBitmapExtractCameraSabotage(inputBitmapAddr);
	}
}

/*
 * Wraps a native context model: init must return true before detectContext, which passes a float
 * feature array to native code and returns its float result. Unlike CameraSabotageDetector, the
 * initialized and initializing flags belong to each instance, while the native init and deInit
 * functions are static.
 */
package ru.brinora.nativewrapper;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class CatboostContextDetector {

	private static final Logger logger = Logger.getLogger(CatboostContextDetector.class.getName());
	private boolean initialized = false;
	private boolean initializing = false;

	private static native int jniInitCatboostContext();

	private native float jniRunCatboostContext(float[] inputValueNormal);

	private static native int jniDeInitCatboostContext();

	public CatboostContextDetector() {
	}

	public boolean init() {
		if (!initializing) {
			logger.log(Level.INFO, " *** Requested a fresh initialization with jniInit() ***");
			initializing = true;
			//check jniInitCatboostContext() return value, if an error occurs, jniInitCatboostContext() return value != 0
			if (jniInitCatboostContext() != 0) {
				initializing = false;
				initialized = false;
				logger.log(Level.SEVERE, " *** jniInit() ERROR ***");
				return false;
			}
			initializing = false;
			initialized = true;
		} else {
			logger.log(Level.INFO, " *** Requested initialization with jniInit() while already initializing ***");
		}
		return true;
	}


	public float detectContext(float[] inputValueNormal) {
		if (!initialized) {
			throw new IllegalStateException("*** CatBoostContext is not initialized, use jniInit() ***");
		}
		return jniRunCatboostContext(inputValueNormal);
	}


	public boolean deInit() {
		//check jniDeInitCatboostContext() return value,
		//if an error occurs, jniDeInitCatboostContext() return value != 0
		if (jniDeInitCatboostContext() != 0) {
			// A failed deInit leaves the instance marked initialized.
			return false;
		}
		initialized = false;
		return true;
	}
}

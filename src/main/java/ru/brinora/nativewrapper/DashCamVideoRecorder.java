/*
 * Drives two independent native video recorders, primary and secondary, through static init,
 * record and deInit calls. Each side has its own static initialized and initializing flags, shared
 * across the process. The record methods are instance methods but check those same flags, throwing
 * IllegalStateException until that side's init has succeeded. Init reads a DashCamBuilder and
 * picks one of three native overloads from its recording-method and backend numbers, where -1
 * means unset. A zero native result means success.
 */
package ru.brinora.nativewrapper;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class DashCamVideoRecorder {

	private static final Logger logger = Logger.getLogger(DashCamVideoRecorder.class.getName());
	/**
	 * Set only by a successful init and cleared by a failed init or a successful deInit.
	 */
	private static boolean initializedPrimary = false;
	private static boolean initializingPrimary = false;
	private static boolean initializedSecondary = false;
	private static boolean initializingSecondary = false;
	/**
	 * Each recorder has three overloads: full parameters, fps and directory only, or max image
	 * size, directory and backend.
	 */
	private static native int jniInitVideoRecorderPrimary(int maxImageSize, int fps, String videoDirectory, int recordingMethodNumber, int backendNumber);

	private static native int jniInitVideoRecorderPrimary(int fps, String videoDirectory);

	private static native int jniInitVideoRecorderPrimary(int maxImageSize, String videoDirectory, int backendNumber);

	private static native int jniInitVideoRecorderSecondary(int maxImageSize, int fps, String videoDirectory, int recordingMethodNumber, int backendNumber);

	private static native int jniInitVideoRecorderSecondary(int fps, String videoDirectory);

	private static native int jniInitVideoRecorderSecondary(int maxImageSize, String videoDirectory, int backendNumber);

	private static native int jniDeInitPrimaryRecorder();

	private static native int jniDeInitSecondaryRecorder();

	private static native int jniRecordPrimaryVideoFrame(long inputBitmapAddr);

	private static native int jniRecordSecondaryVideoFrame(long inputBitmapAddr);

	/**
	 * Both numbers -1 selects the fps-and-directory overload. A set recording method selects the
	 * full overload, passing the backend even if it is -1. Otherwise only the backend is set, and
	 * the max-image-size overload ignores fps. The builder defaults of 3 and 2 choose the full
	 * overload; setRecordingMethodNumber(-1) alone keeps backend 2 and selects the third overload.
	 */
	private static int initPrimaryVideoRecorder(DashCamBuilder builder) {
		int result;
		int recording_method_number = builder.getRecordingMethodNumber();
		int backend_recorder = builder.getBackendNumber();
		int fps = builder.getFps();
		int maximageSize = builder.getMaxImageSize();
		String videodir = builder.getVideoDirectory();
		if (recording_method_number == -1 && backend_recorder == -1) {
			result = jniInitVideoRecorderPrimary(fps, videodir);
			logger.log(Level.INFO, " *** Use VideoRecorder Primary Standard impl ***");
		} else if (recording_method_number != -1) {
			result = jniInitVideoRecorderPrimary(maximageSize, fps, videodir, recording_method_number,
					backend_recorder);
			logger.log(Level.INFO, " *** Use VideoRecorder Primary Fudeil impl backend and recording ***");
		} else {
			result = jniInitVideoRecorderPrimary(maximageSize, videodir, backend_recorder);
			logger.log(Level.INFO, " *** Use VideoRecorder Primary Fudeil impl only backend ***");
		}
		return result;
	}

	/**
	 * Applies the same selection rules as the primary side to the secondary native recorder.
	 */
	private static int initSecondaryVideoRecorder(DashCamBuilder builder) {
		int result;
		int recording_method_number = builder.getRecordingMethodNumber();
		int backend_recorder = builder.getBackendNumber();
		int maximageSize = builder.getMaxImageSize();
		int fps = builder.getFps();
		String videodir = builder.getVideoDirectory();

		if (recording_method_number == -1 && backend_recorder == -1) {
			result = jniInitVideoRecorderSecondary(fps, videodir);
			logger.log(Level.INFO, " *** Use VideoRecorder Secondary Standard impl ***");
		} else if (recording_method_number != -1) {
			result = jniInitVideoRecorderSecondary(maximageSize, fps, videodir, recording_method_number,
					backend_recorder);
			logger.log(Level.INFO, " *** Use VideoRecorder Secondary Fudeil impl backend and recording ***");
		} else {
			result = jniInitVideoRecorderSecondary(maximageSize, videodir, backend_recorder);
			logger.log(Level.INFO, " *** Use VideoRecorder Secondary Fudeil impl only backend ***");
		}
		return result;
	}

	public static boolean initPrimaryRecorder(DashCamBuilder builder) {
		if (!initializingPrimary) {
			logger.log(Level.SEVERE, " *** Requested a fresh initialization with jniInit() ***");
			// The initializing flag is cleared on both outcomes, so a call after a success runs
			// the native init again rather than being skipped.
			initializingPrimary = true;
			//check jniInitVideoRecorderPrimary() return value, if an error occurs, jniInitVideoRecorderPrimary() return value != 0
			if (initPrimaryVideoRecorder(builder) != 0) {
				initializingPrimary = false;
				initializedPrimary = false;
				// A failed init also clears initializedPrimary, so recording is refused even if an
				// earlier init had succeeded.
				return false;
			}
			initializingPrimary = false;
			initializedPrimary = true;
		} else {
			logger.log(Level.INFO, " *** Requested initialization with jniInit() while already initializing ***");
		}
		return true;
	}

	public static boolean initSecondaryRecorder(DashCamBuilder builder) {
		if (!initializingSecondary) {
			logger.log(Level.SEVERE, " *** Requested a fresh initialization with jniInit() ***");
			// Mirrors initPrimaryRecorder using the secondary flags.
			initializingSecondary = true;
			//check jniInitVideoRecorderSecondary() return value, if an error occurs, jniInitVideoRecorderSecondary() return value != 0
			if (initSecondaryVideoRecorder(builder) != 0) {
				initializingSecondary = false;
				initializedSecondary = false;
				return false;
			}
			initializingSecondary = false;
			initializedSecondary = true;
		} else {
			logger.log(Level.INFO, " *** Requested initialization with jniInit() while already initializing ***");
		}
		return true;
	}

	/**
	 * Deinit a primary recorder.
	 * @return TRUE is returns if deinitialization is successful.
	 */
	public static boolean deInitPrimaryRecorder() {
		//check jniDeInitPrimaryRecorder() return value, if an error occurs, jniDeInitPrimaryRecorder() return value != 0
		if (jniDeInitPrimaryRecorder() != 0) {
			// On failure the recorder stays marked initialized.
			return false;
		}
		initializedPrimary = false;
		return true;
	}

	/**
	 * Deinit a secondary recorder.
	 * @return TRUE is returns if deinitialization is successful.
	 */
	public static boolean deInitSecondaryRecorder() {
		//check jniDeInitSecondaryRecorder() return value, if an error occurs, jniDeInitSecondaryRecorder() return value != 0
		if (jniDeInitSecondaryRecorder() != 0) {
			return false;
		}
		initializedSecondary = false;
		return true;
	}

	/**
	 * Records a frame with the primary recorder.
	 * @param inputBitmapAddr native address of the frame.
	 * @return the result code of the native recorder.
	 */
	public int recordFramePrimary(long inputBitmapAddr) {
		// The flag is static, so this check passes for any instance once the primary recorder is
		// initialized.
		if (!initializedPrimary) {
			throw new IllegalStateException(" *** VideoRecorder Primary is not initialized, use jniInit() ***");
		}

		return jniRecordPrimaryVideoFrame(inputBitmapAddr);
	}

	/**
	 * Records a frame with the secondary recorder.
	 * @param inputBitmapAddr native address of the frame.
	 * @return the result code of the native recorder.
	 */
	public int recordFrameSecondary(long inputBitmapAddr) {
		if (!initializedSecondary) {
			throw new IllegalStateException(" *** VideoRecorder Secondary is not initialized, use jniInit() ***");
		}

		// The native result code is returned as is, without being interpreted here.
		return jniRecordSecondaryVideoFrame(inputBitmapAddr);
	}
}

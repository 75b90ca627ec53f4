package ru.brinora.nativewrapper;

/**
 * Wrapper class to provide parameters for DashCam initialization.
 */
public final class DashCamBuilder {
	private final int maxImageSize; //used by the native video recorder init
	private final String videoDirectory;
	private final int fps;
	/**
	 * -1 means unset. Which of the two numbers are -1 decides the native init variant.
	 */
	private final int recordingMethodNumber; //used by the native video recorder init, -1 if not set
	private final int backendNumber; //used by the native video recorder init, -1 if not set

	/**
	 * Private, so instances come only from Builder.create().
	 */
	private DashCamBuilder(int maxImageSize, int fps, String videoDirectory, int recordingMethodNumber, int backendNumber) {
		this.maxImageSize = maxImageSize;
		this.fps = fps;
		this.videoDirectory = videoDirectory;
		this.recordingMethodNumber = recordingMethodNumber;
		this.backendNumber = backendNumber;
	}

	/**
	 * Returns a maximum image size parameter
	 * @return a number which contains a maximum image size
	 */
	public int getMaxImageSize() {
		return maxImageSize;
	}

	/**
	 * Returns a fps parameter
	 * @return a number which contains a fps (frame per second)
	 */
	public int getFps() {
		return fps;
	}

	/**
	 * Returns a video directory for the native video recorder
	 * @return a string which contains a path to video directory
	 */
	public String getVideoDirectory() {
		return videoDirectory;
	}

	/**
	 * Returns a recording method number for the native video recorder
	 * @return a number which contain a recording method number
	 */
	public int getRecordingMethodNumber() {
		return recordingMethodNumber;
	}

	/**
	 * Returns a backend recorder number for the native video recorder
	 * @return a number which contain a backend recorder number
	 */
	public int getBackendNumber() {
		return backendNumber;
	}

	@Override
	public String toString() {
		return "DashCamBuilder{" +
			   "maxImageSize=" + maxImageSize +
			   ", fps=" + fps +
			   ", videoDirectory='" + videoDirectory + '\'' +
			   ", recording_method_number=" + recordingMethodNumber +
			   ", backend_number=" + backendNumber +
			   '}';
	}

	/**
	 * The class uses the 'Builder' creational pattern.
	 */
	public static class Builder {
		private final int maxImageSize; //used by the native video recorder init
		private final String videoDirectory;
		private final int fps;
		/**
		 * Both numbers start set, so a caller must pass -1 explicitly to pick another native init
		 * variant.
		 */
		private int recordingMethodNumber = 3; //used by the native video recorder init
		private int backendNumber = 2; //used by the native video recorder init

		/**
		 * The argument order here is size, directory, fps, which differs from the private
		 * constructor's order.
		 */
		public Builder(int maxImageSize, String videoDirectory, int fps) {
			this.maxImageSize = maxImageSize;
			this.videoDirectory = videoDirectory;
			this.fps = fps;
		}

		/**
		 * Sets a recording method number for the native video recorder
		 * @param recording_method a number which contain a recording method number, -1 to leave it unset
		 */
		public Builder setRecordingMethodNumber(int recording_method) {
			this.recordingMethodNumber = recording_method;
			return this;
		}

		/**
		 * Sets a backend recorder number for the native video recorder
		 * @param backend_recorder a number which contain a backend recorder number, -1 to leave it unset
		 */
		public Builder setBackendNumber(int backend_recorder) {
			this.backendNumber = backend_recorder;
			return this;
		}

		/**
		 * Creates an instance of {@link DashCamBuilder}
		 *
		 * @return Instance of {@link DashCamBuilder}
		 */
		public DashCamBuilder create() {
			// Passes fps before videoDirectory to match the private constructor.
			return new DashCamBuilder(maxImageSize, fps, videoDirectory, recordingMethodNumber, backendNumber);
		}
	}
}

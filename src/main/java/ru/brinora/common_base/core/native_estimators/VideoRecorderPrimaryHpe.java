/*
 * Drives the primary dashcam stream of the native DashCamVideoRecorder. initializeRecorder makes
 * sure the video directory exists, loads the native library and starts the primary recorder from
 * the DashCamBuilder settings. recordFrame then hands each frame's native Mat address to it, and
 * flush shuts the primary recorder down. stopWriting only raises a volatile flag that recordFrame
 * checks first, so frames are refused after it while the recorder stays open until flush.
 */
package ru.brinora.common_base.core.native_estimators;

import java.io.File;
import java.util.Objects;

import org.opencv.core.Mat;

import ru.brinora.common_base.Timber;
import ru.brinora.common_base.core.system.LibraryLoader;
import ru.brinora.common_base.video.dashcam.VideoRecorder;
import ru.brinora.nativewrapper.DashCamBuilder;
import ru.brinora.nativewrapper.DashCamVideoRecorder;

public class VideoRecorderPrimaryHpe implements VideoRecorder<Mat> {
    private final LibraryLoader libraryLoader;
    /**
     * Volatile so a stop from one thread is seen by recordFrame on another without locking; once
     * set, it is never cleared.
     */
    private volatile boolean isCanceled;

    private DashCamVideoRecorder videoRecorder;

    public VideoRecorderPrimaryHpe(LibraryLoader libraryLoader) {
        this.libraryLoader = libraryLoader;
    }

    public boolean initializeRecorder(String libPath, DashCamBuilder dashCamBuilder) {
        final File baseDir = new File(dashCamBuilder.getVideoDirectory());
        // A directory that cannot be created is only logged; initialization continues and the
        // native result decides the return value.
        if (!baseDir.exists() && !baseDir.mkdirs()) {
            Timber.w("Failed to create folder " + dashCamBuilder.getVideoDirectory());
        }

        libraryLoader.loadLibraryFile(libPath);

        if (videoRecorder == null) {
            videoRecorder = new DashCamVideoRecorder();
        }

        final boolean isInitialized = DashCamVideoRecorder.initPrimaryRecorder(dashCamBuilder);

        if (isInitialized) {
            Timber.i("*** jniInit() VideoRecorder Primary OK ***");
        } else {
            Timber.i("*** jniInit() VideoRecorder Primary ERROR ***");
        }
        return isInitialized;
    }

    @Override
    public boolean isCanceled() {
        return isCanceled;
    }

    @Override
    public void stopWriting() {
        this.isCanceled = true;
    }

    @Override
    public void flush() {
        synchronized (this) {

            if (videoRecorder != null) {
                // Skipped if initializeRecorder never created the wrapper.
                if (DashCamVideoRecorder.deInitPrimaryRecorder()) {
                    Timber.i(" *** jniDeInit() VideoRecorder OK ***");
                } else {
                    Timber.i(" *** jniDeInit() VideoRecorder ERROR ***");
                }
            }
        }
    }

    @Override
    public void recordFrame(Mat frame) {
        if (isCanceled) {
            Timber.i("DashCamera writer was already stopped!");
            return;
        }
        // Fails fast with a NullPointerException when a frame arrives before initializeRecorder.
        Objects.requireNonNull(videoRecorder, "VideoRecorderPrimary not initialized");
        final long matAddr = frame.getNativeObjAddr();
        // The native write and flush are serialized through the instance lock, and exceptions from
        // the write are logged rather than thrown.
        synchronized (this) {
            try {
                videoRecorder.recordFramePrimary(matAddr);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }
}

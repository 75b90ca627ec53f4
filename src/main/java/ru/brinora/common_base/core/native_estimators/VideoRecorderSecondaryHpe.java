/*
 * Drives the secondary dashcam stream of the native DashCamVideoRecorder. It works like the
 * primary recorder but is throttled: initializeRecorder also builds a FrameSkipper from the
 * builder's fps. recordFrame writes a frame only when that skipper does not ask to skip it at the
 * current time. stopWriting sets a volatile flag that makes recordFrame refuse frames. flush shuts
 * the secondary recorder down under the instance lock, which also guards each write.
 */
package ru.brinora.common_base.core.native_estimators;

import java.io.File;
import java.util.Objects;

import org.opencv.core.Mat;

import ru.brinora.common_base.Timber;
import ru.brinora.common_base.core.system.LibraryLoader;
import ru.brinora.common_base.utils.DateUtils;
import ru.brinora.common_base.utils.FrameSkipper;
import ru.brinora.common_base.video.dashcam.VideoRecorder;
import ru.brinora.nativewrapper.DashCamBuilder;
import ru.brinora.nativewrapper.DashCamVideoRecorder;

public class VideoRecorderSecondaryHpe implements VideoRecorder<Mat> {
    private final LibraryLoader libraryLoader;
    /**
     * Replaced on every initializeRecorder call, so re-initializing starts with a fresh skipper.
     */
    private FrameSkipper frameSkipper;
    private volatile boolean isCanceled;

    private DashCamVideoRecorder videoRecorder;

    public VideoRecorderSecondaryHpe(LibraryLoader libraryLoader) {
        this.libraryLoader = libraryLoader;
    }

    public boolean initializeRecorder(String libPath, DashCamBuilder dashCamBuilder) {
        // Created before the native init, so it exists even when the native recorder fails to
        // start.
        frameSkipper = new FrameSkipper(dashCamBuilder.getFps(), 1000L, false);
        Timber.i("Initialize recorder: " + dashCamBuilder);

        final File baseDir = new File(dashCamBuilder.getVideoDirectory());
        if (!baseDir.exists() && !baseDir.mkdirs()) {
            Timber.w("Failed to create folder " + dashCamBuilder.getVideoDirectory());
        }

        libraryLoader.loadLibraryFile(libPath);

        if (videoRecorder == null) {
            videoRecorder = new DashCamVideoRecorder();
        }

        final boolean isInitialized = DashCamVideoRecorder.initSecondaryRecorder(dashCamBuilder);
        if (isInitialized) {
            Timber.i("*** jniInit() VideoRecorder Secondary OK ***");
        } else {
            Timber.i("*** jniInit() VideoRecorder Secondary ERROR ***");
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
                if (DashCamVideoRecorder.deInitSecondaryRecorder()) {
                    Timber.i(" *** jniDeInit() VideoRecorder OK ***");
                } else {
                    Timber.i(" *** jniDeInit() VideoRecorder ERROR ***");
                }
            }
        }
    }

    private boolean canWriteFrame() {
        // Throws NullPointerException when recordFrame runs before initializeRecorder.
        Objects.requireNonNull(frameSkipper, "VideoRecorderSec not initialized");
        // The skip decision uses wall-clock milliseconds and is made outside the instance lock.
        return !frameSkipper.canSkipFrame(DateUtils.getCurrentDateInMs());
    }


    @Override
    public void recordFrame(Mat frame) {
        if (isCanceled) {
            Timber.i("DashCamera writer was already stopped!");
        } else {
            // Frames the skipper rejects are dropped silently, without logging or reaching the
            // native side.
            if (canWriteFrame()) {
                final long matAddr = frame.getNativeObjAddr();
                synchronized (this) {
                    try {
                        // Write exceptions are logged, not thrown, and the lock keeps the write
                        // from overlapping flush.
                        videoRecorder.recordFrameSecondary(matAddr);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            }
        }
    }
}

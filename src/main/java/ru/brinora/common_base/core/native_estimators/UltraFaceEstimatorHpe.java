/*
 * Adapts the native UltraFace face detector to the FaceDetector interface. init loads the native
 * library and the model at faceModelPath under the instance lock. detectFaces runs the native
 * detector on one Mat and turns each HeadPoseGaze result into a FaceRecognition with a clamped
 * rectangle, and close delegates to deInitialize. Only the native call sits inside the lock; the
 * conversion runs after it is released, on a list local to the call. Failures and empty detections
 * both return the shared EMPTY_FACES list.
 */
package ru.brinora.common_base.core.native_estimators;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;

import ru.brinora.common_base.Timber;
import ru.brinora.common_base.core.system.LibraryLoader;
import ru.brinora.common_base.danger_recognizer.face_detector.FaceDetector;
import ru.brinora.common_base.danger_recognizer.face_detector.FaceRecognition;
import ru.brinora.common_base.danger_recognizer.face_detector.FaceRecognizer;
import ru.brinora.common_base.utils.DateUtils;
import ru.brinora.common_base.utils.ExtensionUtilsKt;
import ru.brinora.nativewrapper.HeadPoseGaze;
import ru.brinora.nativewrapper.Rect;
import ru.brinora.nativewrapper.UltraFace;

public final class UltraFaceEstimatorHpe implements FaceDetector {
    private final LibraryLoader libraryLoader;
    private final String nativeLibraryPath;
    private final String faceModelPath;
    private UltraFace ultraFace;

    public UltraFaceEstimatorHpe(LibraryLoader libraryLoader,
                                 String nativeLibraryPath,
                                 String faceModelPath) {
        this.libraryLoader = libraryLoader;
        this.nativeLibraryPath = nativeLibraryPath;
        this.faceModelPath = faceModelPath;
    }

    @Override
    public boolean init() {
        synchronized (this) {
            final long timeInitStart = DateUtils.getCurrentDateInMs();
            libraryLoader.loadLibraryFile(nativeLibraryPath);

            if (ultraFace == null) {
                ultraFace = new UltraFace();
            }

            try {
                boolean result = ultraFace.init(faceModelPath);
                if (result)
                    Timber.i(" *** jniInit() UltraFace OK ***");
                else
                    Timber.i(" *** jniInit() UltraFace ERROR ***");

                final long timeInit = DateUtils.getCurrentDateInMs() - timeInitStart;
                ExtensionUtilsKt.logI(() -> "Init UltraFace (" + faceModelPath + "): " + timeInit + " ms");
                return result;
            } catch (Exception e) {
                Timber.e(e);
                return false;
            }
        }
    }

    public void deInitialize() {
        synchronized (this) {
            if (ultraFace != null) {
                if (ultraFace.deInit()) {
                    Timber.i(" *** jniDeInit() UltraFace OK ***");
                } else {
                    Timber.i(" *** jniDeInit() UltraFace ERROR ***");
                }
            }
        }
    }

    @Override
    public List<FaceRecognition> detectFaces(Mat mat) {
        // Read before taking the lock, since it only touches the caller's Mat.
        final long nativeObjAddr = mat.getNativeObjAddr();
        final List<HeadPoseGaze> headPoseGazeList;
        synchronized (this) {
            // The timing is logged in finally, so the elapsed time is reported on both success and
            // failure.
            long timeInitStart = DateUtils.getDateNowNano();
            try {
                headPoseGazeList = ultraFace.detectFaces(nativeObjAddr);
            } catch (Throwable thr) {
                Timber.e(thr);
                // Returning from inside try still runs the finally block before leaving.
                return FaceRecognizer.Companion.getEMPTY_FACES();
            } finally {
                long timeInfer = DateUtils.calcElapsedMsFromNano(timeInitStart);
                ExtensionUtilsKt.logI(() -> "Time detect UltraFace: " + timeInfer + " ms");
            }
        }

        if (headPoseGazeList.isEmpty()) {
            return FaceRecognizer.Companion.getEMPTY_FACES();
        } else {
            final List<FaceRecognition> result = new ArrayList<>();
            for (HeadPoseGaze descr : headPoseGazeList) {
                // Only left and top are clamped to 0, and width and height are measured from the
                // clamped values: left=-4 with right=40 gives left=0 and width=40. Right and
                // bottom pass through unchanged.
                final int left = Math.max(descr.getLeft(), 0);
                final int top = Math.max(descr.getTop(), 0);
                result.add(new FaceRecognition(descr.getConfidence(),
                        new Rect(left, top,
                                descr.getRight() - left,
                                descr.getBottom() - top)
                ));
            }
            return result;
        }
    }

    @Override
    public void close() {
        // close and deInitialize are the same teardown; either one skips the native call when init
        // never created the wrapper.
        deInitialize();
    }
}

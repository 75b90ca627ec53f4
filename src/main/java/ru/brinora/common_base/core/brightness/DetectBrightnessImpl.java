/*
 * Resolves frame brightness for the face region. Frames lit by the camera LEDs or with empty face
 * bounds are skipped. Otherwise the OpenCV Mat is cropped to the bounds clamped to the frame,
 * converted to a BufferedImage and passed to DetectBrightness. The crop rectangle is a field that
 * is reused and overwritten on every call.
 */
package ru.brinora.common_base.core.brightness;

import java.awt.image.BufferedImage;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

import ru.brinora.common_base.Timber;
import ru.brinora.common_base.danger_recognizer.cam_exposure.ImageExposure;
import ru.brinora.common_base.utils.DateUtils;
import ru.brinora.common_base.utils.ImageUtils;

final public class DetectBrightnessImpl implements ResolveBrightnessCommand {

    private final Rect cropAreaFace = new Rect();
    private final DetectBrightness detectBrightness = new DetectBrightness();

    @Override
    public Brightness getBrightness(Mat mat, ImageExposure imageExposure, ru.brinora.nativewrapper.Rect bounds) {
        if (imageExposure.getLedState() > 0 || bounds.empty()) {
            Timber.i("Camera LEDs > 0 or face ROI empty");
            return Brightness.Companion.getDefaultBrightness();
        }


        long timeStartNs = DateUtils.getDateNowNano();

        boolean isCropImage = false;

        // Cropping happens only when the bounds size differs from the frame size. Example: a 640
        // by 480 frame with bounds x = -10, y = 20, 100 by 500 gives x = 0, y = 20, width min(100,
        // 640) - 0 = 100, height min(520, 480) - 20 = 460.
        if (!bounds.empty() && (mat.width() != bounds.width || mat.height() != bounds.height)) {
            cropAreaFace.x = Math.max(bounds.x, 0);     //Вдруг рект за границами экрана?
            cropAreaFace.y = Math.max(bounds.y, 0);
            final int rightBorder = Math.min(cropAreaFace.x + bounds.width, mat.width());
            final int bottomBorder = Math.min(cropAreaFace.y + bounds.height, mat.height());

            cropAreaFace.width = rightBorder - cropAreaFace.x;
            cropAreaFace.height = bottomBorder - cropAreaFace.y;

            try {
                // The two-argument Mat constructor makes a region view over the source data; if it
                // throws, the full frame is measured instead.
                mat = new Mat(mat, cropAreaFace);

                isCropImage = true;
            } catch (Exception e) {
                Timber.e(e);

                Timber.e("Failed crop area face: " + cropAreaFace);
            }
        }

        BufferedImage croppedBi = ImageUtils.createBufferedImage(mat);
        Brightness result;

        if (croppedBi != null) {
            //Получить освещение
            result = detectBrightness.detect(croppedBi);

            croppedBi.flush();
        } else {
            // A failed conversion from Mat yields the default Brightness.
            result = Brightness.Companion.getDefaultBrightness();
        }

        // Only the crop view created here is released; the caller's Mat is left to the caller.
        if (isCropImage) mat.release();

        long timeEndMs = DateUtils.calcElapsedMsFromNano(timeStartNs);
        Timber.i("Time bright detector: " + timeEndMs + " ms");

        return result;
    }
}

/*
 * Maps face rectangles found on a scaled and possibly cropped frame back into original-frame
 * pixels, and maps landmark points the other way. restoreAbsoluteArea multiplies by the
 * ImageSettings scale, adds the crop origin when a crop is set, then clamps the result into the
 * original size. scaleDownLandmarks subtracts the crop origin and divides by the same scale. The
 * class holds no state and cannot be instantiated.
 */
package ru.brinora.common_base.danger_recognizer.face_detector;

import java.util.List;

import org.opencv.core.Mat;

import ru.brinora.common_base.camera.entity.Size;
import ru.brinora.common_base.models.ImageSettings;
import ru.brinora.nativewrapper.Point;
import ru.brinora.nativewrapper.Rect;

public final class RestoreFaceRectUtils {
    private RestoreFaceRectUtils() {
    }

    /**
     * Returns with dst untouched when any input is null or empty, so the caller's rect then skips
     * bounds alignment. srcRect may be the same object as dst, because every argument to dst.set
     * is read before set runs.
     */
    private static void restoreUncroppedAbsoluteArea(Rect dst, Rect cropBodyRect, Rect srcRect,
                                                     Size originalSize) {
        if (dst == null || srcRect.empty() || cropBodyRect == null || cropBodyRect.empty()) {
            return;
        }

        int maxOriginalWidth = originalSize.getWidth();
        int maxOriginalHeight = originalSize.getHeight();

        // First translate the gathered rect according to the reference point
        dst.set(Math.min(cropBodyRect.x + srcRect.x, maxOriginalWidth),
                Math.min(cropBodyRect.y + srcRect.y, maxOriginalHeight),
                srcRect.width, srcRect.height);
        // Now we adjust it if it still exceeds the maximum possible limit
        alignMeasurements(maxOriginalWidth, maxOriginalHeight, dst);
    }

    /**
     * Shrinks width and height to the bounds, then moves the origin back only when the far edge
     * overflows. Example: bound 100 and x 80 with width 50 gives x 50; with width 130 it gives
     * width 100 and x 0.
     */
    private static void alignMeasurements(int maxOriginalWidth, int maxOriginalHeight, Rect dst) {
        int rectWidth = Math.min(maxOriginalWidth, dst.width);
        int rectHeight = Math.min(maxOriginalHeight, dst.height);

        // Shift the rectangle back inside the bounds if it extends past them
        dst.set(
            dst.x + rectWidth > maxOriginalWidth ? Math.max(0, maxOriginalWidth - rectWidth) : dst.x,
            dst.y + rectHeight > maxOriginalHeight ? Math.max(0, maxOriginalHeight - rectHeight) : dst.y,
            rectWidth,
            rectHeight
        );
    }

    public static void alignMeasurements(Mat originalFrame, Rect dst) {
        alignMeasurements(originalFrame.width(), originalFrame.height(), dst);
    }

    /**
     * The int casts truncate toward zero, so with scale 1.5 a value of 15 becomes 22.
     */
    private static void unscaleRect(Rect src, Rect dst, float scale) {
        dst.set((int) (src.x * scale), (int) (src.y * scale), (int) (src.width * scale),
                (int) (src.height * scale));
    }

    public static Rect restoreAbsoluteArea(ImageSettings imageSettings, Rect face) {
        Rect res = new Rect();
        if (face.empty()) {
            return res;
        }

        // Example: scale 2 turns face (10, 20, 30, 40) into (20, 40, 60, 80); a crop origin of
        // (100, 50) then moves it to (120, 90).
        unscaleRect(face, res, imageSettings.getScale());

        Size originalSize = imageSettings.getOriginalSize();
        if (imageSettings.isCroppedAreaNonEmpty()) {
            restoreUncroppedAbsoluteArea(res, imageSettings.getCropBodyRect(), res, originalSize);
        } else {
            alignMeasurements(originalSize.getWidth(), originalSize.getHeight(), res);
        }

        return res;
    }

    /**
     * Works in place and in the opposite direction: subtract the crop origin, floored at 0, then
     * divide by scale. Example: scale 2, crop x 100, x 300 gives 100.
     */
    public static void scaleDownLandmarks(List<Point> landmarks, ImageSettings imageSettings) {
        float scale = imageSettings.getScale();
        landmarks.forEach(it -> {
            if (imageSettings.isCroppedAreaNonEmpty()) {
                Rect reference = imageSettings.getCropBodyRect();
                it.x = Math.max(it.x - reference.x, 0);
                it.y = Math.max(it.y - reference.y, 0);
            }

            // With a scale of 0, a nonzero coordinate gives an infinite float, which the int cast
            // turns into Integer.MAX_VALUE.
            it.x = (int) ((float) it.x / scale);
            it.y = (int) ((float) it.y / scale);
        });
    }
}

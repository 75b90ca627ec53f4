/*
 * Measures how bright a frame is by converting it to 8-bit grayscale and counting the pixels whose
 * level falls between LOW_RANGE and HIGH_RANGE. detect returns that count divided by the frame
 * area as a Brightness, together with the fixed BASE_RATIO and the time spent in milliseconds.
 * Instances keep no state between calls.
 */
package ru.brinora.common_base.core.brightness;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import ru.brinora.common_base.utils.DateUtils;

/**
 * Определение освещения на кадре
 */
final public class DetectBrightness {
    /**
     * Base ratio against a control image
     */
    public static final float BASE_RATIO = 0.098849826f;

    /**
     * Grey bit range   [251-255]
     */
    private static final int LOW_RANGE = 251;
    private static final int HIGH_RANGE = 255;

    private static final int W = 480;
    private static final int H = 480;

    private static final int PIXELS_NUM = W * H;

    private static final int THRESHOLD = 22775;   //pixels_num * ratio (255 is the max)

    /**
     * Get Grayscale version of an image
     *
     * @param original          Original image
     * @return grayScaleImage
     */
    private BufferedImage getGrayscaleImage(BufferedImage original) {
        // The grayscale copy has a single band and the source width and height.
        BufferedImage grayScaleImage = new BufferedImage(original.getWidth(), original.getHeight(),
                BufferedImage.TYPE_BYTE_GRAY);

        WritableRaster originalWr = original.getRaster();
        WritableRaster grayscaleWr = grayScaleImage.getRaster();

        for (int x = 0; x < originalWr.getWidth(); x++) {
            for (int y = 0; y < originalWr.getHeight(); y++) {
                //get pixel value
                int pixelValue = originalWr.getSample(x, y, 0);
                // For three or more bands, the band-0 sample is replaced by a luma value from
                // getRGB with weights 0.299, 0.587 and 0.114. For example, pure red (255, 0, 0)
                // gives round(76.245) = 76 and white gives 255. One- or two-band images keep band
                // 0 as is.
                if (originalWr.getNumBands() >= 3) {
                    int rgb = original.getRGB(x, y);
                    pixelValue = (int) Math.round(0.299 * ((rgb >> 16) & 0xFF)
                            + 0.587 * ((rgb >> 8) & 0xFF) + 0.114 * (rgb & 0xFF));
                }
                grayscaleWr.setSample(x, y, 0, pixelValue);
            }
        }

        grayScaleImage.setData(grayscaleWr);

        return grayScaleImage;
    }

    /**
     * Detect brightness
     *
     * @param image             Frame
     * @return brightness for camera frame
     */
    public Brightness detect(BufferedImage image) {
        final int w = image.getWidth();
        final int h = image.getHeight();

        // A zero-width or zero-height frame returns the default Brightness before any conversion,
        // which also avoids dividing by zero below.
        if (w == 0 || h == 0)
            return Brightness.Companion.getDefaultBrightness();

        final float baseRatio = BASE_RATIO;

        long timeStartNs = DateUtils.getDateNowNano();

        BufferedImage grayIm = getGrayscaleImage(image);

        WritableRaster raster = grayIm.getRaster();
        int matchesPx = 0;
        for (int x = 0; x < raster.getWidth(); x++) {
            for (int y = 0; y < raster.getHeight(); y++) {


                int pixelValue = raster.getSample(x, y, 0);

                // Both ends are inclusive, so levels 251 through 255 match.
                if (pixelValue >= LOW_RANGE && pixelValue <= HIGH_RANGE)
                    matchesPx++;

            }
        }

        grayIm.flush();                         // Dispose image data

        long timeEndMs = DateUtils.calcElapsedMsFromNano(timeStartNs);

        // Example: a 480 by 480 frame with 23040 matching pixels gives a ratio of 23040 / 230400 =
        // 0.1.
        return new Brightness(
            matchesPx/(float)(w * h),
            baseRatio,
            timeEndMs
        );
    }

}

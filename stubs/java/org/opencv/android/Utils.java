package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * STAND-IN for org.opencv.android.Utils of the OpenCV Android SDK, whose native half needs
 * Android's bitmap library: the two calls the code makes, done in Java over the pixel arrays.
 * As in the SDK, bitmapToMat gives an RGBA CV_8UC4 Mat, and matToBitmap takes a CV_8UC1, CV_8UC3
 * (RGB) or CV_8UC4 (RGBA) Mat of the bitmap's size.
 */
public final class Utils {

    private Utils() {}

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] data = new byte[w * h * 4];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            data[i * 4] = (byte) (c >> 16);
            data[i * 4 + 1] = (byte) (c >> 8);
            data[i * 4 + 2] = (byte) c;
            data[i * 4 + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = mat.cols(), h = mat.rows();
        if (w != bmp.getWidth() || h != bmp.getHeight() || mat.depth() != CvType.CV_8U) {
            throw new IllegalArgumentException("Mat " + mat + " does not fit the bitmap");
        }
        Mat rgba = new Mat();
        switch (mat.channels()) {
            case 1: Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA); break;
            case 3: Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA); break;
            default: mat.copyTo(rgba);
        }
        byte[] data = new byte[w * h * 4];
        rgba.get(0, 0, data);
        rgba.release();
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            px[i] = (data[i * 4 + 3] & 0xFF) << 24 | (data[i * 4] & 0xFF) << 16
                    | (data[i * 4 + 1] & 0xFF) << 8 | (data[i * 4 + 2] & 0xFF);
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }
}

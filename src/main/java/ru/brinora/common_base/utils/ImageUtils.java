/*
 * Converts between OpenCV Mat and AWT BufferedImage by passing through in-memory JPEG bytes, so
 * each conversion goes through lossy JPEG encoding.
 */
package ru.brinora.common_base.utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;

import ru.brinora.common_base.Timber;

/**
 * Набор общих утилит цифровой обработки изображений.
 *
 */
public final class ImageUtils {

  private ImageUtils() {}

  public static BufferedImage createBufferedImage(Mat source) {
    final MatOfByte bytemat = new MatOfByte();
    Imgcodecs.imencode(".jpg", source, bytemat);
    byte[] bytes = bytemat.toArray();

    BufferedImage img = null;
    try (InputStream in = new ByteArrayInputStream(bytes)) {
      // ImageIO.read returns null when no reader accepts the data, and IOExceptions are logged
      // rather than thrown, so callers must expect null.
      img = ImageIO.read(in);
    } catch (IOException e) {
      Timber.e(e);
    } finally {
      bytemat.release();
    }
    return img;
  }

  public static Mat bufferedImage2Mat(BufferedImage image) throws IOException {
    try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
      ImageIO.write(image, "jpg", byteArrayOutputStream);
      MatOfByte mat = new MatOfByte(byteArrayOutputStream.toByteArray());
      try {
        return Imgcodecs.imdecode(mat, Imgcodecs.IMREAD_UNCHANGED);
      } finally {
        // This releases only the temporary encoded buffer; the Mat returned by imdecode is
        // separate and belongs to the caller.
        mat.release();
      }
    }
  }
}

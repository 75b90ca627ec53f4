package ru.brinora.common_base.utils;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import ru.brinora.common_base.models.ImageSizeData;

/**
 * Утилиты создания масштабированного образа.
 *
 */
public final class ImageSizeUtils {

  /**
   * One shared sink for overloads whose callers do not need size data. Every such call writes into
   * this instance.
   */
  private static final ImageSizeData UNUSED_OUTPUT = new ImageSizeData();

  private ImageSizeUtils() {}

  public static Mat createSizedMat(Mat source, int maxBorderSize) {
    return createSizedMat(source, maxBorderSize, UNUSED_OUTPUT);
  }

  /**
   * When both sides fit, source itself is returned, not a copy, so changes to the result also
   * change source.
   */
  public static Mat createSizedMat(Mat source, int maxBorderSize, ImageSizeData outputSizeData) {
    int sourceWidth = source.width();
    int sourceHeight = source.height();
    Mat sized;
    if (sourceWidth <= maxBorderSize && sourceHeight <= maxBorderSize) {
      sized = source;
      outputSizeData.setOriginal(sourceWidth, sourceHeight);
    } else {
      sized = new Mat();
      sizeMat(source, sized, maxBorderSize, outputSizeData);
    }
    return sized;
  }

  /**
   * Unlike createSizedMat, this always returns a new Mat, even when no resize is needed.
   */
  public static Mat createSizedMatOrNew(Mat source, int maxBorderSize) {
    int sourceWidth = source.width();
    int sourceHeight = source.height();
    Mat sized;
    if (sourceWidth <= maxBorderSize && sourceHeight <= maxBorderSize) {
      sized = source.clone();
    } else {
      sized = new Mat();
      sizeMat(source, sized, maxBorderSize, UNUSED_OUTPUT);
    }
    return sized;
  }

  /**
   * Метод вычисляет пропроции сжимаемого изображения, сохраняет в
   * коэффициенты в данных изображения и создает новый масштабированный образ
   * @param source растр, данные о размерах которого будут использоваться для построения сжатого образа
   * @param target растр, в который будут записаны масштабированные данные. Существующие данные будут перезаписаны.
   * @param maxBorderSize максимально допустимый размер большей стороны
   */
  private static void sizeMat(Mat source, Mat target, int maxBorderSize, ImageSizeData outputSizeData) {
    int sourceWidth = source.width();
    int sourceHeight = source.height();
    if (sourceWidth <= maxBorderSize && sourceHeight <= maxBorderSize) {
      outputSizeData.setOriginal(sourceWidth, sourceHeight);
    } else {
      float scale;
      int targetWidth;
      int targetHeight;
      // The longer side is fitted to maxBorderSize and the other keeps the aspect ratio. For
      // example, 1000x500 with 250 gives scale 4 and 250x125.
      if (sourceWidth > sourceHeight) {
        scale = sourceWidth / (float) maxBorderSize;
        targetWidth = maxBorderSize;
        // The cast truncates, so the short side rounds down.
        targetHeight = (int) (sourceHeight / scale);
      } else {
        scale = sourceHeight / (float) maxBorderSize;
        targetHeight = maxBorderSize;
        targetWidth = (int) (sourceWidth / scale);
      }

      // scale is source size over target size, so 4 means the original is four times larger.
      outputSizeData.setOriginal(targetWidth, targetHeight, scale);

      // INTER_AREA suits shrinking, the only case that reaches this call.
      Imgproc.resize(source, target, outputSizeData.getSize(),
          0, 0, Imgproc.INTER_AREA);
    }
  }
}

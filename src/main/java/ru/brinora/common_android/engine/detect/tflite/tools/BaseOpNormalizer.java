/*
 * Turns packed pixel ints into three floats per pixel, written at the buffer's current position.
 * The caller therefore rewinds the buffer once per batch and calls this once per image, in batch
 * order.
 */
package ru.brinora.common_android.engine.detect.tflite.tools;

import java.nio.ByteBuffer;

import ru.brinora.common_base.models.Size;

/**
 * Writes ARGB pixels into a model input as RGB floats (value - mean) / std.
 */
public final class BaseOpNormalizer implements OpNormalizer {

    private final float mean;
    private final float std;

    private BaseOpNormalizer(float mean, float std) {
        this.mean = mean;
        this.std = std;
    }

    public static OpNormalizer createFloat(float mean, float std) {
        return new BaseOpNormalizer(mean, std);
    }

    @Override
    public void convertBitmapToByteBuffer(ByteBuffer imgData, int[] intValues, Size<Integer> inputSize) {
        int count = inputSize.getWidth() * inputSize.getHeight();
        for (int i = 0; i < count; i++) {
            int pixel = intValues[i];
            // Alpha is skipped; with mean 0 and std 255, a channel value of 128 becomes about
            // 0.502 and 255 becomes 1.0.
            imgData.putFloat(((pixel >> 16 & 0xFF) - mean) / std);
            imgData.putFloat(((pixel >> 8 & 0xFF) - mean) / std);
            imgData.putFloat(((pixel & 0xFF) - mean) / std);
        }
    }
}

/*
 * Builds the mouth-open classifier on the classification base: RGB input scaled to 0..1, and one
 * recognition per class for each image.
 */
package ru.brinora.common_android.engine.detect.tflite.mouth_open;

import android.content.Context;

import ru.brinora.common_android.engine.detect.tflite.tools.Classifier;
import ru.brinora.common_android.engine.detect.tflite.tools.ModelInfo;
import ru.brinora.common_android.engine.detect.tflite.tools.TFLiteClassificationModelBase;

/** Mouth open classifier (last class = open). */
public final class TFLiteObjectDetectionAPIModelMouthOpenIgor extends TFLiteClassificationModelBase {

    private TFLiteObjectDetectionAPIModelMouthOpenIgor(Context context, ModelInfo modelInfo) {
        super(context, modelInfo);
    }

    /**
     * The constructor is private, so this is the only way to build one; it throws
     * UncheckedIOException when the model asset is absent.
     */
    public static Classifier create(Context context, ModelInfo modelInfo) {
        return new TFLiteObjectDetectionAPIModelMouthOpenIgor(context, modelInfo);
    }
}

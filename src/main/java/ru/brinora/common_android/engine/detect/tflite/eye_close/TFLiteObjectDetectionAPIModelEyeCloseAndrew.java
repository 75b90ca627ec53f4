/*
 * Builds an eye open/closed classifier on the classification base, so input is RGB scaled to 0..1
 * and each image yields one scored recognition per class.
 */
package ru.brinora.common_android.engine.detect.tflite.eye_close;

import android.content.Context;

import ru.brinora.common_android.engine.detect.tflite.tools.Classifier;
import ru.brinora.common_android.engine.detect.tflite.tools.ModelInfo;
import ru.brinora.common_android.engine.detect.tflite.tools.TFLiteClassificationModelBase;

/** Eye open/closed classifier. */
public final class TFLiteObjectDetectionAPIModelEyeCloseAndrew extends TFLiteClassificationModelBase {

    private TFLiteObjectDetectionAPIModelEyeCloseAndrew(Context context, ModelInfo modelInfo) {
        super(context, modelInfo);
    }

    /**
     * The constructor is private, so this is the only way to build one; it throws
     * UncheckedIOException when the model asset is absent.
     */
    public static Classifier create(Context context, ModelInfo modelInfo) {
        return new TFLiteObjectDetectionAPIModelEyeCloseAndrew(context, modelInfo);
    }
}

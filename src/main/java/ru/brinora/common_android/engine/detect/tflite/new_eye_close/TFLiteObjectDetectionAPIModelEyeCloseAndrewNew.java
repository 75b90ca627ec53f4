/*
 * Builds the eye-state classifier on the classification base: RGB input scaled to 0..1, and one
 * recognition per class for each image.
 */
package ru.brinora.common_android.engine.detect.tflite.new_eye_close;

import android.content.Context;

import ru.brinora.common_android.engine.detect.tflite.tools.ModelInfo;
import ru.brinora.common_android.engine.detect.tflite.tools.TFLiteClassificationModelBase;

/** Eye state classifier (softmax over the eye classes, class 0 = open). */
public final class TFLiteObjectDetectionAPIModelEyeCloseAndrewNew extends TFLiteClassificationModelBase {

    private TFLiteObjectDetectionAPIModelEyeCloseAndrewNew(Context context, ModelInfo modelInfo) {
        super(context, modelInfo);
    }

    /**
     * The constructor is private, so this is the only way in; it returns the concrete type rather
     * than Classifier and throws UncheckedIOException when the asset is absent.
     */
    public static TFLiteObjectDetectionAPIModelEyeCloseAndrewNew create(Context context, ModelInfo modelInfo) {
        return new TFLiteObjectDetectionAPIModelEyeCloseAndrewNew(context, modelInfo);
    }
}

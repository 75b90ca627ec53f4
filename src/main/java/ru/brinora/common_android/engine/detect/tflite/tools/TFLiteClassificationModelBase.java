/*
 * Fills in the hooks of the TF Lite batch runner for classifiers: input as RGB floats in 0..1, a
 * score array per batch slot, and a flat list of per-class recognitions read back from that array.
 */
package ru.brinora.common_android.engine.detect.tflite.tools;

import android.content.Context;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A model with one output of class scores per input image. Each image gives one recognition per
 * class, in class order, with the class score as confidence and the whole image as location.
 */
public abstract class TFLiteClassificationModelBase extends TFLiteObjectDetectionAPIModelBase {

    protected TFLiteClassificationModelBase(Context context, ModelInfo modelInfo) {
        super(context, modelInfo);
    }

    @Override
    public ColorType getColorType() {
        return ColorType.RGB;
    }

    @Override
    public OpNormalizer getNormalizer(boolean isQuantized) {
        // Mean 0 and std 255 scale each channel from 0..255 to 0..1.
        return BaseOpNormalizer.createFloat(0F, 255F);
    }

    @Override
    public Map<Integer, Object> provideOutput() {
        int[] shape = getOutputShape(0);
        Map<Integer, Object> outputMap = new HashMap<>();
        // One row per batch slot, as wide as the last dimension of output 0, which holds the class
        // scores.
        outputMap.put(0, new float[getInputImgCount()][shape[shape.length - 1]]);
        return outputMap;
    }

    @Override
    public List<Recognition> getDetections(int imageWidth, int imageHeight, Map<Integer, Object> outputMap) {
        float[][] scores = (float[][]) outputMap.get(0);
        RectF whole = new RectF(0, 0, imageWidth, imageHeight);
        List<Recognition> result = new ArrayList<>();
        for (int image = 0; image < scores.length; image++) {
            for (int c = 0; c < scores[image].length; c++) {
                String title = c < mLabelList.size() ? mLabelList.get(c) : String.valueOf(c);
                // Ids read image:class, so 1:0 is class 0 of the second image; classes past the
                // end of the label list are titled by their index.
                result.add(new Recognition(image + ":" + c, title, scores[image][c], whole, c));
            }
        }
        return Collections.unmodifiableList(result);
    }
}

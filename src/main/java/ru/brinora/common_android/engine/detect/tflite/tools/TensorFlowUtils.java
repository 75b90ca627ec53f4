/*
 * Small numeric and asset helpers for the model code: box overlap, the sigmoid, an in-place
 * softmax, and label files read as trimmed non-blank lines.
 */
package ru.brinora.common_android.engine.detect.tflite.tools;

import android.content.res.AssetManager;
import android.graphics.RectF;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class TensorFlowUtils {

    private TensorFlowUtils() {}

    /** Intersection over union of two boxes; 0 when they do not overlap. */
    public static float box_iou(RectF a, RectF b) {
        float w = Math.min(a.right, b.right) - Math.max(a.left, b.left);
        float h = Math.min(a.bottom, b.bottom) - Math.max(a.top, b.top);
        if (w <= 0 || h <= 0) return 0f;
        float inter = w * h;
        // For boxes (0,0,2,2) and (1,1,3,3), the overlap is 1 and the union is 4 + 4 - 1 = 7, so
        // the result is about 0.143; boxes that only touch give 0.
        return inter / (a.width() * a.height() + b.width() * b.height() - inter);
    }

    /** Logistic sigmoid. */
    public static float expit(float x) {
        return (float) (1.0 / (1.0 + Math.exp(-x)));
    }

    /** Softmax in place. */
    public static void softmax(float[] vals) {
        float max = Float.NEGATIVE_INFINITY;
        for (float v : vals) max = Math.max(max, v);
        float sum = 0f;
        for (int i = 0; i < vals.length; i++) {
            // Subtracting the maximum keeps exp from overflowing; [1, 2] becomes exp(-1) and
            // exp(0), which are about 0.269 and 0.731 after dividing by their sum.
            vals[i] = (float) Math.exp(vals[i] - max);
            sum += vals[i];
        }
        for (int i = 0; i < vals.length; i++) vals[i] /= sum;
    }

    /** Non-empty lines of a text asset. */
    public static List<String> loadLabelList(AssetManager assetManager, String labelPath) throws IOException {
        // Opening the asset throws IOException when the path does not exist.
        try (InputStream in = assetManager.open(labelPath)) {
            return loadLabelList(in);
        }
    }

    /** Non-empty lines of a text stream, which is closed after reading. */
    public static List<String> loadLabelList(InputStream in) throws IOException {
        List<String> labels = new ArrayList<>();
        // InputStreamReader without a charset decodes with the platform default.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) labels.add(line.trim());
            }
        }
        return labels;
    }
}

/*
 * Decodes a two-scale grid detector output from TensorFlow Lite into labelled boxes, then filters
 * them with per-class non-max suppression. provideOutput allocates one float tensor per grid size
 * in mOutWidth, keyed by scale index. getDetections reads the same map under the same keys and
 * turns each cell's three boxes into Recognitions above a confidence threshold. It then passes
 * them to nms, which keeps the best box of each overlapping cluster. The label list, input size
 * and crop transform come from the base class, and the priority queue field is shared state reused
 * by every nms call.
 */
package ru.brinora.common_android.engine.detect.tflite.belt_detector;

import android.content.Context;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import ru.brinora.common_android.engine.detect.tflite.tools.BaseOpNormalizer;
import ru.brinora.common_android.engine.detect.tflite.tools.ColorType;
import ru.brinora.common_android.engine.detect.tflite.tools.ModelInfo;
import ru.brinora.common_android.engine.detect.tflite.tools.OpNormalizer;
import ru.brinora.common_android.engine.detect.tflite.tools.Recognition;
import ru.brinora.common_android.engine.detect.tflite.tools.TFLiteObjectDetectionAPIModelBase;
import ru.brinora.common_android.engine.detect.tflite.tools.TensorFlowUtils;
import ru.brinora.common_base.Timber;

public final class TFLiteObjectDetectionAPIModelSeatBelt extends TFLiteObjectDetectionAPIModelBase {

    /**
     * Boxes of the same class that overlap the kept box with an IoU of 0.5 or more are dropped.
     */
    private static final float M_NMS_THRESH = 0.5f;
    private static final int NUM_BOXES_PER_BLOCK = 3;
    /**
     * Minimum value of objectness times class probability; for example 0.5 × 0.3 = 0.15 passes.
     */
    private static final float THRESHOLD_DETECT = 0.1f;

    /**
     * Six width/height pairs in grid-cell units; pair i sits at indexes 2i and 2i+1.
     */
    private final int[] mAnchors = new int[]{1, 2, 2, 3, 2, 2, 3, 5, 3, 3, 5, 5};
    /**
     * For each scale, the anchor pairs used by boxes 0..2; scale 0 (the 8×8 grid) uses pairs 3–5,
     * so its box 0 gets width 3 and height 5.
     */
    private final int[][] mMasks = new int[][]{{3, 4, 5}, {0, 1, 2}};
    /**
     * Square grid sizes per output scale; the array index is also the output map key.
     */
    private final int[] mOutWidth = new int[]{8, 16};

    /**
     * Orders detections by confidence, highest first; it is cleared and refilled for each class
     * and for each suppression round.
     */
    private final PriorityQueue<Recognition> pq = new PriorityQueue<>(10, new Comparator<Recognition>() {
        @Override
        public int compare(Recognition lhs, Recognition rhs) {
            // Intentionally reversed to put high confidence at the head of the queue.
            return Float.compare(rhs.getConfidence(), lhs.getConfidence());
        }
    });

    private TFLiteObjectDetectionAPIModelSeatBelt(final Context context, ModelInfo modelInfo) {
        super(context, modelInfo);
    }

    @Override
    public ColorType getColorType() {
        return ColorType.RGB;
    }

    @Override
    public Map<Integer, Object> provideOutput() {
        // One tensor per scale, shaped [1][grid][grid][(labels + 5) × 3]; with 2 labels the last
        // dimension is 21, so scale 0 is [1][8][8][21].
        Map<Integer, Object> outputMap = new HashMap<>();
        for (int i = 0; i < mOutWidth.length; i++) {
            int mWidth = mOutWidth[i];
            int mHeight = mOutWidth[i];
            float[][][][] out
                    = new float[1][mWidth][mHeight][(mLabelList.size() + 5) * NUM_BOXES_PER_BLOCK];
            outputMap.put(i, out);
        }
        return outputMap;
    }

    /**
     * The only way to construct an instance, since the constructor is private.
     */
    public static TFLiteObjectDetectionAPIModelSeatBelt create(final Context context, ModelInfo modelInfo) {
        return new TFLiteObjectDetectionAPIModelSeatBelt(context, modelInfo);
    }

    @Override
    public OpNormalizer getNormalizer(boolean isQuantized) {
        // The same float normalizer is returned whether or not the model is quantized.
        return BaseOpNormalizer.createFloat(0F, 255F);
    }

    private List<Recognition> nms(List<Recognition> allRecognitions) {
        List<Recognition> selected = new ArrayList<>();
        // Suppression runs separately per class, so boxes of different classes never suppress each
        // other.
        for (int labelNum = 0; labelNum < mLabelList.size(); labelNum++) {
            pq.clear();
            for (int j = 0; j < allRecognitions.size(); ++j) {
                if (allRecognitions.get(j).detectedClass == labelNum) {
                    pq.add(allRecognitions.get(j));
                }
            }
            Timber.d("class[" + labelNum + "] pq size: " + pq.size());
            // Each round keeps one box and re-queues only the others, so the queue shrinks and the
            // loop ends.
            while (pq.size() > 0) {
                // Insert the best detection into the final output corresponded to this class.
                final Recognition[] a = new Recognition[pq.size()];
                final Recognition[] detections = pq.toArray(a);
                // Taken as the highest-confidence remaining box, the head of the queue.
                final Recognition max = detections[0];
                // Maps the kept box in place into frame coordinates when a crop transform is set.
                if (cropToFrameTransform != null)
                    cropToFrameTransform.mapRect(max.getLocation());

                selected.add(max);

                Timber.d("before nms pq size: " + pq.size());
                pq.clear();
                // Survivors go back into the queue for the next round; a box with IoU 0.6 against
                // the kept one is dropped, one with 0.4 stays.
                for (int k = 1; k < detections.length; k++) {
                    final Recognition detection = detections[k];
                    final RectF rect = detection.getLocation();
                    final float iou = TensorFlowUtils.box_iou(max.getLocation(), rect);
                    if (iou < M_NMS_THRESH) {
                        pq.add(detection);
                    }
                }
                Timber.d("after nms pq size: " + pq.size());
            }
        }
        return selected;
    }

    @Override
    public List<Recognition> getDetections(int imageWidth, int imageHeight, Map<Integer, Object> outputMap) {
        final List<Recognition> predictions = new ArrayList<>();

        for (int s = 0; s < mOutWidth.length; s++) {
            int out_w = mOutWidth[s];
            int out_h = mOutWidth[s];

            // Reads the tensor that provideOutput stored under this scale's key.
            float[][][][] out = (float[][][][]) outputMap.get(s);
            Timber.d("out[" + s + "] detect start");
            for (int y = 0; y < out_w; ++y) {
                for (int x = 0; x < out_h; ++x) {
                    for (int b = 0; b < NUM_BOXES_PER_BLOCK; ++b) {
                        // Used only as the Recognition id string.
                        final int offset = (out_w * (mLabelList.size() + 5) * NUM_BOXES_PER_BLOCK) * y
                                + ((mLabelList.size() + 5) * NUM_BOXES_PER_BLOCK) * x + (mLabelList.size() + 5) * b;

                        // Each box occupies a fixed block of 10 values in the output row
                        final float confidence = TensorFlowUtils.expit(out[0][y][x][b * 10 + 4]);

                        // Class scores follow the objectness value at slot 4 of the box's block.
                        final float classes[] = new float[mLabelList.size()];
                        for (int c = 0; c < mLabelList.size(); ++c) {
                            classes[c] = out[0][y][x][b * 10 + 5 + c];
                        }
                        // Turns the raw class scores into probabilities before picking the best
                        // class.
                        TensorFlowUtils.softmax(classes);
                        // Stays -1 only if no probability exceeds 0, for example with an empty
                        // label list; confidenceInClass is then 0, so the box is skipped before
                        // the label lookup.
                        int detectedClass = -1;
                        float maxClass = 0;
                        for (int c = 0; c < mLabelList.size(); ++c) {
                            if (classes[c] > maxClass) {
                                maxClass = classes[c];
                                detectedClass = c;
                            }
                        }


                        // Objectness times the best class probability; the threshold test and the
                        // Recognition both use this value.
                        final float confidenceInClass = maxClass * confidence;
                        if (confidenceInClass > THRESHOLD_DETECT) {
                            // The center is the cell index plus a sigmoid offset, scaled by cell
                            // size; for example x=2, offset 0.5 and cell size 16 give 40.
                            final float xPos = (x + TensorFlowUtils.expit(out[0][y][x][b * 10 + 0])) * (mInputSize.getWidth() / out_w);
                            final float yPos = (y + TensorFlowUtils.expit(out[0][y][x][b * 10 + 1])) * (mInputSize.getHeight() / out_h);

                            // Size is the exponent of the raw value times the chosen anchor,
                            // scaled by cell size.
                            final float w = (float) (Math.exp(out[0][y][x][b * 10 + 2]) * mAnchors[(mMasks[s][b] * 2)] * (mInputSize.getWidth() / out_w));
                            final float h = (float) (Math.exp(out[0][y][x][b * 10 + 3]) * mAnchors[(mMasks[s][b] * 2) + 1] * (mInputSize.getHeight() / out_h));

                            Timber.d("box x:" + xPos + ", y:" + yPos + ", w:" + w + ", h:" + h);
                            // Edges are clamped into the image; a center of 10 with width 30 gives
                            // left 0 instead of -5, and right 25.
                            final RectF rect = new RectF(
                                    Math.max(0, xPos - w / 2),
                                    Math.max(0, yPos - h / 2),
                                    Math.min(imageWidth - 1, xPos + w / 2),
                                    Math.min(imageHeight - 1, yPos + h / 2));
                            String title = mLabelList.get(detectedClass);
                            Timber.d("detect " + title + ", confidence: " + confidenceInClass + ", box: " + rect.toString());
                            predictions.add(
                                    new Recognition("" + offset, mLabelList.get(detectedClass), confidenceInClass, rect, detectedClass));
                        }
                    }
                }
            }
            Timber.d("out[" + s + "] detect end");
        }

        // Boxes from both scales are suppressed together, class by class.
        return nms(predictions);
    }
}

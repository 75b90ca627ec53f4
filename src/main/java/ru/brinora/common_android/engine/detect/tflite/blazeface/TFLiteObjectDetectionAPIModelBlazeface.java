/*
 * Decodes the two BlazeFace output tensors into face recognitions in image pixels. createAnchors
 * builds the anchor centres once, in the same order as the model's 896 output rows. getDetections
 * scores each row and decodes its box and six keypoints relative to that row's anchor. filter then
 * keeps the boxes that survive non-max suppression.
 */
package ru.brinora.common_android.engine.detect.tflite.blazeface;

import android.content.Context;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.brinora.common_android.engine.detect.tflite.tools.BaseOpNormalizer;
import ru.brinora.common_android.engine.detect.tflite.tools.Classifier;
import ru.brinora.common_android.engine.detect.tflite.tools.ColorType;
import ru.brinora.common_android.engine.detect.tflite.tools.ModelInfo;
import ru.brinora.common_android.engine.detect.tflite.tools.OpNormalizer;
import ru.brinora.common_android.engine.detect.tflite.tools.Recognition;
import ru.brinora.common_android.engine.detect.tflite.tools.TFLiteObjectDetectionAPIModelBase;
import ru.brinora.common_android.engine.detect.tflite.tools.TensorFlowUtils;

/**
 * BlazeFace (front camera, 128x128): 896 SSD anchors on a 16x16 grid (2 per cell) and an 8x8 grid
 * (6 per cell); output 0 holds 16 box and keypoint values per anchor, output 1 the face score.
 * Boxes over the score threshold are filtered by non-max suppression.
 */
final class TFLiteObjectDetectionAPIModelBlazeface extends TFLiteObjectDetectionAPIModelBase {

    /**
     * The row count of both outputs; it must equal the 16x16x2 + 8x8x6 = 512 + 384 anchors built
     * below.
     */
    private static final int NUM_BOXES = 896;
    /**
     * Per row: x and y centre offsets, width, height, then six keypoint x,y pairs.
     */
    private static final int NUM_COORDS = 16;
    private static final int NUM_KEYPOINTS = 6;
    private static final float SCORE_THRESHOLD = 0.75f;
    /**
     * Raw scores are clamped to ±100 before expit.
     */
    private static final float SCORE_CLIP = 100f;
    /**
     * A box is dropped when its overlap with a stronger kept box exceeds this.
     */
    private static final float NMS_THRESHOLD = 0.3f;
    private static final FilterMethod FILTER = FilterMethod.NON_MAX_SUPPRESSION;

    private final List<Anchor> anchors = createAnchors();

    private TFLiteObjectDetectionAPIModelBlazeface(Context context, ModelInfo modelInfo) {
        super(context, modelInfo);
    }

    static Classifier create(Context context, ModelInfo modelInfo) {
        return new TFLiteObjectDetectionAPIModelBlazeface(context, modelInfo);
    }

    /**
     * Anchors go row by row per grid, with each cell repeating its anchor; anchor 0 is centred at
     * (0.5/16, 0.5/16) = (0.03125, 0.03125). A width and height of 1 leave the decoded offsets
     * unscaled.
     */
    private static List<Anchor> createAnchors() {
        List<Anchor> result = new ArrayList<>();
        int[][] gridAndCount = {{16, 2}, {8, 6}};
        for (int[] layer : gridAndCount) {
            int grid = layer[0];
            for (int y = 0; y < grid; y++) {
                for (int x = 0; x < grid; x++) {
                    for (int n = 0; n < layer[1]; n++) {
                        Anchor anchor = new Anchor();
                        anchor.xCenter = (x + 0.5f) / grid;
                        anchor.yCenter = (y + 0.5f) / grid;
                        anchor.width = 1f;
                        anchor.height = 1f;
                        result.add(anchor);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public ColorType getColorType() {
        return ColorType.RGB;
    }

    @Override
    public OpNormalizer getNormalizer(boolean isQuantized) {
        // inputs in [-1, 1]
        return BaseOpNormalizer.createFloat(127.5F, 127.5F);
    }

    @Override
    public Map<Integer, Object> provideOutput() {
        // Keys 0 and 1 match the outputs read in getDetections; each array holds the rows for one
        // image.
        Map<Integer, Object> outputMap = new HashMap<>();
        outputMap.put(0, new float[1][NUM_BOXES][NUM_COORDS]);
        outputMap.put(1, new float[1][NUM_BOXES][1]);
        return outputMap;
    }

    @Override
    public List<Recognition> getDetections(int imageWidth, int imageHeight, Map<Integer, Object> outputMap) {
        // Only batch entry 0 is read.
        float[][] boxes = ((float[][][]) outputMap.get(0))[0];
        float[][] scores = ((float[][][]) outputMap.get(1))[0];
        float inW = mInputSize.getWidth();
        float inH = mInputSize.getHeight();
        List<Detection> candidates = new ArrayList<>();
        for (int i = 0; i < NUM_BOXES; i++) {
            float score = TensorFlowUtils.expit(Math.max(-SCORE_CLIP, Math.min(SCORE_CLIP, scores[i][0])));
            // Rows scoring below 0.75 are skipped before any box is decoded.
            if (score < SCORE_THRESHOLD) continue;
            Anchor anchor = anchors.get(i);
            float[] raw = boxes[i];
            // Offsets are in input pixels: with a 128-wide input, raw[0] = 16 and an anchor centre
            // of 0.03125 give 16/128 + 0.03125 = 0.15625 of the image width.
            float xCenter = raw[0] / inW * anchor.width + anchor.xCenter;
            float yCenter = raw[1] / inH * anchor.height + anchor.yCenter;
            Detection detection = new Detection();
            detection.id = i;
            detection.score = score;
            detection.width = raw[2] / inW * anchor.width;
            detection.height = raw[3] / inH * anchor.height;
            // Corners are fractions of the image and may fall outside 0..1.
            detection.xMin = xCenter - detection.width / 2;
            detection.yMin = yCenter - detection.height / 2;
            for (int k = 0; k < NUM_KEYPOINTS; k++) {
                Keypoint keypoint = new Keypoint();
                // Keypoint k reads raw[4 + 2k] and raw[5 + 2k]; k = 5 uses indices 14 and 15, the
                // last two of 16.
                keypoint.x = raw[4 + k * 2] / inW * anchor.width + anchor.xCenter;
                keypoint.y = raw[5 + k * 2] / inH * anchor.height + anchor.yCenter;
                detection.keypoints.add(keypoint);
            }
            candidates.add(detection);
        }
        List<Recognition> result = new ArrayList<>();
        for (Detection d : filter(candidates)) {
            // Fractions become image pixels: xMin 0.25 and width 0.5 on a 640-wide image give left
            // 160 and right 480.
            RectF location = new RectF(d.xMin * imageWidth, d.yMin * imageHeight,
                    (d.xMin + d.width) * imageWidth, (d.yMin + d.height) * imageHeight);
            result.add(new Recognition(String.valueOf(d.id), "face", d.score, location, d.classId));
        }
        return result;
    }

    private static List<Detection> filter(List<Detection> candidates) {
        // An empty list is returned as it is, so the max calls below never see an empty list.
        if (candidates.isEmpty()) return candidates;
        switch (FILTER) {
            case HIGHEST_SCORE:
                return Collections.singletonList(Collections.max(candidates, (a, b) -> Float.compare(a.score, b.score)));
            case LARGEST_AREA:
                return Collections.singletonList(Collections.max(candidates, (a, b) -> Float.compare(a.getArea(), b.getArea())));
            // FILTER is NON_MAX_SUPPRESSION, which has no case of its own, so this branch is the
            // one that runs.
            default:
                List<Detection> sorted = new ArrayList<>(candidates);
                sorted.sort((a, b) -> Float.compare(b.score, a.score));
                List<Detection> kept = new ArrayList<>();
                // Greedy pass from the highest score down: with scores 0.9 and 0.8 and an overlap
                // of 0.5, the 0.9 box is kept and the 0.8 box dropped, while an overlap of 0.3 or
                // less keeps both.
                for (Detection d : sorted) {
                    boolean suppressed = false;
                    for (Detection k : kept) {
                        if (d.getOverlap(k) > NMS_THRESHOLD) {
                            suppressed = true;
                            break;
                        }
                    }
                    if (!suppressed) kept.add(d);
                }
                return kept;
        }
    }
}

/*
 * Collects detection scores, each paired with a rectangle and keyed by an integer detection index.
 * SeatBeltDetector passes one to its native detection call.
 */
package ru.brinora.nativewrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Structure for containing detection scores with their rectangles
 */
public final class ScoreMapContainer {

    /**
     * At most one entry per index, because put replaces the earlier detection.
     */
    private final Map<Integer, ScoreDetection> scoresMap = new HashMap<>();

    public Map<Integer, ScoreDetection> getScoresMap() {
        return scoresMap;
    }

    /**
     * Builds the Rect from the four coordinates before storing, so it matches the other overload.
     */
    public void addScore(int detectionIndex, float score, int left, int top, int right, int bottom) {
        Rect theRect = new Rect(left, top, right, bottom);
        ScoreDetection detection = new ScoreDetection(score, theRect);
        scoresMap.put(detectionIndex, detection);
    }

    public void addScore(int detectionIndex, float score, Rect rect) {
        ScoreDetection detection = new ScoreDetection(score, rect);
        scoresMap.put(detectionIndex, detection);
    }

    /**
     * Pairs one confidence value with its rectangle; both fields are final.
     */
    public static class ScoreDetection {

        private final float confidence;
        private final Rect rect;

        public ScoreDetection(float confidence, Rect rect) {
            this.confidence = confidence;
            this.rect = rect;
        }

        public float getConfidence() {
            return confidence;
        }

        public Rect getRect() {
            return rect;
        }

        @Override
        public String toString() {
            // Gives text like "{confidence:0.9,rect:...}", with the rectangle's own text in place
            // of the dots.
            return "{" +
                    "confidence:" + confidence +
                    ",rect:" + rect +
                    '}';
        }
    }
}

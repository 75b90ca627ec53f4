/*
 * Receives events from Speech through empty default methods, so subclasses override only the ones
 * they need. hciOnBeginningOfSpeech gets the reaction time in milliseconds, and hciOnError gets 0
 * as its time when a start attempt fails.
 */
package ru.brinora.drivesafe.core.speech;

public abstract class hciSpeechRecognitionCallback {

    public void hciOnReadyForSpeech(long startTimeMs) {

    }

    public void hciOnBeginningOfSpeech(double startLongTimeMs) {

    }

    public void hciOnEndOfSpeech(long seconds, float _mSumRmsdB) {

    }

    public void hciOnPartialResults(long seconds, float _mSumRmsdB) {

    }

    public void hciOnError(long seconds, int error) {

    }

    public void hciOnResults(String text) {

    }

    public void hciOnRmsChanged(float _rmsdB) {

    }

    public void hciFoundKeyPhrase() {

    }

    public void hciEndRetryContinuousRecognition() {

    }
}

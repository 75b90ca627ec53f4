/*
 * Wraps the platform SpeechRecognizer to run either a single recognition or a loop that keeps
 * listening until a key phrase is heard, a retry limit is reached or a timer expires. Most
 * recognizer events are passed on to the registered hciSpeechRecognitionCallback listeners.
 * Instances come from createRecognizer, which also builds the native recognizer and its intent.
 * startListening or startContinuousListening then drive it, and destroy releases it. Recognizer
 * callbacks update shared timing fields and running RMS sums, from which reaction time, speech
 * durations and average power are worked out. When muting is enabled, user audio streams are muted
 * while listening and unmuted when listening stops, fails or ends.
 */
package ru.brinora.drivesafe.core.speech;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.brinora.common_android.utils.AndroidUtils;
import ru.brinora.common_android.utils.AudioUtils;
import ru.brinora.common_base.utils.DateUtils;
import ru.brinora.common_base.utils.StringUtils;
import ru.brinora.drivesafe.core.analytics.LoggerHelper;
import ru.brinora.drivesafe.core.asr.AsrHelpers;

public class Speech implements RecognitionListener {

    /**
     * Listeners are called in the order they were added, duplicates are kept, and destroy clears
     * the list.
     */
    private final List<hciSpeechRecognitionCallback> listeners;

    private SpeechRecognizer mSpeechRecognizer;

    private Intent mSpeechRecognizerIntent;

    /**
     * True from a start attempt until a stop, an error that is not retried, a single result, or
     * the end of continuous mode.
     */
    public boolean isListening = false;

    private static final String TAG = "SpeechRecognizer";
    /**
     * Milliseconds after startContinuousListening until the timer sets requestedStop. The flag is
     * only checked on the next restart, so a recognition already running is not cut short.
     */
    private static final long SPEECH_WAIT_TIMEOUT = 7000;

    /**
     * Wall-clock timestamps in milliseconds: ready for speech, beginning of speech (or error
     * time), one millisecond after the beginning, first partial result, and end of speech.
     */
    private long mStartTimeMs;
    private long mStopTimeMs;
    private long mStartLongTimeMs;
    private long mStopPartialLongTimeMs;
    private long mStopLongTimeMs;

    private long mMillisecondsReactionTime;
    private long mSecondsPartialLongTimeMs;
    private long mSecondsLongTimeMs;

    /**
     * Running sums and counts of rounded linear power values, reset in onReadyForSpeech. The full
     * pair covers beginning to end of speech, and the partial pair covers beginning of speech to
     * the first partial result.
     */
    private float mSumRmsdB;
    private float mSumRmsdBPartial;
    private int mCntRmsdBPartial;
    private int mCntRmsdB;
    private boolean mOnRms;
    private boolean mOnRmsPartial;
    private final boolean muteSounds;

    private boolean isInitialized = false;

    /**
     * Set only when stopListening really stops the recognizer, so that onError swallows exactly
     * one following ERROR_CLIENT.
     */
    private boolean deliberatelyCalledStop;

    private SpeechRecognitionType speechRecognitionType = SpeechRecognitionType.ONCE;

    private String[] keyPhrases = null;

    private int retryCount = 0;
    private static final int MAX_RETRY_RECOGNIZE_COUNT = 6;

    private boolean requestedStop = false;

    private final NotificationManager mNotificationManager;
    private final AudioManager mAudioManager;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Both system services are taken from the application context so the instance does not keep
     * the caller's context.
     */
    private Speech(Context context, boolean muteSounds) {
        this.muteSounds = muteSounds;
        listeners = new ArrayList<>();
        Context appContext = context.getApplicationContext();
        mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mAudioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns null when recognition is unavailable, so callers must check the result before use.
     */
    public static Speech createRecognizer(Context context, boolean muteSounds) {
        boolean isAvailable = AsrHelpers.isSpeechRecognizerAvailable(context);
        Log.w(TAG, "ASR status " + isAvailable);
        if (!isAvailable) {
            return null;
        }
        Speech recognizer = new Speech(context, muteSounds);
        recognizer.createNativeRecognizer(context);
        return recognizer;
    }

    /**
     * Muting defaults to on.
     */
    public static Speech createRecognizer(Context context) {
        return createRecognizer(context, true);
    }

    public long getReactionTimeMs() {
        return mMillisecondsReactionTime;
    }

    /**
     * After destroy this is not run again, because it is private and only called from
     * createRecognizer, so a new recognizer requires a new instance.
     */
    private void createNativeRecognizer(Context context) {
        if (isInitialized) {
            return;
        }

        SpeechRecognizer esr = SpeechRecognizer.createSpeechRecognizer(context);
        createSRIntent(context);
        esr.setRecognitionListener(this);
        mSpeechRecognizer = esr;
        isInitialized = true;
    }

    private void createSRIntent(Context context) {
        final Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        String callingPackage = context.getPackageName();

        String currRegion = Locale.US.toString();

        Resources res = context.getResources();

        // Any lower-cased locale string containing "ru" selects "ru-RU", for example "ru_ru".
        // Anything else, such as "en_gb", keeps Locale.US.toString(), which is "en_US".
        String language = res.getConfiguration().locale.toString().toLowerCase();
        if (language.contains("ru")) {
            currRegion = "ru-RU";
        }

        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, currRegion);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, currRegion);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, currRegion);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizerIntent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[0]);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CONFIDENCE_SCORES, true);
        // EXTRA_PREFER_OFFLINE is set only on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, false);
        }

        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, callingPackage);

        mSpeechRecognizerIntent = recognizerIntent;
    }

    /**
     * stopListening runs first so sounds are unmuted. Listeners are then cleared and the listener
     * detached before cancel, so no late callback reaches them. Later start calls throw
     * IllegalStateException.
     */
    public void destroy() {
        if (mSpeechRecognizer != null) {
            stopListening();
            listeners.clear();
            mSpeechRecognizer.setRecognitionListener(null);
            mSpeechRecognizer.cancel();
            mSpeechRecognizer.destroy();
            mSpeechRecognizer = null;
            isInitialized = false;
            isListening = false;
        }
    }

    /**
     * Leaves the retry counter and requestedStop untouched, since those are only read in
     * continuous mode.
     */
    public void startListening() {
        this.speechRecognitionType = SpeechRecognitionType.ONCE;
        startListeningDirectly();
    }

    private void startListeningDirectly() {
        if (mSpeechRecognizer == null) {
            throw new IllegalStateException("Recognizer not created");
        }
        // The pre-increment allows at most 6 starts per continuous session; the 7th call, or the
        // timer flag, ends the session and notifies hciEndRetryContinuousRecognition instead.
        if (speechRecognitionType == SpeechRecognitionType.CONTINUOUSLY &&
                (++retryCount > MAX_RETRY_RECOGNIZE_COUNT || requestedStop)) {
            requestedStop = false;
            onEndContinuousRecognition();
            for (hciSpeechRecognitionCallback listener : listeners) {
                listener.hciEndRetryContinuousRecognition();
            }
            return;
        }

        // In continuous mode this runs again on every restart while streams are already muted.
        muteSounds(true);

        try {
            // Set before the call so the catch branch can clear it. Start failures are reported,
            // logged and passed to listeners as a client error.
            isListening = true;
            mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
        } catch (Exception e) {
            muteSounds(false);
            isListening = false;
            for (hciSpeechRecognitionCallback listener : listeners) {
                listener.hciOnError(0, SpeechRecognizer.ERROR_CLIENT);
            }
            LoggerHelper.sendErrorReport(e);
            Log.e(TAG, "Start listen", e);
        }
    }

    /**
     * Acts only if muting was requested at creation, and on Android M and later only if the
     * AudioUtils check on the NotificationManager also passes.
     */
    private void muteSounds(boolean mute) {
        if (muteSounds && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || AudioUtils.canChangeAudioStream(
                mNotificationManager))) {
            AndroidUtils.muteAllUserStreams(mAudioManager, mute);
        }
    }

    /**
     * Does nothing unless isListening is true, which also means the deliberate-stop flag is set at
     * most once per active listen.
     */
    public void stopListening() {
        if (isListening) {
            if (mSpeechRecognizer != null) {
                mSpeechRecognizer.stopListening();
                deliberatelyCalledStop = true;
            }
            muteSounds(false);
            isListening = false;
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {

        // Accumulators are reset on each ready event, so every restart in continuous mode starts a
        // fresh average.
        mStartTimeMs = DateUtils.getCurrentDateInMs();

        mSumRmsdBPartial = 0;
        mSumRmsdB = 0;
        mCntRmsdBPartial = 0;
        mCntRmsdB = 0;

        for (hciSpeechRecognitionCallback listener : listeners) {
            listener.hciOnReadyForSpeech(mStartTimeMs);
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        mOnRms = true;
        mOnRmsPartial = true;

        mStopTimeMs = DateUtils.getCurrentDateInMs();

        // Durations start one millisecond after speech begins, so the derived lengths are measured
        // from that point.
        mStartLongTimeMs = mStopTimeMs + 1;

        mMillisecondsReactionTime = getDiffMilliseconds(mStopTimeMs, mStartTimeMs);

        for (hciSpeechRecognitionCallback listener : listeners) {
            listener.hciOnBeginningOfSpeech(mMillisecondsReactionTime);
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {

        // Converts decibels to linear power: 10 times 10 to the power rmsdB/10. For example, -2 dB
        // gives about 6.3096, which rounds to 6.31, and 10 dB gives 100.
        double dBPower = 10 * Math.pow(10, rmsdB / 10);
        float _rmsdB = fRound((float) dBPower, 3);
        if (mOnRms) {
            mSumRmsdB += _rmsdB;
            mCntRmsdB++;
        }
        if (mOnRmsPartial) {
            mSumRmsdBPartial += _rmsdB;
            mCntRmsdBPartial++;
        }

        for (hciSpeechRecognitionCallback listener : listeners) {
            listener.hciOnRmsChanged(_rmsdB);
        }
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Log.i(TAG, "Audio buffer received: " + buffer.length);
    }

    @Override
    public void onPartialResults(Bundle msg) {

        // Only the first partial result stops the partial accumulation. Later partial results
        // divide the same frozen sum. The division is in float, so a zero count gives NaN rather
        // than an exception.
        mOnRmsPartial = false;

        mStopPartialLongTimeMs = DateUtils.getCurrentDateInMs();

        mSecondsPartialLongTimeMs = getDiffMilliseconds(mStopPartialLongTimeMs, mStartLongTimeMs);

        // Average of the partial samples, rounded to three decimals. For example, a sum of 30 over
        // 4 samples gives 7.5.
        float _mSumRmsdBPartial = mSumRmsdBPartial / mCntRmsdBPartial;
        _mSumRmsdBPartial = fRound(_mSumRmsdBPartial, 3);

        for (hciSpeechRecognitionCallback listener : listeners) {
            listener.hciOnPartialResults(mSecondsPartialLongTimeMs, _mSumRmsdBPartial);
        }
    }

    @Override
    public void onEndOfSpeech() {

        mOnRms = false;

        mStopLongTimeMs = DateUtils.getCurrentDateInMs();

        mSecondsLongTimeMs = getDiffMilliseconds(mStopLongTimeMs, mStartLongTimeMs);

        float _mSumRmsdB = mSumRmsdB / mCntRmsdB;
        _mSumRmsdB = fRound(_mSumRmsdB, 3);

        for (hciSpeechRecognitionCallback listener : listeners) {
            listener.hciOnEndOfSpeech(mSecondsLongTimeMs, _mSumRmsdB);
        }
    }

    @Override
    public void onError(int error) {
        // Swallows the ERROR_CLIENT that a deliberate stop produces, and clears the flag so a
        // later real client error is still reported.
        if (deliberatelyCalledStop && error == SpeechRecognizer.ERROR_CLIENT) {
            deliberatelyCalledStop = false;
            return;
        }

        if (speechRecognitionType == SpeechRecognitionType.CONTINUOUSLY
                && (error == SpeechRecognizer.ERROR_NO_MATCH
                || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT)) {
            Log.d(TAG, "Did not recognize anything - TIMEOUT OR NO MATCH");
            // No-match and timeout restarts count toward the retry limit. Other errors end
            // continuous mode without hciEndRetryContinuousRecognition.
            startListeningDirectly();
        } else {
            Log.d(TAG, "Error: " + error);

            mStopTimeMs = DateUtils.getCurrentDateInMs();

            mMillisecondsReactionTime = getDiffMilliseconds(mStopTimeMs, mStartTimeMs);

            for (hciSpeechRecognitionCallback listener : listeners) {
                listener.hciOnError(mMillisecondsReactionTime, error);
            }

            muteSounds(false);
            isListening = false;
        }
    }

    /**
     * True when some key phrase contains the recognized text as a substring. For example, the key
     * "stop now" matches the text "stop" but not "stop now please".
     */
    private boolean findKeyPhrase(String phrase) {
        if (keyPhrases == null || phrase == null) {
            return false;
        }
        for (String keyPhrase : keyPhrases) {
            if (keyPhrase.contains(phrase)) {
                return true;
            }
        }
        return false;
    }

    private void onEndContinuousRecognition() {
        Log.d(TAG, "End continious recognition");

        muteSounds(false);
        isListening = false;
    }

    @Override
    public void onResults(Bundle results) {
        // Text is the lower-cased first alternative, or null when there are no results or the
        // first one is empty.
        String text = extractBestMatchText(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION));

        if (speechRecognitionType == SpeechRecognitionType.CONTINUOUSLY) {
            // A non-matching result restarts listening and counts toward the retry limit just as
            // timeouts do.
            if (findKeyPhrase(text)) {
                Log.d(TAG, "Success: Recognized word");
                onEndContinuousRecognition();
                for (hciSpeechRecognitionCallback listener : listeners) {
                    listener.hciFoundKeyPhrase();
                }
            } else {
                Log.d(TAG, "Error: Not correct word. Keep going");
                startListeningDirectly();
            }
        } else {
            for (hciSpeechRecognitionCallback listener : listeners) {
                listener.hciOnResults(text);
            }
            isListening = false;
        }
    }

    private String extractBestMatchText(List<String> matches) {
        if (matches == null || matches.isEmpty()) {
            return null;
        }
        String text = matches.get(0);
        if (StringUtils.isNullOrEmpty(text)) {
            return null;
        }
        return text.toLowerCase();
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    /**
     * Absolute difference, so argument order does not change the sign.
     */
    private long getDiffMilliseconds(long stopTimeMs, long startTimeMs) {

        return Math.abs(stopTimeMs - startTimeMs);
    }

    public void addListener(hciSpeechRecognitionCallback listener) {
        listeners.add(listener);
    }

    public void startContinuousListening(String[] keyPhrases) {
        requestedStop = false;
        retryCount = 0;
        this.keyPhrases = keyPhrases;
        speechRecognitionType = SpeechRecognitionType.CONTINUOUSLY;
        // Stop by timer
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestedStop = true;
            }
        }, SPEECH_WAIT_TIMEOUT);

        startListeningDirectly();
    }

    /**
     * Passes the raw RMS sums and counts, not the rounded averages sent to listeners.
     */
    public SpeechItem createSpeechItem() {
        return new SpeechItem(mStartTimeMs, mStopTimeMs, mStartLongTimeMs, mStopPartialLongTimeMs, mStopLongTimeMs,
                mMillisecondsReactionTime, mSecondsPartialLongTimeMs, mSecondsLongTimeMs, mSumRmsdB, mSumRmsdBPartial,
                mCntRmsdB, mCntRmsdBPartial);
    }

    /**
     * Multiplies by 10 to the power mSign (10 when mSign is 1 or less), rounds half up and divides
     * back. For example, 12.34567 with mSign 3 becomes 12345.67, rounds up to 12346 and gives
     * 12.346. Negative inputs are truncated toward zero, but the inputs here are positive.
     */
    private float fRound(float mFloat, int mSign) {
        int mMultiplier = 10;
        int mInt;
        for (int i = 1; i < mSign; i++) {
            mMultiplier *= 10;
        }
        mFloat = mFloat * mMultiplier;
        mInt = (int) mFloat;
        if (mFloat - mInt >= 0.5f) {
            mFloat = mFloat + 1;
        }
        return (float) (int) mFloat / mMultiplier;
    }
}

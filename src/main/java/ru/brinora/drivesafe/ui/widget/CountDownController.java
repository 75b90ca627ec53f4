/*
 * Counts down whole seconds on a Handler and reports each remaining value and the end to optional
 * listeners, with no display of its own. startCountDown drops any pending tick and reports the
 * starting value at once; each tick message then lowers the count by one and posts the next tick a
 * second later, until zero, where the finish listener runs and no tick is posted. cancelCountDown
 * drops the pending tick without calling either listener.
 */
package ru.brinora.drivesafe.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class CountDownController {
    private static final String TAG = "CAM_CountDownController";
    private static final int SET_TIMER_TEXT = 1;
    private final Handler mHandler;

    public interface OnCountDownFinishedListener {
        void onCountDownFinished();
    }

    public interface OnCountDownListener {
        void onCountDown(int secondsRemaining);
    }

    private int mRemainingSecs = 0;
    private OnCountDownFinishedListener mListener;
    private OnCountDownListener mCountDownListener;

    /**
     * The Handler is created with the no-argument constructor, so it runs on the looper of the
     * constructing thread, which therefore needs one.
     */
    public CountDownController() {
        mHandler = new MainHandler(new OnSecondsChangedListener() {
            @Override
            public void secondsChangeListener() {
                // Each tick decrements the current field value; starting at 3 reports 3, then 2, 1
                // and 0 one second apart.
                remainingSecondsChanged(mRemainingSecs - 1);
            }
        });
    }

    public boolean isCountingDown() {
        return mRemainingSecs > 0;
    }

    private void remainingSecondsChanged(int remainingSecs) {
        mRemainingSecs = remainingSecs;

        if (mCountDownListener != null) {
            mCountDownListener.onCountDown(mRemainingSecs);
        }

        // The finish listener fires only when the count reaches exactly zero through ticking;
        // cancelling sets zero without it.
        if (mRemainingSecs == 0) {
            if (mListener != null) {
                mListener.onCountDownFinished();
            }
        } else {
            // Repost message for next second.
            mHandler.sendEmptyMessageDelayed(SET_TIMER_TEXT, 1000);
        }
    }

    public void setCountDownFinishedListener(OnCountDownFinishedListener listener) {
        mListener = listener;
    }

    public void setCountDownListener(OnCountDownListener l) {
        mCountDownListener = l;
    }

    /**
     * Starts the countdown.
     *
     * @param duration The duration in seconds.
     */
    public void startCountDown(int duration) {
        if (duration <= 0) {
            Log.w(TAG, "Invalid input for countdown timer: " + duration + " seconds");
            return;
        }

        // Removing a pending tick first keeps a restart from running two tick chains that would
        // each decrement once per second.
        mHandler.removeMessages(SET_TIMER_TEXT);
        remainingSecondsChanged(duration);
    }

    public void cancelCountDown() {
        if (mRemainingSecs > 0) {
            mRemainingSecs = 0;
            mHandler.removeMessages(SET_TIMER_TEXT);
        }
    }

    interface OnSecondsChangedListener {
        void secondsChangeListener();
    }

    /**
     * Forwards only SET_TIMER_TEXT messages to the listener; other message codes are ignored.
     */
    private static class MainHandler extends Handler {
        private OnSecondsChangedListener listener;

        MainHandler(OnSecondsChangedListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_TIMER_TEXT:
                    listener.secondsChangeListener();
                    break;
            }
        }
    }
}

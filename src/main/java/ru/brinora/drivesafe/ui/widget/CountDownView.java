/*
 * Shows a seconds countdown as animated text inside a frame layout, with optional tick sounds. The
 * constructor loads two sounds and the exit animation, and onFinishInflate finds the text view
 * that each tick updates. Each tick shows the number, restarts the animation, plays a sound if
 * requested and posts the next tick a second later; at zero the view hides and the finish listener
 * runs. release unloads both sounds and the player.
 */
package ru.brinora.drivesafe.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.brinora.common_android.core.sound.SoundPlayer;
import ru.brinora.drivesafe.R;

public class CountDownView extends FrameLayout {
    private static final String TAG = "CAM_CountDownView";
    private static final int SET_TIMER_TEXT = 1;
    private final SoundPlayer soundPlayer;
    private Handler mHandler;
    private Animation mCountDownAnim;
    private OnCountDownFinishedListener mListener;
    private TextView mRemainingSecondsView;
    private int mRemainingSecs = 0;
    private boolean mPlaySound;

    public interface OnCountDownFinishedListener {
        void onCountDownFinished();
    }

    public interface OnCountDownListener {
        void onCountDown(int secondsRemaining);
    }

    /**
     * The Handler binds to the looper of the thread constructing the view, normally the main
     * thread for inflated views.
     */
    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        soundPlayer = new SoundPlayer(context.getApplicationContext());
        soundPlayer.loadSound(R.raw.timer_increment);
        soundPlayer.loadSound(R.raw.timer_final_second);

        mCountDownAnim = AnimationUtils.loadAnimation(context, R.anim.count_down_exit);
        mHandler = new MainHandler(new OnSecondsChangedListener() {
            @Override
            public void secondsChangeListener() {
                remainingSecondsChanged(mRemainingSecs - 1);
            }
        });
    }

    public boolean isCountingDown() {
        return mRemainingSecs > 0;
    }

    private void remainingSecondsChanged(int remainingSecs) {
        mRemainingSecs = remainingSecs;

        if (mRemainingSecs == 0) {
            setVisibility(View.INVISIBLE);
            if (mListener != null) {
                mListener.onCountDownFinished();
            }
        } else {
            // The number is formatted with the configuration's locale so digits follow the user's
            // locale.
            String secondsStr = String.format(getResources().getConfiguration().locale, "%d", mRemainingSecs);
            mRemainingSecondsView.setText(secondsStr);
            // Resetting and clearing first makes the animation replay from its start on every tick
            // instead of continuing the previous run.
            mCountDownAnim.reset();
            mRemainingSecondsView.clearAnimation();
            mRemainingSecondsView.startAnimation(mCountDownAnim);
            // Starting at 3 with sound plays the increment sound on 3 and 2, the final-second
            // sound on 1, and nothing at 0, where the view is hidden.
            if (soundPlayer != null && mPlaySound) {
                if (mRemainingSecs == 1) {
                    soundPlayer.play(R.raw.timer_final_second, 0.6f);
                } else if (mRemainingSecs > 1) {
                    soundPlayer.play(R.raw.timer_increment, 0.6f);
                }
            }

            // Repost message for next second.
            mHandler.sendEmptyMessageDelayed(SET_TIMER_TEXT, 1000);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The text view is assigned only here, so a countdown started before inflation finishes
        // would have no view to write to.
        mRemainingSecondsView = (TextView) findViewById(R.id.remaining_seconds);
    }

    public void setCountDownFinishedListener(OnCountDownFinishedListener listener) {
        mListener = listener;
    }

    /**
     * Shows and starts the countdown.
     *
     * @param duration The duration in seconds.
     */
    public void startCountDown(int duration, boolean playSound) {
        if (duration <= 0) {
            Log.w(TAG, "Invalid input for countdown timer: " + duration + " seconds");
            return;
        }

        // Dropping any pending tick keeps a restart from running two tick chains at once.
        mHandler.removeMessages(SET_TIMER_TEXT);
        // The view is made visible before the first tick so the starting number is seen.
        setVisibility(View.VISIBLE);
        // The sound choice holds for the whole run until the next start.
        mPlaySound = playSound;
        remainingSecondsChanged(duration);
    }

    public void cancelCountDown() {
        if (mRemainingSecs > 0) {
            mRemainingSecs = 0;
            mHandler.removeMessages(SET_TIMER_TEXT);
            // Cancelling hides the view but, unlike reaching zero, does not call the finish
            // listener.
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Frees both loaded sounds and then the player itself.
     */
    public void release() {
        soundPlayer.unloadSound(R.raw.timer_final_second);
        soundPlayer.unloadSound(R.raw.timer_increment);
        soundPlayer.release();
    }

    interface OnSecondsChangedListener {
        void secondsChangeListener();
    }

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

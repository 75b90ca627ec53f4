/*
 * Turns horizontal drags on one view into left or right swipe actions. onTouch runs a state
 * machine for each gesture. ACTION_DOWN records the start point and obtains a VelocityTracker only
 * if canDismiss allows; later MOVE, UP and CANCEL events are ignored while that tracker is null.
 * MOVE decides when the gesture becomes a swipe and drags and fades the view. UP decides by
 * distance or fling speed whether to complete it, and endAction recycles the tracker and resets
 * the per-gesture fields. A completed swipe slides the view off, then performDismiss reports the
 * direction and animates the view back in from below.
 */
package ru.brinora.drivesafe.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A {@link View.OnTouchListener} that lets a single view be swiped left or right.
 * On a completed swipe the matching {@link DismissCallbacks} method is called and the view
 * slides back in from below.
 */
public class SwipeDismissTouchListenerNew implements View.OnTouchListener {
    // Cached ViewConfiguration and system-wide constant values
    private int mSlop;
    /**
     * Fling limits in pixels per second, the same units that computeCurrentVelocity(1000) produces
     * in ACTION_UP.
     */
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    /**
     * Duration in milliseconds shared by every slide, fade and return animation.
     */
    private long mAnimationTime;

    // Fixed properties

    private View mView;
    private DismissCallbacks mCallbacks;
    /**
     * While it stays below 2, onTouch re-reads it from the view, so it picks up the real width
     * once the view has been laid out.
     */
    private int mViewWidth = 1; // 1 and not 0 to prevent dividing by zero

    /**
     * Absolute floor in pixels per second for a fling, checked alongside the scaled minimum.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;


    // Transient properties
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    /**
     * Signed slop (+mSlop or -mSlop by drag direction) subtracted from the drag so the view starts
     * moving from 0 instead of jumping by the slop distance.
     */
    private int mSwipingSlop;
    private Object mToken;
    private VelocityTracker mVelocityTracker;
    /**
     * Horizontal drag distance of the current swipe, applied to each incoming event through
     * offsetLocation and cleared to 0 by resetParams.
     */
    private float mTranslationX;

    /**
     * The callback interface used by {@link SwipeDismissTouchListenerNew} to inform its client
     * about swipes on the view.
     */
    public interface DismissCallbacks {
        /**
         * Called to determine whether the view with the given token can be swiped.
         */
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);

        void onLeftSwipe(View view);

        void onRightSwipe(View view);

        void onTouchDown();

        boolean canSwipeLeft();

        boolean canSwipeRight();
    }

    /**
     * Constructs a new swipe touch listener for the given view.
     *
     * @param view      The view to make swipeable.
     * @param token     The token passed to {@link DismissCallbacks#canDismiss(Object)}.
     * @param callbacks The callbacks to trigger when the user has swiped the view.
     */
    public SwipeDismissTouchListenerNew(View view, Object token, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        mSlop = vc.getScaledTouchSlop();
        // The system minimum fling speed is multiplied by 16, so only fast flings count; slower
        // releases must travel past half the width to complete.
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mAnimationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        mView = view;
        mToken = token;
        mCallbacks = callbacks;
    }

    /**
     * Clears the per-gesture fields; mSwipingSlop is left alone because it is set again whenever
     * mSwiping becomes true, before it is read.
     */
    private void resetParams() {
        mTranslationX = 0.0f;
        mDownX = 0.0f;
        mDownY = 0.0f;
        mSwiping = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Shifts the event horizontally by the current drag distance; outside a swipe
        // mTranslationX is 0, so nothing moves.
        motionEvent.offsetLocation(mTranslationX, 0);

        // Re-reads the width on every event until it is at least 2, so a view that had no size yet
        // gets its real width once laid out.
        if (mViewWidth < 2) {
            mViewWidth = mView.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // TODO: ensure this is a finger, and set a flag
                mDownX = motionEvent.getRawX();
                mDownY = motionEvent.getRawY();
                // Only a dismissable token gets a tracker; without one the rest of the gesture
                // falls through every case below.
                if (mCallbacks.canDismiss(mToken)) {
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(motionEvent);
                }

                mCallbacks.onTouchDown();
                // Returning false lets the view's own touch handling see the press as well.
                return false;
            }

            case MotionEvent.ACTION_UP: {
                if (mVelocityTracker == null) {
                    break;
                }

                float deltaX = motionEvent.getRawX() - mDownX;
                mVelocityTracker.addMovement(motionEvent);
                // Velocities are computed in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(mVelocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Distance rule: a swipe past half the width (integer division) completes
                // regardless of speed; with width 1000, deltaX -600 exceeds 500 and completes to
                // the left. Otherwise a fling must lie between the scaled minimum and the maximum,
                // be more horizontal than vertical, and go the same way as the drag.
                if (Math.abs(deltaX) > mViewWidth / 2 && mSwiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (mMinFlingVelocity <= absVelocityX && absVelocityX <= mMaxFlingVelocity
                        && absVelocityY < absVelocityX && absVelocityY < absVelocityX && mSwiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = mVelocityTracker.getXVelocity() > 0;
                    // Because && binds tighter than ||, a fling is dropped when it moved no more
                    // than a fifth of the width or when its speed is under 200 px/s; with width
                    // 1000, deltaX 300 passes the distance test, so a 3000 px/s fling completes if
                    // it also met the scaled minimum.
                    if (dismiss && Math.abs(deltaX) <= mViewWidth / 5 || absVelocityX < SWIPE_THRESHOLD_VELOCITY) {
                        dismiss = false;
                    }
                }

                // The client can still veto the direction; a vetoed or too-weak swipe falls to the
                // branch that slides the view back.
                if (dismiss
                        && (dismissRight ? mCallbacks.canSwipeRight() : mCallbacks.canSwipeLeft())) {

                    // dismiss
                    final boolean finalDismissRight = dismissRight;
                    // Slides fully off in the swipe direction while fading out; the direction is
                    // captured in a final local for the listener.
                    mView.animate()
                            .translationX(dismissRight ? mViewWidth : -mViewWidth)
                            .alpha(0)
                            .setDuration(mAnimationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Runs only after the slide-out finishes, so the callback sees
                                    // the view already off screen.
                                    performDismiss(finalDismissRight);
                                }
                            });
                } else if (mSwiping) {
                    // Returns to rest at full opacity; setListener(null) removes the end listener
                    // a previous dismiss left on this view's shared animator.
                    mView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(mAnimationTime)
                            .setListener(null);
                }

                // Ends the gesture for every outcome, even while the dismiss animation is still
                // playing.
                endAction();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (mVelocityTracker == null) {
                    break;
                }

                // A cancelled gesture always returns the view to rest, whether or not it had
                // started swiping.
                mView.animate()
                        .translationX(0)
                        .alpha(1)
                        .setDuration(mAnimationTime)
                        .setListener(null);

                endAction();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mVelocityTracker == null) {
                    break;
                }

                mVelocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - mDownX;
                float deltaY = motionEvent.getRawY() - mDownY;

                // The gesture becomes a swipe once horizontal travel exceeds the touch slop and
                // vertical travel is under half of it; with slop 16, deltaX 40 and deltaY 15
                // qualify because 15 < 20. The test repeats on each move, so later qualifying
                // moves send the cancel again and can flip mSwipingSlop's sign.
                if (Math.abs(deltaX) > mSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    mSwiping = true;
                    mSwipingSlop = (deltaX > 0 ? mSlop : -mSlop);
                    // Stops the parent from intercepting the rest of the gesture, for example to
                    // scroll.
                    mView.getParent().requestDisallowInterceptTouchEvent(true);

                    // Cancel the view's own touch handling
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    // The synthetic cancel resets the view's pressed state so the swipe does not
                    // end as a click.
                    mView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (mSwiping) {
                    mTranslationX = deltaX;
                    // The view follows the finger minus the slop, and alpha is 1 -
                    // 2*|deltaX|/width clamped to [0,1]; with width 1000, deltaX 250 gives 0.5 and
                    // 500 or more gives 0.
                    mView.setTranslationX(deltaX - mSwipingSlop);
                    // TODO: use an ease-out interpolator or such
                    mView.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / mViewWidth)));
                    // Consuming the move keeps the view's own handler from acting on it during a
                    // swipe.
                    return true;
                }
                break;
            }
        }
        return false;
    }

    private void endAction() {
        // Every caller checks that a tracker exists before calling this.
        mVelocityTracker.recycle();
        mVelocityTracker = null;
        resetParams();
    }

    /**
     * The two branches differ only in which callback runs. The callback comes first; then the view
     * is put back at x 0, pushed down by its height and hidden before rising into place;
     * setListener(null) stops the old end listener from calling performDismiss again.
     */
    private void performDismiss(boolean right) {
        // Report the swipe, then let the view slide back in from below
        int initialHeight = mView.getHeight();

        if (!right) {
            mCallbacks.onLeftSwipe(mView);

            mView.setAlpha(0);
            mView.setTranslationX(0);
            mView.setTranslationY(initialHeight);
            mView.animate()
                    .translationY(0)
                    .alpha(1)
                    .setDuration(mAnimationTime)
                    .setListener(null);
        } else {
            mCallbacks.onRightSwipe(mView);

            mView.setAlpha(0);
            mView.setTranslationX(0);
            mView.setTranslationY(initialHeight);
            mView.animate()
                    .translationY(0)
                    .alpha(1)
                    .setDuration(mAnimationTime)
                    .setListener(null);
        }
    }
}

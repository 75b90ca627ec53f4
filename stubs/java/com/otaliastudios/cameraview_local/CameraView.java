package com.otaliastudios.cameraview_local;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview_local.controls.Facing;
import com.otaliastudios.cameraview_local.controls.Mode;
import com.otaliastudios.cameraview_local.frame.FrameProcessor;
import com.otaliastudios.cameraview_local.size.Size;
import com.otaliastudios.cameraview_local.size.SizeSelector;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the project's local copy of CameraView (com.otaliastudios:cameraview, not in the
 * sources). The served library links but cannot load beside the Play services Task stand-in in
 * stubs/. The camera is a device that can't be had here: open() finds no camera, so the view never
 * opens, listeners hear only of the view's own size and no frame reaches the processors. Facing,
 * mode, zoom, frame rate and video size are kept as set. A lifecycle owner opens the camera on
 * resume, closes it on pause and destroys the view on destroy, as the library does.
 */
public class CameraView extends FrameLayout {

    private static final String TAG = "CameraView";

    private final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    private final List<FrameProcessor> frameProcessors = new CopyOnWriteArrayList<>();
    private Facing facing = Facing.BACK;
    private Mode mode = Mode.PICTURE;
    private float zoom = 0f;
    private float previewFrameRate = 0f;
    private boolean previewFrameRateExact = false;
    @Nullable private SizeSelector videoSizeSelector;
    @Nullable private Lifecycle lifecycle;

    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) {
            open();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            close();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
        }
    };

    public CameraView(@NonNull Context context) {
        super(context);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        if (lifecycle != null) lifecycle.removeObserver(lifecycleObserver);
        lifecycle = owner == null ? null : owner.getLifecycle();
        if (lifecycle != null) lifecycle.addObserver(lifecycleObserver);
    }

    /** No camera device is found, so the view stays closed. */
    public void open() {
        CameraLogger.log(CameraLogger.LEVEL_WARNING, TAG, "open: no camera device for facing " + facing);
    }

    public void close() {
    }

    public void destroy() {
        close();
        listeners.clear();
        frameProcessors.clear();
        setLifecycleOwner(null);
    }

    public boolean isOpened() {
        return false;
    }

    /** The stream size of the running preview; null, as no preview runs. */
    @Nullable
    public Size getLastPreviewStreamSize() {
        return null;
    }

    public void addCameraListener(@NonNull CameraListener listener) {
        listeners.add(listener);
    }

    public void addFrameProcessor(@NonNull FrameProcessor processor) {
        frameProcessors.add(processor);
    }

    public void setFacing(@NonNull Facing facing) {
        this.facing = facing;
    }

    @NonNull
    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    @NonNull
    public Mode getMode() {
        return mode;
    }

    /** Zoom as a fraction of the camera's range, clamped to 0..1. */
    public void setZoom(float zoom) {
        this.zoom = Math.max(0f, Math.min(1f, zoom));
    }

    public float getZoom() {
        return zoom;
    }

    /** Frames per second asked of the preview; 0 lets the camera choose. */
    public void setPreviewFrameRate(float frameRate) {
        previewFrameRate = frameRate;
    }

    public float getPreviewFrameRate() {
        return previewFrameRate;
    }

    public void setPreviewFrameRateExact(boolean exact) {
        previewFrameRateExact = exact;
    }

    public void setVideoSize(@NonNull SizeSelector selector) {
        videoSizeSelector = selector;
    }

    /** A closed camera takes no video. */
    public void takeVideo(@NonNull File file) {
        CameraLogger.log(CameraLogger.LEVEL_WARNING, TAG, "takeVideo: camera not opened, " + file + " not written");
    }

    public void stopVideo() {
    }

    public boolean isTakingVideo() {
        return false;
    }

    public boolean isTakingPicture() {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (CameraListener listener : listeners) {
            listener.onSizeChanged(w, h);
        }
    }
}

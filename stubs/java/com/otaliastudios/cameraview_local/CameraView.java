package com.otaliastudios.cameraview_local;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.engine.CameraEngine;
import com.otaliastudios.cameraview.engine.offset.Reference;
import com.otaliastudios.cameraview_local.size.Size;
import com.otaliastudios.cameraview_local.size.SizeSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The project's local copy of CameraView (not in the sources) under its own name, handed on to the
 * served com.otaliastudios:cameraview. Only what the local copy adds is here: the last preview
 * stream size and its listener call, the view-size listener call, and size selectors over the
 * local Size. Facing, mode, frames and frame processors are the served library's (see the
 * typealiases beside this file).
 */
public class CameraView extends com.otaliastudios.cameraview.CameraView {

    private final List<CameraListener> localListeners = new CopyOnWriteArrayList<>();
    // set while the super constructor runs: no initializer
    private CameraEngine engine;
    @Nullable private Size lastPreviewStreamSize;

    public CameraView(@NonNull Context context) {
        super(context);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    protected CameraEngine instantiateCameraEngine(@NonNull Engine engine, @NonNull CameraEngine.Callback callback) {
        this.engine = super.instantiateCameraEngine(engine, callback);
        return this.engine;
    }

    /** The stream size of the running preview, as the view last measured it; null before one runs. */
    @Nullable
    public Size getLastPreviewStreamSize() {
        return lastPreviewStreamSize;
    }

    public void addCameraListener(@NonNull CameraListener listener) {
        localListeners.add(listener);
        super.addCameraListener(listener);
    }

    @Override
    public void clearCameraListeners() {
        localListeners.clear();
        super.clearCameraListeners();
    }

    public void setVideoSize(@NonNull SizeSelector selector) {
        super.setVideoSize(source -> {
            List<Size> sizes = new ArrayList<>();
            for (com.otaliastudios.cameraview.size.Size size : source) {
                sizes.add(Size.of(size));
            }
            return new ArrayList<>(selector.select(sizes));
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Size size = engine == null ? null : Size.of(engine.getPreviewStreamSize(Reference.VIEW));
        if (size != null && !size.equals(lastPreviewStreamSize)) {
            lastPreviewStreamSize = size;
            for (CameraListener listener : localListeners) {
                listener.onCameraPreviewSizeChanged(size);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (CameraListener listener : localListeners) {
            listener.onSizeChanged(w, h);
        }
    }
}

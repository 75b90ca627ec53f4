package com.example.android.camera.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the camera samples' AutoFitSurfaceView (the samples' utils module is not in the
 * build): a plain SurfaceView that the debug camera layout can inflate.
 */
public class AutoFitSurfaceView extends SurfaceView {

    public AutoFitSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

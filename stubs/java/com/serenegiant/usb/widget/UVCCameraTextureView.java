/*
 * The callback hears of a Surface made from each new texture, so it misses creation if set after
 * the texture appears.
 */
package com.serenegiant.usb.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Stand-in for the UVCCamera library's preview view (the library is not in the build): a
 * TextureView that tells the callback about its surface.
 */
public class UVCCameraTextureView extends TextureView implements CameraViewInterface {
    private Callback callback;
    private Surface surface;

    public UVCCameraTextureView(Context context) {
        this(context, null);
    }

    public UVCCameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (callback != null) callback.onSurfaceCreated(UVCCameraTextureView.this, surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                if (callback != null) callback.onSurfaceChanged(UVCCameraTextureView.this, surface, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (callback != null) callback.onSurfaceDestroy(UVCCameraTextureView.this, surface);
                surface = null;
                // Returning true lets the TextureView release the texture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}

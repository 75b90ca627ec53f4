package androidx.camera.camera2.internal.compat;

import android.content.Context;
import android.hardware.camera2.CameraManager;

/**
 * Stand-in for CameraX's internal CameraManagerCompat (camera-camera2 does not resolve here):
 * from/unwrap give the platform CameraManager.
 */
public final class CameraManagerCompat {
    private final CameraManager manager;

    private CameraManagerCompat(CameraManager manager) {
        this.manager = manager;
    }

    public static CameraManagerCompat from(Context context) {
        return new CameraManagerCompat((CameraManager) context.getSystemService(Context.CAMERA_SERVICE));
    }

    public CameraManager unwrap() {
        return manager;
    }
}

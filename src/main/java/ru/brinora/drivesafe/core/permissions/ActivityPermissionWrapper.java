/*
 * Implements IPermissionWrapper for an Activity: rationale checks and permission requests go
 * through ActivityCompat, and the activity itself is returned as the Context.
 */
package ru.brinora.drivesafe.core.permissions;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;

class ActivityPermissionWrapper implements IPermissionWrapper
{
    private final Activity activity;

    ActivityPermissionWrapper(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission)
    {
        // Below API 23 (M) this returns false without consulting ActivityCompat.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission));
    }

    @Override
    public void requestPermission(String permission, int requestCode)
    {
        // A single permission is wrapped in a one-element array.
        requestPermissions(new String[]{permission}, requestCode);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode)
    {
        // Below API 23 nothing is requested, so no permission result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    @Override
    public Context getContext()
    {
        return activity;
    }
}

/*
 * Front end for runtime permission requests that works the same way for an Activity or a Fragment.
 * Each factory picks the matching IPermissionWrapper, and every request is delegated to that
 * wrapper. startRequestPermission runs a caller-supplied Command instead of requesting when a
 * rationale should be shown first.
 */
package ru.brinora.drivesafe.core.permissions;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import ru.brinora.common_android.utils.Log;

public final class PermissionManager
{
    private final IPermissionWrapper permissionWrapper;

    public static PermissionManager create(Activity activity)
    {
        return new PermissionManager(new ActivityPermissionWrapper(activity));
    }

    public static PermissionManager create(Fragment fragment)
    {
        return new PermissionManager(new FragmentPermissionWrapper(fragment));
    }

    /**
     * Private, so instances come only from the two create factories.
     */
    private PermissionManager(IPermissionWrapper permissionWrapper)
    {
        this.permissionWrapper = permissionWrapper;
    }

    public void requestPermissions(String[] permissions, int code)
    {
        permissionWrapper.requestPermissions(permissions, code);
    }

    private void startRequestPermission(String permission, int code, Command showRationaleCommand)
    {
        // When a rationale is due, only the command runs and no request is sent; a later request
        // has to be made separately.
        if (permissionWrapper.shouldShowRequestPermissionRationale(permission))
        {
            Log.e("Displaying permission rationale to provide additional context.");
            showRationaleCommand.execute();
        } else
        {
            permissionWrapper.requestPermission(permission, code);
        }
    }
}

/*
 * Implements IPermissionWrapper for a Fragment, so requests and rationale checks go through the
 * fragment itself and results return to it.
 */
package ru.brinora.drivesafe.core.permissions;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

class FragmentPermissionWrapper implements IPermissionWrapper
{
    private final Fragment fragment;

    FragmentPermissionWrapper(Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission)
    {
        // Below API 23 (M) this returns false without asking the fragment.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && (fragment.shouldShowRequestPermissionRationale(permission));
    }

    @Override
    public void requestPermission(String permission, int requestCode)
    {
        requestPermissions(new String[]{permission}, requestCode);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Results arrive in this fragment's onRequestPermissionsResult, and nothing is
            // requested below API 23.
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public Context getContext()
    {
        // Returns null while the fragment is not attached to an activity.
        return fragment.getActivity();
    }
}

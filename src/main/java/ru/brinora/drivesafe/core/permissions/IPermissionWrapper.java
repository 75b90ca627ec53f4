/*
 * Common surface over an Activity or a Fragment through which permission rationale checks and
 * requests are made, with access to its Context.
 */
package ru.brinora.drivesafe.core.permissions;

import android.content.Context;

interface IPermissionWrapper
{
    boolean shouldShowRequestPermissionRationale(String permission);

    void requestPermission(String permission, int requestCode);

    void requestPermissions(String[] permissions, int requestCode);

    Context getContext();
}

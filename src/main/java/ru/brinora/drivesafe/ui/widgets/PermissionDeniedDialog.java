/*
 * Tells the user the location permission was denied, in a dialog with one OK button that can
 * optionally finish its host activity when closed. newInstance stores that choice in the fragment
 * arguments, onCreateDialog reads it into a field, and onDismiss acts on it.
 */
package ru.brinora.drivesafe.ui.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import ru.brinora.drivesafe.R;

public class PermissionDeniedDialog extends DialogFragment {

    /**
     * Bundle key shared by newInstance and onCreateDialog.
     */
    private static final String ARGUMENT_FINISH_ACTIVITY = "finish";

    /**
     * Stays false until onCreateDialog reads the argument.
     */
    private boolean mFinishActivity = false;

    /**
     * Keeping the flag in the arguments instead of a constructor value lets it survive when the
     * system recreates the fragment.
     */
    public static PermissionDeniedDialog newInstance(boolean finishActivity) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARGUMENT_FINISH_ACTIVITY, finishActivity);

        PermissionDeniedDialog dialog = new PermissionDeniedDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() is expected to be non-null, so instances should come from newInstance.
        mFinishActivity = getArguments().getBoolean(ARGUMENT_FINISH_ACTIVITY);

        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.calibrate_location_permission_denied)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * Runs on any dismissal, including OK, Back or touching outside. With the flag set, it always
     * shows the toast and finishes the activity, unless the activity is being recreated for a
     * configuration change.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        if (mFinishActivity && activity != null && !activity.isChangingConfigurations()) {
            Toast.makeText(activity, R.string.calibrate_permission_required_toast,
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}

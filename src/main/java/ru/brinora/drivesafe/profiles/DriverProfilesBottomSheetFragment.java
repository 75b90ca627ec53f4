/*
 * Shows one driver profile in a bottom sheet that opens fully expanded: its name and stored
 * detection settings as formatted text, plus three buttons that hand the profile to a listener to
 * select, delete or edit it. The owner supplies the listener in the constructor and the profile
 * through setProfile. onCreateView wires the buttons, keeps references to the text views and fills
 * them through updateData, which the owner can call again after the profile changes. The buttons
 * read the profileHolder field at click time, so a later setProfile changes which profile they
 * report.
 */
package ru.brinora.drivesafe.profiles;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Locale;

import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.db.ProfileHolder;
import ru.brinora.drivesafe.db.UserProfileSettingsStatItem;

public class DriverProfilesBottomSheetFragment extends BottomSheetDialogFragment{

    /**
     * May be null; each click handler checks it and then does nothing.
     */
    private final ClickUserProfileListener listener;
    public interface ClickUserProfileListener {
        void onSelectProfile(ProfileHolder profile);
        void onDeleteProfile(ProfileHolder profile);
        void onEditProfile(ProfileHolder profile);
    }

    /**
     * Must be set before the view is created, because updateData reads its name without a null
     * check.
     */
    private ProfileHolder profileHolder;
    /**
     * These views stay null until onCreateView runs, which is how setProfileName and updateData
     * tell whether the layout exists yet.
     */
    private TextView prefTitle;
    private TextView prefDrowsiness;
    private TextView prefDistraction;
    private TextView prefMinSpeed;
    private TextView prefOffsetAngles;

    public DriverProfilesBottomSheetFragment(ClickUserProfileListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the profile; call updateData afterwards to refresh a sheet that is already
     * showing.
     */
    public void setProfile(ProfileHolder profile) {
        this.profileHolder = profile;
    }

    /**
     * Changes only the title text and is ignored before the view exists; the stored profile is
     * untouched, so the next updateData puts the profile's own name back.
     */
    public void setProfileName(String name) {
        if (prefTitle != null) {
            prefTitle.setText(name);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);

        // When a dialog exists, the show listener forces the sheet to STATE_EXPANDED so all
        // content is visible at once; if the Material sheet container is not found, the sheet
        // keeps its default state.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                    View parent = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                    if (parent != null) {
                        BottomSheetBehavior.from(parent).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            });
        }

        view.findViewById(R.id.btnSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectProfile(profileHolder);
                }
            }
        });

        view.findViewById(R.id.removeItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteProfile(profileHolder);
                }
            }
        });

        view.findViewById(R.id.editItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditProfile(profileHolder);
                }
            }
        });

        // Looked up before updateData, which writes into them.
        prefTitle = view.findViewById(R.id.prefTitle);
        prefDrowsiness = view.findViewById(R.id.prefDrowsiness);
        prefDistraction = view.findViewById(R.id.prefDistraction);
        prefMinSpeed = view.findViewById(R.id.prefMinSpeed);
        prefOffsetAngles = view.findViewById(R.id.prefOffsetAngles);

        updateData();

        return view;
    }

    public void updateData() {
        // Returns early when detached or before onCreateView has set prefTitle.
        if (isDetached()) return;
        if (prefTitle == null) return;

        prefTitle.setText(profileHolder.getName());
        final UserProfileSettingsStatItem settings = profileHolder.getSettings();
        // With no settings only the title changes, and the other rows keep their earlier or layout
        // text.
        if (settings != null) {
            final float perclosPref = settings.perclosPref;
            final float leftEyeOpennessPercentagePref = settings.leftEyeOpennessPercentagePref;
            final float rightEyeOpennessPercentagePref = settings.rightEyeOpennessPercentagePref;
            // Locale.US fixes the decimal point, so 0.3 prints as 0.30 instead of 0,30 on locales
            // that use a comma.
            prefDrowsiness.setText(String.format(Locale.US, "Eyes: perclos: %.2f, leftEye: %.2f, rightEye: %.2f", perclosPref, leftEyeOpennessPercentagePref, rightEyeOpennessPercentagePref));

            final float distractionNoAttentionLeftHeadAnglePref = settings.distractionNoAttentionLeftHeadAnglePref;
            final float distractionNoAttentionRightHeadAnglePref = settings.distractionNoAttentionRightHeadAnglePref;
            prefDistraction.setText(String.format(Locale.US, "Head pose: leftAngle: %.2f°, rightAngle: %.2f°", distractionNoAttentionLeftHeadAnglePref, distractionNoAttentionRightHeadAnglePref));

            final int minSpeedDrowsiness = settings.minSpeedDrowsiness;
            // %d matches the int field; passing a float to %d would throw
            // IllegalFormatConversionException.
            prefMinSpeed.setText(String.format(Locale.US, "Min speed: %d km/h", minSpeedDrowsiness));

            final float calibratedHeadAnglePitchPref = settings.calibratedHeadAnglePitchPref;
            final float calibratedHeadAngleYawPref = settings.calibratedHeadAngleYawPref;
            // The \r\n puts the pitch and yaw offsets on separate lines of the same TextView.
            String offsetAngles = String.format(Locale.US, "Head pitch offset: %.2f°\r\nhead yaw offset: %.2f°", calibratedHeadAnglePitchPref, calibratedHeadAngleYawPref);
            prefOffsetAngles.setText(offsetAngles);
        }
    }

}

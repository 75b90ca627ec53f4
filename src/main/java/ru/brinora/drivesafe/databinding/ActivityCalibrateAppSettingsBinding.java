/*
 * View binding for the calibration and app-settings layout. It holds two seek bars for audio level
 * and brightness with their labels and rows, and four switches with their row containers. It also
 * holds a sound-check image, a continue text and the root RelativeLayout. inflate creates
 * R.layout.activity_calibrate_app_settings and hands it to bind. bind runs seventeen lookups by
 * id, mixing the imported R with ru.brinora.drivesafely.R, and casts the root once for
 * drawerLayout. The first lookup that returns null makes bind throw a NullPointerException naming
 * that id's resource.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class ActivityCalibrateAppSettingsBinding implements ViewBinding {

    /**
     * The root view, also exposed through the public drawerLayout field.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView btnCheckSound;
    @NonNull
    public final TextView btnContinue;
    @NonNull
    public final RelativeLayout drawerLayout;
    /**
     * The audio and brightness rows are LinearLayouts and the four toggle rows are FrameLayouts;
     * the lookups assign to these types, so changing a view's type in the layout makes binding
     * throw ClassCastException.
     */
    @NonNull
    public final LinearLayout rlAudioLevel;
    @NonNull
    public final LinearLayout rlBrightness;
    @NonNull
    public final FrameLayout rlCloseAppAuto;
    @NonNull
    public final FrameLayout rlPlayBeepCritical;
    @NonNull
    public final FrameLayout rlPlayBeepStatEvent;
    @NonNull
    public final FrameLayout rlSendStatisticsViaWifi;
    /**
     * Seek bars for audio level and brightness, paired with the labels tvAudioLevel and
     * tvBrightness.
     */
    @NonNull
    public final AppCompatSeekBar sbAudioLevel;
    @NonNull
    public final AppCompatSeekBar sbBrightness;
    /**
     * One SwitchCompat per toggle row, each bound alongside its row container.
     */
    @NonNull
    public final SwitchCompat scCloseAppAuto;
    @NonNull
    public final SwitchCompat scPlayBeepCritical;
    @NonNull
    public final SwitchCompat scPlayBeepStatEvent;
    @NonNull
    public final SwitchCompat scSendStatisticsViaWifi;
    @NonNull
    public final TextView tvAudioLevel;
    @NonNull
    public final TextView tvBrightness;
    @NonNull
    public final TextView tvCloseAppAuto;

    /**
     * Private: only bind creates instances, after seventeen lookups succeed and the root has been
     * cast.
     */
    private ActivityCalibrateAppSettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView btnCheckSound, @NonNull TextView btnContinue,
            @NonNull RelativeLayout drawerLayout, @NonNull LinearLayout rlAudioLevel,
            @NonNull LinearLayout rlBrightness, @NonNull FrameLayout rlCloseAppAuto,
            @NonNull FrameLayout rlPlayBeepCritical, @NonNull FrameLayout rlPlayBeepStatEvent,
            @NonNull FrameLayout rlSendStatisticsViaWifi, @NonNull AppCompatSeekBar sbAudioLevel,
            @NonNull AppCompatSeekBar sbBrightness, @NonNull SwitchCompat scCloseAppAuto,
            @NonNull SwitchCompat scPlayBeepCritical, @NonNull SwitchCompat scPlayBeepStatEvent,
            @NonNull SwitchCompat scSendStatisticsViaWifi, @NonNull TextView tvAudioLevel,
            @NonNull TextView tvBrightness, @NonNull TextView tvCloseAppAuto) {
        this.rootView = rootView;
        this.btnCheckSound = btnCheckSound;
        this.btnContinue = btnContinue;
        this.drawerLayout = drawerLayout;
        this.rlAudioLevel = rlAudioLevel;
        this.rlBrightness = rlBrightness;
        this.rlCloseAppAuto = rlCloseAppAuto;
        this.rlPlayBeepCritical = rlPlayBeepCritical;
        this.rlPlayBeepStatEvent = rlPlayBeepStatEvent;
        this.rlSendStatisticsViaWifi = rlSendStatisticsViaWifi;
        this.sbAudioLevel = sbAudioLevel;
        this.sbBrightness = sbBrightness;
        this.scCloseAppAuto = scCloseAppAuto;
        this.scPlayBeepCritical = scPlayBeepCritical;
        this.scPlayBeepStatEvent = scPlayBeepStatEvent;
        this.scSendStatisticsViaWifi = scSendStatisticsViaWifi;
        this.tvAudioLevel = tvAudioLevel;
        this.tvBrightness = tvBrightness;
        this.tvCloseAppAuto = tvCloseAppAuto;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCalibrateAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is inflated detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCalibrateAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; addView is called separately and needs a non-null parent
        // when attachToParent is true, otherwise it throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_calibrate_app_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCalibrateAppSettingsBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // A break from any lookup lands on the throw after this block, with id set to the lookup
        // that failed.
        missingId: {
            // The first two lookups run before the root type check, so a missing button is
            // reported even when the root is not a RelativeLayout.
            id = ru.brinora.drivesafely.R.id.btnCheckSound;
            ImageView btnCheckSound = rootView.findViewById(id);
            if (btnCheckSound == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.btnContinue;
            TextView btnContinue = rootView.findViewById(id);
            if (btnContinue == null) {
                break missingId;
            }

            // Unchecked cast placed after two lookups; a root of another type throws
            // ClassCastException here, and the same cast repeats when the object is built.
            RelativeLayout drawerLayout = (RelativeLayout) rootView;

            // The ids mix the imported R and ru.brinora.drivesafely.R. Each must resolve to the id
            // used in the inflated layout, or the lookup returns null.
            id = R.id.rl_audioLevel;
            LinearLayout rlAudioLevel = rootView.findViewById(id);
            if (rlAudioLevel == null) {
                break missingId;
            }

            id = R.id.rl_brightness;
            LinearLayout rlBrightness = rootView.findViewById(id);
            if (rlBrightness == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.rlCloseAppAuto;
            FrameLayout rlCloseAppAuto = rootView.findViewById(id);
            if (rlCloseAppAuto == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.rl_play_beep_critical;
            FrameLayout rlPlayBeepCritical = rootView.findViewById(id);
            if (rlPlayBeepCritical == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.rl_play_beep_stat_event;
            FrameLayout rlPlayBeepStatEvent = rootView.findViewById(id);
            if (rlPlayBeepStatEvent == null) {
                break missingId;
            }

            // This row id uses the imported R, while its switch below uses ru.brinora.drivesafely.R.
            // Both must match the layout.
            id = R.id.rlSendStatisticsViaWifi;
            FrameLayout rlSendStatisticsViaWifi = rootView.findViewById(id);
            if (rlSendStatisticsViaWifi == null) {
                break missingId;
            }

            // Both seek bar ids come from ru.brinora.drivesafely.R.
            id = ru.brinora.drivesafely.R.id.sbAudioLevel;
            AppCompatSeekBar sbAudioLevel = rootView.findViewById(id);
            if (sbAudioLevel == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.sbBrightness;
            AppCompatSeekBar sbBrightness = rootView.findViewById(id);
            if (sbBrightness == null) {
                break missingId;
            }

            // All four switch ids come from ru.brinora.drivesafely.R, unlike some of their row ids
            // above.
            id = ru.brinora.drivesafely.R.id.scCloseAppAuto;
            SwitchCompat scCloseAppAuto = rootView.findViewById(id);
            if (scCloseAppAuto == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.scPlayBeepCritical;
            SwitchCompat scPlayBeepCritical = rootView.findViewById(id);
            if (scPlayBeepCritical == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.scPlayBeepStatEvent;
            SwitchCompat scPlayBeepStatEvent = rootView.findViewById(id);
            if (scPlayBeepStatEvent == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.scSendStatisticsViaWifi;
            SwitchCompat scSendStatisticsViaWifi = rootView.findViewById(id);
            if (scSendStatisticsViaWifi == null) {
                break missingId;
            }

            // The three label ids use the imported R.
            id = R.id.tvAudioLevel;
            TextView tvAudioLevel = rootView.findViewById(id);
            if (tvAudioLevel == null) {
                break missingId;
            }

            id = R.id.tvBrightness;
            TextView tvBrightness = rootView.findViewById(id);
            if (tvBrightness == null) {
                break missingId;
            }

            id = R.id.tvCloseAppAuto;
            TextView tvCloseAppAuto = rootView.findViewById(id);
            if (tvCloseAppAuto == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups succeed. The arguments must stay in the
            // constructor's parameter order, because several share a type and a swap would still
            // compile.
            return new ActivityCalibrateAppSettingsBinding((RelativeLayout) rootView, btnCheckSound,
                    btnContinue, drawerLayout, rlAudioLevel, rlBrightness, rlCloseAppAuto,
                    rlPlayBeepCritical, rlPlayBeepStatEvent, rlSendStatisticsViaWifi, sbAudioLevel,
                    sbBrightness, scCloseAppAuto, scPlayBeepCritical, scPlayBeepStatEvent,
                    scSendStatisticsViaWifi, tvAudioLevel, tvBrightness, tvCloseAppAuto);
        }
        // Looks up the resource name of the failing id and throws a NullPointerException naming
        // it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

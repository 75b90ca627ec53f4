/*
 * Gives typed access to 42 required views of layout inner_settings_layout. inflate adds that
 * layout's contents directly into a caller's container and then passes the container to bind. bind
 * looks each view up by id in a fixed nested order and stops at the first one that is absent. It
 * keeps that view's id in a local and uses it to build the NullPointerException message. When all
 * 42 are found, the private constructor stores them in final fields, and getRoot hands back the
 * same container that bind searched.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.brinora.drivesafe.R;

/**
 * Instances exist only through bind, because the constructor is private and inflate delegates to
 * bind. After construction no field is reassigned, so a binding keeps pointing at the views it
 * found even if the container's children are later replaced.
 */
public final class InnerSettingsLayoutBinding implements ViewBinding {
    /**
     * Stores whatever view bind was given. After inflate this is the caller's parent container
     * itself, not a freshly inflated child, so getRoot returns a ViewGroup the caller already
     * owned. It is typed as plain View because bind never casts it.
     */
    @NonNull
    private final View rootView;

    /**
     * Every public field below is set once from a lookup that bind has already checked against
     * null. Fields up to listErrors are looked up by ids spelled exactly like the field names.
     */
    @NonNull
    public final TextView btnCalibrateHeadAngle;

    /**
     * Unlike the other btn fields, this one is typed ImageView. Code that treats it as a TextView
     * will not compile.
     */
    @NonNull
    public final ImageView btnCheckSound;

    @NonNull
    public final TextView btnDangerousStates;

    @NonNull
    public final TextView btnOpenBTDevicesConnect;

    @NonNull
    public final TextView btnPicturePreviewDetect;

    @NonNull
    public final TextView btnRateApp;

    @NonNull
    public final TextView btnRecommendations;

    @NonNull
    public final TextView btnSendFeedback;

    @NonNull
    public final TextView btnSettingsReset;

    @NonNull
    public final TextView btnUserProfile;

    @NonNull
    public final TextView btnViewAbout;

    /**
     * The EditText is only located here. Reading or validating its text is left to the code that
     * uses the binding.
     */
    @NonNull
    public final EditText etDangersDetectInterval;

    /**
     * bind checks only that this RecyclerView exists. It sets no adapter or layout manager, so the
     * list shows nothing until a caller supplies them.
     */
    @NonNull
    public final RecyclerView listErrors;

    /**
     * The rl prefix does not fix the type: this one is a RelativeLayout, rlBrightness and
     * rlDefaultNavigMap are LinearLayouts, and most of the others are FrameLayouts. It is looked
     * up by the snake_case id rl_audioLevel, not by its field name.
     */
    @NonNull
    public final RelativeLayout rlAudioLevel;

    /**
     * Declared as LinearLayout and looked up with id rl_brightness. If the layout's element at
     * that id has a different class, the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout rlBrightness;

    @NonNull
    public final LinearLayout rlDefaultNavigMap;

    /**
     * Looked up by id rl_float_bar_align. Only rlSendStatistics and rlTrainMode among the rl
     * fields use ids spelled like their field names.
     */
    @NonNull
    public final FrameLayout rlFloatBarAlign;

    @NonNull
    public final FrameLayout rlPlayBeepCritical;

    @NonNull
    public final FrameLayout rlPlayVibration;

    @NonNull
    public final FrameLayout rlSendStatistics;

    /**
     * Looked up by id rl_setting_dangers_detect_interval. Its declared type is RelativeLayout, so
     * the layout element must be that class or a subclass.
     */
    @NonNull
    public final RelativeLayout rlSettingDangersDetectInterval;

    @NonNull
    public final FrameLayout rlShowDebugCameraIcons;

    @NonNull
    public final FrameLayout rlTrainMode;

    /**
     * The seek bar is only located here. Its range, progress and listeners are left untouched, so
     * they keep whatever the layout declares.
     */
    @NonNull
    public final AppCompatSeekBar sbAudioLevel;

    @NonNull
    public final AppCompatSeekBar sbBrightness;

    /**
     * Each sc field is a SwitchCompat whose checked state and listener are not set in this class.
     * Their ids all come from ru.brinora.drivesafely.R.
     */
    @NonNull
    public final SwitchCompat scFloatBarAlign;

    @NonNull
    public final SwitchCompat scPlayBeepCritical;

    @NonNull
    public final SwitchCompat scSendStatistics;

    @NonNull
    public final SwitchCompat scShowDebugCameraIcons;

    @NonNull
    public final SwitchCompat scTrainMode;

    @NonNull
    public final SwitchCompat scVibrate;

    /**
     * Looked up by id settingsStatsContainer. It is typed LinearLayout, so child views added by a
     * caller follow LinearLayout rules.
     */
    @NonNull
    public final LinearLayout settingsStatsContainer;

    /**
     * The spinner is found but given no adapter here. Selection handling is entirely up to the
     * caller.
     */
    @NonNull
    public final Spinner spinnerDefaultNavApp;

    /**
     * All nine tv fields from here down are looked up through the imported R class, not
     * ru.brinora.drivesafely.R.
     */
    @NonNull
    public final TextView tvAudioLevel;

    @NonNull
    public final TextView tvBrightness;

    @NonNull
    public final TextView tvDangersDetectInterval;

    @NonNull
    public final TextView tvDefaultNavigMapTitle;

    @NonNull
    public final TextView tvPlayBeepCriticalEvent;

    @NonNull
    public final TextView tvSendStatistics;

    @NonNull
    public final TextView tvShowDebugCameraIcons;

    @NonNull
    public final TextView tvTrainMode;

    @NonNull
    public final TextView tvVibrate;

    /**
     * Takes the root plus each view in the same order as the field declarations. Many neighbouring
     * parameters share the type TextView or SwitchCompat, so swapping two arguments in bind's
     * final call still compiles but binds the wrong views.
     */
    private InnerSettingsLayoutBinding(
            @NonNull View rootView, @NonNull TextView btnCalibrateHeadAngle,
            @NonNull ImageView btnCheckSound, @NonNull TextView btnDangerousStates,
            @NonNull TextView btnOpenBTDevicesConnect,
            @NonNull TextView btnPicturePreviewDetect, @NonNull TextView btnRateApp,
            @NonNull TextView btnRecommendations, @NonNull TextView btnSendFeedback,
            @NonNull TextView btnSettingsReset, @NonNull TextView btnUserProfile,
            @NonNull TextView btnViewAbout, @NonNull EditText etDangersDetectInterval,
            @NonNull RecyclerView listErrors, @NonNull RelativeLayout rlAudioLevel,
            @NonNull LinearLayout rlBrightness, @NonNull LinearLayout rlDefaultNavigMap,
            @NonNull FrameLayout rlFloatBarAlign, @NonNull FrameLayout rlPlayBeepCritical,
            @NonNull FrameLayout rlPlayVibration, @NonNull FrameLayout rlSendStatistics,
            @NonNull RelativeLayout rlSettingDangersDetectInterval,
            @NonNull FrameLayout rlShowDebugCameraIcons, @NonNull FrameLayout rlTrainMode,
            @NonNull AppCompatSeekBar sbAudioLevel, @NonNull AppCompatSeekBar sbBrightness,
            @NonNull SwitchCompat scFloatBarAlign, @NonNull SwitchCompat scPlayBeepCritical,
            @NonNull SwitchCompat scSendStatistics, @NonNull SwitchCompat scShowDebugCameraIcons,
            @NonNull SwitchCompat scTrainMode, @NonNull SwitchCompat scVibrate,
            @NonNull LinearLayout settingsStatsContainer, @NonNull Spinner spinnerDefaultNavApp,
            @NonNull TextView tvAudioLevel, @NonNull TextView tvBrightness,
            @NonNull TextView tvDangersDetectInterval, @NonNull TextView tvDefaultNavigMapTitle,
            @NonNull TextView tvPlayBeepCriticalEvent, @NonNull TextView tvSendStatistics,
            @NonNull TextView tvShowDebugCameraIcons, @NonNull TextView tvTrainMode,
            @NonNull TextView tvVibrate) {
        // The constructor does no checking of its own. It relies on bind having rejected every
        // null before it is called.
        this.rootView = rootView;
        this.btnCalibrateHeadAngle = btnCalibrateHeadAngle;
        this.btnCheckSound = btnCheckSound;
        this.btnDangerousStates = btnDangerousStates;
        this.btnOpenBTDevicesConnect = btnOpenBTDevicesConnect;
        this.btnPicturePreviewDetect = btnPicturePreviewDetect;
        this.btnRateApp = btnRateApp;
        this.btnRecommendations = btnRecommendations;
        this.btnSendFeedback = btnSendFeedback;
        this.btnSettingsReset = btnSettingsReset;
        this.btnUserProfile = btnUserProfile;
        this.btnViewAbout = btnViewAbout;
        this.etDangersDetectInterval = etDangersDetectInterval;
        this.listErrors = listErrors;
        this.rlAudioLevel = rlAudioLevel;
        this.rlBrightness = rlBrightness;
        this.rlDefaultNavigMap = rlDefaultNavigMap;
        this.rlFloatBarAlign = rlFloatBarAlign;
        this.rlPlayBeepCritical = rlPlayBeepCritical;
        this.rlPlayVibration = rlPlayVibration;
        this.rlSendStatistics = rlSendStatistics;
        this.rlSettingDangersDetectInterval = rlSettingDangersDetectInterval;
        this.rlShowDebugCameraIcons = rlShowDebugCameraIcons;
        this.rlTrainMode = rlTrainMode;
        this.sbAudioLevel = sbAudioLevel;
        this.sbBrightness = sbBrightness;
        this.scFloatBarAlign = scFloatBarAlign;
        this.scPlayBeepCritical = scPlayBeepCritical;
        this.scSendStatistics = scSendStatistics;
        this.scShowDebugCameraIcons = scShowDebugCameraIcons;
        this.scTrainMode = scTrainMode;
        this.scVibrate = scVibrate;
        this.settingsStatsContainer = settingsStatsContainer;
        this.spinnerDefaultNavApp = spinnerDefaultNavApp;
        this.tvAudioLevel = tvAudioLevel;
        this.tvBrightness = tvBrightness;
        this.tvDangersDetectInterval = tvDangersDetectInterval;
        this.tvDefaultNavigMapTitle = tvDefaultNavigMapTitle;
        this.tvPlayBeepCriticalEvent = tvPlayBeepCriticalEvent;
        this.tvSendStatistics = tvSendStatistics;
        this.tvShowDebugCameraIcons = tvShowDebugCameraIcons;
        this.tvTrainMode = tvTrainMode;
        this.tvVibrate = tvVibrate;
    }

    /**
     * Returns the view bind was given, with no copy or lookup. For a binding made by inflate this
     * is the parent container.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Always attaches, unlike the three-argument inflate in the other bindings of this package.
     * The result is bound to parent rather than to a new child, so parent must not already be a
     * view the caller expects to bind differently.
     */
    @NonNull
    public static InnerSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front with a NullPointerException whose message is "parent".
        // Otherwise the failure would surface later inside inflate or bind.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root and no attach flag, LayoutInflater adds the inflated views to
        // parent. The returned view is ignored because bind searches parent directly. Calling
        // inflate twice adds a second copy, and findViewById then returns the first match in child
        // order, which is the earlier copy.
        inflater.inflate(R.layout.inner_settings_layout, parent);
        // Searching parent works because findViewById checks the view itself and all its
        // descendants. Every one of the 42 ids must therefore appear somewhere under parent.
        return bind(parent);
    }

    /**
     * Each step records an id in the local id, looks it up, and descends only if the result is
     * non-null. The return statement is reached only when all 42 lookups succeed. Any null falls
     * out of every enclosing block to the throw. The generic findViewById casts to the declared
     * local type, so a wrong view class fails with a ClassCastException instead of the
     * NullPointerException below.
     */
    @NonNull
    public static InnerSettingsLayoutBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup currently being tried. When a lookup fails, it still names
        // that view, because no later assignment runs.
        int id;
        // This labelled block is never targeted by a break. Leaving it happens only by falling off
        // the end after some lookup returned null, and the only other exit is the return inside.
        missingId: {
            // Example: if this lookup succeeds but btnCheckSound returns null, id was last set to
            // the btnCheckSound constant. Every enclosing if is skipped, and the exception message
            // names btnCheckSound.
            id = ru.brinora.drivesafely.R.id.btnCalibrateHeadAngle;
            TextView btnCalibrateHeadAngle = rootView.findViewById(ru.brinora.drivesafely.R.id.btnCalibrateHeadAngle);
            if (btnCalibrateHeadAngle != null) {
                id = ru.brinora.drivesafely.R.id.btnCheckSound;
                ImageView btnCheckSound = rootView.findViewById(ru.brinora.drivesafely.R.id.btnCheckSound);
                if (btnCheckSound != null) {
                    id = ru.brinora.drivesafely.R.id.btnDangerousStates;
                    TextView btnDangerousStates = rootView.findViewById(ru.brinora.drivesafely.R.id.btnDangerousStates);
                    if (btnDangerousStates != null) {
                        id = ru.brinora.drivesafely.R.id.btnOpenBTDevicesConnect;
                        TextView btnOpenBTDevicesConnect = rootView.findViewById(ru.brinora.drivesafely.R.id.btnOpenBTDevicesConnect);
                        if (btnOpenBTDevicesConnect != null) {
                            id = ru.brinora.drivesafely.R.id.btnPicturePreviewDetect;
                            TextView btnPicturePreviewDetect = rootView.findViewById(ru.brinora.drivesafely.R.id.btnPicturePreviewDetect);
                            if (btnPicturePreviewDetect != null) {
                                id = ru.brinora.drivesafely.R.id.btnRateApp;
                                TextView btnRateApp = rootView.findViewById(ru.brinora.drivesafely.R.id.btnRateApp);
                                if (btnRateApp != null) {
                                    id = ru.brinora.drivesafely.R.id.btnRecommendations;
                                    TextView btnRecommendations = rootView.findViewById(ru.brinora.drivesafely.R.id.btnRecommendations);
                                    if (btnRecommendations != null) {
                                        id = ru.brinora.drivesafely.R.id.btnSendFeedback;
                                        TextView btnSendFeedback = rootView.findViewById(ru.brinora.drivesafely.R.id.btnSendFeedback);
                                        if (btnSendFeedback != null) {
                                            id = ru.brinora.drivesafely.R.id.btnSettingsReset;
                                            TextView btnSettingsReset = rootView.findViewById(ru.brinora.drivesafely.R.id.btnSettingsReset);
                                            if (btnSettingsReset != null) {
                                                id = ru.brinora.drivesafely.R.id.btnUserProfile;
                                                TextView btnUserProfile = rootView.findViewById(ru.brinora.drivesafely.R.id.btnUserProfile);
                                                if (btnUserProfile != null) {
                                                    id = ru.brinora.drivesafely.R.id.btnViewAbout;
                                                    TextView btnViewAbout = rootView.findViewById(ru.brinora.drivesafely.R.id.btnViewAbout);
                                                    if (btnViewAbout != null) {
                                                        id = ru.brinora.drivesafely.R.id.etDangersDetectInterval;
                                                        EditText etDangersDetectInterval = rootView.findViewById(ru.brinora.drivesafely.R.id.etDangersDetectInterval);
                                                        if (etDangersDetectInterval != null) {
                                                            id = ru.brinora.drivesafely.R.id.listErrors;
                                                            RecyclerView listErrors = rootView.findViewById(ru.brinora.drivesafely.R.id.listErrors);
                                                            if (listErrors != null) {
                                                                // Ids here come from the imported R, while
                                                                // neighbouring steps use ru.brinora.drivesafely.R. Each
                                                                // step assigns id and searches with the same
                                                                // constant, so the reported name always matches the
                                                                // view that was searched for. Moving an id between
                                                                // resource classes means updating both references in
                                                                // its step.
                                                                id = R.id.rl_audioLevel;
                                                                RelativeLayout rlAudioLevel = rootView.findViewById(R.id.rl_audioLevel);
                                                                if (rlAudioLevel != null) {
                                                                    id = R.id.rl_brightness;
                                                                    LinearLayout rlBrightness = rootView.findViewById(R.id.rl_brightness);
                                                                    if (rlBrightness != null) {
                                                                        id = R.id.rl_default_navig_map;
                                                                        LinearLayout rlDefaultNavigMap = rootView.findViewById(R.id.rl_default_navig_map);
                                                                        if (rlDefaultNavigMap != null) {
                                                                            id = R.id.rl_float_bar_align;
                                                                            FrameLayout rlFloatBarAlign = rootView.findViewById(R.id.rl_float_bar_align);
                                                                            if (rlFloatBarAlign != null) {
                                                                                // From this step through rlSendStatistics, ids
                                                                                // switch back to ru.brinora.drivesafely.R. The two
                                                                                // rl_play ids therefore must exist in that class,
                                                                                // not in the imported R.
                                                                                id = ru.brinora.drivesafely.R.id.rl_play_beep_critical;
                                                                                FrameLayout rlPlayBeepCritical = rootView.findViewById(ru.brinora.drivesafely.R.id.rl_play_beep_critical);
                                                                                if (rlPlayBeepCritical != null) {
                                                                                    id = ru.brinora.drivesafely.R.id.rl_play_vibration;
                                                                                    FrameLayout rlPlayVibration = rootView.findViewById(ru.brinora.drivesafely.R.id.rl_play_vibration);
                                                                                    if (rlPlayVibration != null) {
                                                                                        id = ru.brinora.drivesafely.R.id.rlSendStatistics;
                                                                                        FrameLayout rlSendStatistics = rootView.findViewById(ru.brinora.drivesafely.R.id.rlSendStatistics);
                                                                                        if (rlSendStatistics != null) {
                                                                                            // This single rl lookup again uses the imported R
                                                                                            // class. The steps for rlShowDebugCameraIcons
                                                                                            // through spinnerDefaultNavApp that follow return to
                                                                                            // ru.brinora.drivesafely.R.
                                                                                            id = R.id.rl_setting_dangers_detect_interval;
                                                                                            RelativeLayout rlSettingDangersDetectInterval = rootView.findViewById(R.id.rl_setting_dangers_detect_interval);
                                                                                            if (rlSettingDangersDetectInterval != null) {
                                                                                                id = ru.brinora.drivesafely.R.id.rl_show_debug_camera_icons;
                                                                                                FrameLayout rlShowDebugCameraIcons = rootView.findViewById(ru.brinora.drivesafely.R.id.rl_show_debug_camera_icons);
                                                                                                if (rlShowDebugCameraIcons != null) {
                                                                                                    id = ru.brinora.drivesafely.R.id.rlTrainMode;
                                                                                                    FrameLayout rlTrainMode = rootView.findViewById(ru.brinora.drivesafely.R.id.rlTrainMode);
                                                                                                    if (rlTrainMode != null) {
                                                                                                        id = ru.brinora.drivesafely.R.id.sbAudioLevel;
                                                                                                        AppCompatSeekBar sbAudioLevel = rootView.findViewById(ru.brinora.drivesafely.R.id.sbAudioLevel);
                                                                                                        if (sbAudioLevel != null) {
                                                                                                            id = ru.brinora.drivesafely.R.id.sbBrightness;
                                                                                                            AppCompatSeekBar sbBrightness = rootView.findViewById(ru.brinora.drivesafely.R.id.sbBrightness);
                                                                                                            if (sbBrightness != null) {
                                                                                                                id = ru.brinora.drivesafely.R.id.scFloatBarAlign;
                                                                                                                SwitchCompat scFloatBarAlign = rootView.findViewById(ru.brinora.drivesafely.R.id.scFloatBarAlign);
                                                                                                                if (scFloatBarAlign != null) {
                                                                                                                    id = ru.brinora.drivesafely.R.id.scPlayBeepCritical;
                                                                                                                    SwitchCompat scPlayBeepCritical = rootView.findViewById(ru.brinora.drivesafely.R.id.scPlayBeepCritical);
                                                                                                                    if (scPlayBeepCritical != null) {
                                                                                                                        id = ru.brinora.drivesafely.R.id.scSendStatistics;
                                                                                                                        SwitchCompat scSendStatistics = rootView.findViewById(ru.brinora.drivesafely.R.id.scSendStatistics);
                                                                                                                        if (scSendStatistics != null) {
                                                                                                                            id = ru.brinora.drivesafely.R.id.scShowDebugCameraIcons;
                                                                                                                            SwitchCompat scShowDebugCameraIcons = rootView.findViewById(ru.brinora.drivesafely.R.id.scShowDebugCameraIcons);
                                                                                                                            if (scShowDebugCameraIcons != null) {
                                                                                                                                id = ru.brinora.drivesafely.R.id.scTrainMode;
                                                                                                                                SwitchCompat scTrainMode = rootView.findViewById(ru.brinora.drivesafely.R.id.scTrainMode);
                                                                                                                                if (scTrainMode != null) {
                                                                                                                                    id = ru.brinora.drivesafely.R.id.scVibrate;
                                                                                                                                    SwitchCompat scVibrate = rootView.findViewById(ru.brinora.drivesafely.R.id.scVibrate);
                                                                                                                                    if (scVibrate != null) {
                                                                                                                                        id = ru.brinora.drivesafely.R.id.settingsStatsContainer;
                                                                                                                                        LinearLayout settingsStatsContainer = rootView.findViewById(ru.brinora.drivesafely.R.id.settingsStatsContainer);
                                                                                                                                        if (settingsStatsContainer != null) {
                                                                                                                                            id = ru.brinora.drivesafely.R.id.spinnerDefaultNavApp;
                                                                                                                                            Spinner spinnerDefaultNavApp = rootView.findViewById(ru.brinora.drivesafely.R.id.spinnerDefaultNavApp);
                                                                                                                                            if (spinnerDefaultNavApp != null) {
                                                                                                                                                // From here to tvVibrate, every id comes from the
                                                                                                                                                // imported R. These final nine steps all have to
                                                                                                                                                // succeed before the constructor runs.
                                                                                                                                                id = R.id.tvAudioLevel;
                                                                                                                                                TextView tvAudioLevel = rootView.findViewById(R.id.tvAudioLevel);
                                                                                                                                                if (tvAudioLevel != null) {
                                                                                                                                                    id = R.id.tvBrightness;
                                                                                                                                                    TextView tvBrightness = rootView.findViewById(R.id.tvBrightness);
                                                                                                                                                    if (tvBrightness != null) {
                                                                                                                                                        id = R.id.tvDangersDetectInterval;
                                                                                                                                                        TextView tvDangersDetectInterval = rootView.findViewById(R.id.tvDangersDetectInterval);
                                                                                                                                                        if (tvDangersDetectInterval != null) {
                                                                                                                                                            id = R.id.tvDefaultNavigMapTitle;
                                                                                                                                                            TextView tvDefaultNavigMapTitle = rootView.findViewById(R.id.tvDefaultNavigMapTitle);
                                                                                                                                                            if (tvDefaultNavigMapTitle != null) {
                                                                                                                                                                id = R.id.tvPlayBeepCriticalEvent;
                                                                                                                                                                TextView tvPlayBeepCriticalEvent = rootView.findViewById(R.id.tvPlayBeepCriticalEvent);
                                                                                                                                                                if (tvPlayBeepCriticalEvent != null) {
                                                                                                                                                                    id = R.id.tvSendStatistics;
                                                                                                                                                                    TextView tvSendStatistics = rootView.findViewById(R.id.tvSendStatistics);
                                                                                                                                                                    if (tvSendStatistics != null) {
                                                                                                                                                                        id = R.id.tvShowDebugCameraIcons;
                                                                                                                                                                        TextView tvShowDebugCameraIcons = rootView.findViewById(R.id.tvShowDebugCameraIcons);
                                                                                                                                                                        if (tvShowDebugCameraIcons != null) {
                                                                                                                                                                            id = R.id.tvTrainMode;
                                                                                                                                                                            TextView tvTrainMode = rootView.findViewById(R.id.tvTrainMode);
                                                                                                                                                                            if (tvTrainMode != null) {
                                                                                                                                                                                id = R.id.tvVibrate;
                                                                                                                                                                                TextView tvVibrate = rootView.findViewById(R.id.tvVibrate);
                                                                                                                                                                                if (tvVibrate != null) {
                                                                                                                                                                                    // The argument order must match the constructor's
                                                                                                                                                                                    // parameter list exactly. The binding's root is
                                                                                                                                                                                    // rootView as passed in, which is the container when
                                                                                                                                                                                    // called from inflate.
                                                                                                                                                                                    return new InnerSettingsLayoutBinding(rootView, btnCalibrateHeadAngle,
                                                                                                                                                                                            btnCheckSound, btnDangerousStates, btnOpenBTDevicesConnect,
                                                                                                                                                                                            btnPicturePreviewDetect, btnRateApp, btnRecommendations,
                                                                                                                                                                                            btnSendFeedback, btnSettingsReset, btnUserProfile,
                                                                                                                                                                                            btnViewAbout, etDangersDetectInterval, listErrors,
                                                                                                                                                                                            rlAudioLevel, rlBrightness, rlDefaultNavigMap,
                                                                                                                                                                                            rlFloatBarAlign, rlPlayBeepCritical, rlPlayVibration,
                                                                                                                                                                                            rlSendStatistics, rlSettingDangersDetectInterval,
                                                                                                                                                                                            rlShowDebugCameraIcons, rlTrainMode, sbAudioLevel,
                                                                                                                                                                                            sbBrightness, scFloatBarAlign, scPlayBeepCritical,
                                                                                                                                                                                            scSendStatistics, scShowDebugCameraIcons, scTrainMode,
                                                                                                                                                                                            scVibrate, settingsStatsContainer, spinnerDefaultNavApp,
                                                                                                                                                                                            tvAudioLevel, tvBrightness, tvDangersDetectInterval,
                                                                                                                                                                                            tvDefaultNavigMapTitle, tvPlayBeepCriticalEvent,
                                                                                                                                                                                            tvSendStatistics, tvShowDebugCameraIcons, tvTrainMode,
                                                                                                                                                                                            tvVibrate);
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the recorded id into a
        // name of the form package:id/entry. If id is not a known resource, getResourceName throws
        // Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

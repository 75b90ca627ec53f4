/*
 * Typed view binding for the about screen. inflate builds the view tree of R.layout.activity_about
 * and passes it to bind, which looks up each required child by id and returns an object holding
 * them as final fields. The root must be a ScrollView, because bind casts it for both activityRoot
 * and the private root field. If any lookup returns null, bind throws a NullPointerException
 * naming the resource of the first missing id.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class ActivityAboutBinding implements ViewBinding {

    /**
     * Same object as activityRoot: bind passes the root view for both.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final LinearLayout AboutApp;
    @NonNull
    public final ScrollView activityRoot;
    @NonNull
    public final TextView btnCredits;
    @NonNull
    public final TextView btnLicenses;
    @NonNull
    public final TextView btnPrivacyPolicy;
    @NonNull
    public final LinearLayout infoStaff;
    @NonNull
    public final TextView ivAppTitle;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final TextView tvBuildNum;
    @NonNull
    public final TextView tvBuildVersion;
    @NonNull
    public final TextView tvCopyright;

    private ActivityAboutBinding(@NonNull ScrollView rootView, @NonNull LinearLayout AboutApp,
            @NonNull ScrollView activityRoot, @NonNull TextView btnCredits,
            @NonNull TextView btnLicenses, @NonNull TextView btnPrivacyPolicy,
            @NonNull LinearLayout infoStaff, @NonNull TextView ivAppTitle,
            @NonNull ImageView ivLogo, @NonNull TextView tvBuildNum,
            @NonNull TextView tvBuildVersion, @NonNull TextView tvCopyright) {
        this.rootView = rootView;
        this.AboutApp = AboutApp;
        this.activityRoot = activityRoot;
        this.btnCredits = btnCredits;
        this.btnLicenses = btnLicenses;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.infoStaff = infoStaff;
        this.ivAppTitle = ivAppTitle;
        this.ivLogo = ivLogo;
        this.tvBuildNum = tvBuildNum;
        this.tvBuildVersion = tvBuildVersion;
        this.tvCopyright = tvCopyright;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here and attaching is done by addView below, so a null
        // parent with attachToParent true throws a NullPointerException on that call.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // break missingId jumps past the return to the throw at the end, with id still holding the
        // lookup that failed; the success path leaves only by the return.
        missingId: {
            id = R.id.AboutApp;
            LinearLayout AboutApp = rootView.findViewById(id);
            if (AboutApp == null) {
                break missingId;
            }

            // Unchecked cast: a root that is not a ScrollView fails here with ClassCastException
            // before any later lookup runs.
            ScrollView activityRoot = (ScrollView) rootView;

            // This id and several below come from ru.brinora.drivesafely.R rather than the imported
            // R. Each must resolve to the id the inflated layout carries, or the lookup returns
            // null and binding fails.
            id = ru.brinora.drivesafely.R.id.btnCredits;
            TextView btnCredits = rootView.findViewById(id);
            if (btnCredits == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.btnLicenses;
            TextView btnLicenses = rootView.findViewById(id);
            if (btnLicenses == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.btnPrivacyPolicy;
            TextView btnPrivacyPolicy = rootView.findViewById(id);
            if (btnPrivacyPolicy == null) {
                break missingId;
            }

            // This container id switches back to the imported R.
            id = R.id.infoStaff;
            LinearLayout infoStaff = rootView.findViewById(id);
            if (infoStaff == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.iv_app_title;
            TextView ivAppTitle = rootView.findViewById(id);
            if (ivAppTitle == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.iv_logo;
            ImageView ivLogo = rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.tv_build_num;
            TextView tvBuildNum = rootView.findViewById(id);
            if (tvBuildNum == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.tv_build_version;
            TextView tvBuildVersion = rootView.findViewById(id);
            if (tvBuildVersion == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.tv_copyright;
            TextView tvCopyright = rootView.findViewById(id);
            if (tvCopyright == null) {
                break missingId;
            }

            // Reached only when all ten lookups have succeeded; the root is cast again for the
            // private root field.
            return new ActivityAboutBinding((ScrollView) rootView, AboutApp, activityRoot,
                    btnCredits, btnLicenses, btnPrivacyPolicy, infoStaff, ivAppTitle, ivLogo,
                    tvBuildNum, tvBuildVersion, tvCopyright);
        }
        // Turns the failing id into its full resource name for the message; getResourceName itself
        // throws if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

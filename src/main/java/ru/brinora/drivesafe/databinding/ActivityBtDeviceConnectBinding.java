/*
 * View binding for the Bluetooth device connect layout. inflate creates
 * R.layout.activity_bt_device_connect, and bind collects an image, two buttons and a text view
 * into final fields. The root itself becomes the activityMain field and must be a
 * ConstraintLayout. If a child is missing, bind throws a NullPointerException with the resource
 * name of the first absent id.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class ActivityBtDeviceConnectBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout activityMain;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final Button onOffBtn;
    @NonNull
    public final Button searchBtn;
    @NonNull
    public final TextView textView;

    /**
     * Private: instances come only from bind, after every view has been found.
     */
    private ActivityBtDeviceConnectBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout activityMain, @NonNull ImageView imageView2,
            @NonNull Button onOffBtn, @NonNull Button searchBtn, @NonNull TextView textView) {
        this.rootView = rootView;
        this.activityMain = activityMain;
        this.imageView2 = imageView2;
        this.onOffBtn = onOffBtn;
        this.searchBtn = searchBtn;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBtDeviceConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBtDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, the layout is inflated unattached and added with addView only
        // when asked, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_bt_device_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBtDeviceConnectBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException. No break comes before id is first set below, so id is always
            // assigned when the throw is reached.
            ConstraintLayout activityMain = (ConstraintLayout) rootView;

            id = R.id.imageView2;
            ImageView imageView2 = rootView.findViewById(id);
            if (imageView2 == null) {
                break missingId;
            }

            // The two button ids come from ru.brinora.drivesafely.R, not the imported R. They must
            // match the ids in the inflated layout.
            id = ru.brinora.drivesafely.R.id.onOffBtn;
            Button onOffBtn = rootView.findViewById(id);
            if (onOffBtn == null) {
                break missingId;
            }

            id = ru.brinora.drivesafely.R.id.searchBtn;
            Button searchBtn = rootView.findViewById(id);
            if (searchBtn == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // All four lookups succeeded; activityMain and the stored root are the same view.
            return new ActivityBtDeviceConnectBinding((ConstraintLayout) rootView, activityMain,
                    imageView2, onOffBtn, searchBtn, textView);
        }
        // Builds the message from the resource name of the id that failed, then throws.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

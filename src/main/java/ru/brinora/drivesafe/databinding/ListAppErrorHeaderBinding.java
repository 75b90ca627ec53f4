/*
 * Binds layout list_app_error_header, whose root is itself a TextView. That single view is exposed
 * both as the root and as errorsDescription, so there is no child lookup and no missing-view
 * exception.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.brinora.drivesafe.R;

public final class ListAppErrorHeaderBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView errorsDescription;

    private ListAppErrorHeaderBinding(@NonNull TextView rootView,
            @NonNull TextView errorsDescription) {
        this.rootView = rootView;
        this.errorsDescription = errorsDescription;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListAppErrorHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListAppErrorHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, using parent only for layout params. If attachToParent is
        // true, parent must be non-null for addView to succeed.
        View root = inflater.inflate(R.layout.list_app_error_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListAppErrorHeaderBinding bind(@NonNull View rootView) {
        // This is the only null check in bind. A null rootView fails here with the message
        // rootView, before either cast.
        Objects.requireNonNull(rootView, "rootView");
        // Both arguments are the same object cast to TextView. Changing errorsDescription also
        // changes the root, and a root of another class throws ClassCastException.
        return new ListAppErrorHeaderBinding((TextView) rootView, (TextView) rootView);
    }
}

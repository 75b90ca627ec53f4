/*
 * Binds layout layout_dialog_list, whose LinearLayout root must contain a ListView with id
 * listview_dialog. The inflate overloads create the root, optionally add it to a parent, and then
 * call bind.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class LayoutDialogListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView listviewDialog;

    private LayoutDialogListBinding(@NonNull LinearLayout rootView,
            @NonNull ListView listviewDialog) {
        this.rootView = rootView;
        this.listviewDialog = listviewDialog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. Attaching happens through addView, and
        // that requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_dialog_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogListBinding bind(@NonNull View rootView) {
        ListView listviewDialog = rootView.findViewById(R.id.listview_dialog);
        // With a single required child, no labelled block or id variable is needed. The missing
        // id's resource name goes straight into the exception message.
        if (listviewDialog == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.listview_dialog)));
        }
        // Casting assumes the inflated root is a LinearLayout. A different root class throws
        // ClassCastException.
        return new LayoutDialogListBinding((LinearLayout) rootView, listviewDialog);
    }
}

/*
 * Binds a RelativeLayout root from layout item_with_details to its three required children: a name
 * text, a details text and an image. Either inflate overload ends in bind, which looks the
 * children up in order and names the first missing one in a NullPointerException.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class ItemWithDetailsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView itemDetails;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final TextView itemName;

    private ItemWithDetailsBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView itemDetails, @NonNull ImageView itemImage, @NonNull TextView itemName) {
        this.rootView = rootView;
        this.itemDetails = itemDetails;
        this.itemImage = itemImage;
        this.itemName = itemName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWithDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching. The root therefore gets no layout params from
        // a container until a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWithDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params suited to parent
        // without adding the view. The explicit addView below then does the attaching. When
        // attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.item_with_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWithDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.item_details;
            TextView itemDetails = rootView.findViewById(R.id.item_details);
            if (itemDetails != null) {
                id = R.id.item_image;
                ImageView itemImage = rootView.findViewById(R.id.item_image);
                if (itemImage != null) {
                    id = R.id.item_name;
                    TextView itemName = rootView.findViewById(R.id.item_name);
                    if (itemName != null) {
                        // The cast requires the layout's root element to be a RelativeLayout, or a
                        // ClassCastException is thrown before any binding exists.
                        return new ItemWithDetailsBinding((RelativeLayout) rootView, itemDetails,
                                itemImage, itemName);
                    }
                }
            }
        }
        // id holds whichever of the three lookups failed first. For example, a missing item_image
        // leaves id at R.id.item_image.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Backs a RecyclerView list of driver profiles from an internal list that callers fill through
 * setData, notifyAdapterItems or addItemWithCheck. Each row shows the profile name and a highlight
 * when the profile is active. Unless the adapter was built for initial configuration, each row
 * also shows a delete icon. In initial-configuration mode setData marks every given profile
 * inactive first. Row clicks and deletions go to one optional ClickUserProfileListener; with none
 * set, a delete still removes the row but nothing is reported.
 */
package ru.brinora.drivesafe.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.db.ProfileHolder;
import ru.brinora.drivesafe.utils.UiUtils;

public class DriverProfilesRecyclerViewAdapter extends RecyclerView.Adapter<DriverProfilesRecyclerViewAdapter.ProfileItemHolder> {

    private final LayoutInflater layoutInflater;
    private final int selectionColor;

    /**
     * Owned by the adapter: setData copies the elements into this list instead of keeping the
     * caller's list, but the ProfileHolder objects themselves are shared.
     */
    private List<ProfileHolder> userProfiles = new ArrayList<>();

    /**
     * Fixed at construction; when true, delete icons are hidden and setData clears every active
     * flag.
     */
    private boolean isInitialConfigure;

    private ClickUserProfileListener listener;

    public DriverProfilesRecyclerViewAdapter(Context context, boolean isInitConfiguration) {
        this.layoutInflater = LayoutInflater.from(context);
        this.selectionColor = ContextCompat.getColor(context, R.color.highlight_color);
        this.isInitialConfigure = isInitConfiguration;
    }

    /**
     * Only changes the flags and notifies nothing, so rows already on screen keep their highlight
     * until the caller refreshes the adapter.
     */
    public void deactivateItems() {
        for (ProfileHolder profileHolder : userProfiles) {
            profileHolder.setActive(false);
        }
    }

    /**
     * Names are compared case-insensitively, so "Car" and "CAR" count as duplicates; a duplicate
     * returns false and leaves the list unchanged. No notify call is made here.
     */
    public boolean addItemWithCheck(ProfileHolder profile) {
        // Check duplicate elements
        for (ProfileHolder profileHolder : userProfiles) {
            if (profileHolder.getName().equalsIgnoreCase(profile.getName())) {
                return false;
            }
        }
        userProfiles.add(profile);
        return true;
    }

    public boolean isEmpty() {
        return userProfiles.isEmpty();
    }

    /**
     * Replaces every item and redraws the whole list.
     */
    public void notifyAdapterItems(List<ProfileHolder> items) {
        setData(items);
        notifyDataSetChanged();
    }

    /**
     * Adds one profile unless its name is already listed.
     */
    public void notifyAdapterItems(ProfileHolder item) {
        // The boolean result is ignored, so a duplicate is dropped silently while the list is
        // still redrawn.
        addItemWithCheck(item);
        notifyDataSetChanged();
    }

    public void setData(List<ProfileHolder> profiles) {
        // Mutates the caller's ProfileHolder objects directly, so their active flags stay cleared
        // outside the adapter too.
        if (isInitialConfigure) {
            // Remove selection/highlighting from all given profiles
            for (ProfileHolder profileHolder : profiles) {
                profileHolder.setActive(false);
            }
        }

        this.userProfiles.clear();
        this.userProfiles.addAll(profiles);
    }

    public void clear() {
        userProfiles.clear();
    }

    @Override
    public ProfileItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_driver_profile_row, parent, false);
        return new ProfileItemHolder(view, selectionColor);
    }

    @Override
    public void onBindViewHolder(final ProfileItemHolder holder, int position) {
        int clickedPosition = holder.getAdapterPosition();
        // This item is captured by the delete and row click listeners below and also decides the
        // highlight.
        final ProfileHolder item = userProfiles.get(clickedPosition);

        ProfileHolder profileHolder = userProfiles.get(position);
        holder.textView.setText(profileHolder.getName());

        if (isInitialConfigure) {
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is re-read at click time because earlier deletions shift rows after
                    // binding; a value out of range, such as -1 for a holder no longer in the
                    // adapter, is ignored.
                    int currPosIndex = holder.getAdapterPosition();
                    if (currPosIndex >= 0 && currPosIndex < userProfiles.size()) {
                        userProfiles.remove(currPosIndex);
                        notifyItemRemoved(currPosIndex);
                        // Rebinds the rows from the removed index onward so their holders capture
                        // their shifted items; with 5 rows and index 1 deleted, 4 remain and rows
                        // from index 1 are rebound.
                        notifyItemRangeChanged(currPosIndex, userProfiles.size());

                        if (listener != null) {
                            // Reports the item captured at bind time, after it has already left
                            // the list.
                            listener.onDeleteItem(item);
                        }
                    }
                }
            });
        }

        // Set on every bind because holders are recycled; otherwise a reused row could keep the
        // previous row's background.
        holder.setChecked(item.isActive());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickItem(item);
                }
            }
        });
    }

    public void setItemClickListener(ClickUserProfileListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return userProfiles.size();
    }

    public interface ClickUserProfileListener {

        void onClickItem(ProfileHolder profile);

        void onDeleteItem(ProfileHolder profile);

    }

    /**
     * Caches a row's views plus both backgrounds: the selection color for active rows and a
     * selector drawable for the others.
     */
    static class ProfileItemHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView deleteIcon;

        Drawable bgSelector;

        View itemView;
        int selectionColor;

        ProfileItemHolder(View v, int selectionColor) {
            super(v);

            this.selectionColor = selectionColor;
            this.itemView = v;

            textView = (TextView) v.findViewById(R.id.profile_title);
            deleteIcon = (ImageView) v.findViewById(R.id.profile_delete);

            Resources resources = v.getResources();
            // Loaded once per holder and reused each time the row is drawn unchecked.
            bgSelector = resources.getDrawable(R.drawable.background_selector_w);
        }

        void setChecked(boolean isChecked) {
            if (isChecked) {
                itemView.setBackgroundColor(selectionColor);
            } else {
                UiUtils.setBackground(itemView, bgSelector);
            }
        }
    }
}

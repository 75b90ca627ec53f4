/*
 * Shows a list of AppError entries in a RecyclerView, optionally preceded by one header row.
 * getItemViewType marks position 0 as the header when the header is on, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills only item rows, shifting the position
 * by one to index the data. Each error's type is turned into a localized message, and its optional
 * action is wired to a button in the row.
 */
package ru.brinora.drivesafe.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.core.app_error.AppError;

public class AppErrorsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two values only have to differ; getItemViewType returns them and onCreateViewHolder
     * checks them.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    private final LayoutInflater mInflater;
    private final boolean useHeader;
    private List<AppError> mData;
    private final Context context;

    public AppErrorsRecyclerViewAdapter(final boolean useHeader, final Context context,
                                        final List<AppError> data) {
        this.useHeader = useHeader;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    /**
     * Swaps the list reference only; no change notification is sent here, so the RecyclerView
     * redraws only when notified separately.
     */
    public void setData(final List<AppError> data) {
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            final View view = mInflater.inflate(R.layout.list_app_error_header, parent, false);
            return new VHHeader(view);
        } else if (viewType == TYPE_ITEM) {
            final View view = mInflater.inflate(R.layout.list_app_error_row, parent, false);
            return new VHItem(view);
        }
        // Any view type other than the two constants ends here.
        throw new IllegalArgumentException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders are left as inflated; their text is not set in this method.
        if (holder instanceof VHItem) {
            final VHItem vhItem = (VHItem) holder;
            // With a header, adapter position 1 reads data index 0 and position 3 reads index 2;
            // without one, positions map directly.
            final int headerLineOffset = useHeader ? -1 : 0;
            final AppError error = mData.get(position + headerLineOffset);
            final String errorMsg;
            switch (error.getType()) {
                case ASR_GOOGLE_PKG_MISSING:
                    errorMsg = context.getString(R.string.calibrate_learn_mode_recognize_speech_google_app);
                    break;
                case ASR_LANG_MISSING:
                    errorMsg = context.getString(R.string.error_speech_recognizer_lang_not_available);
                    break;
                case ASR_RECOGNIZER_NOT_AVAILABLE:
                    errorMsg = context.getString(R.string.error_speech_recognizer_not_available);
                    break;
                case TTS_DATA_MISSING:
                    errorMsg = context.getString(R.string.error_tts_lang_not_available);
                    break;
                case DISTURB_MODE_CONFLICT:
                    errorMsg = context.getString(R.string.error_notification_policy_not_granted);
                    break;
                case XIAOMI_MI11_POPUP_WINDOWS:
                    errorMsg = context.getString(R.string.error_xiaomi_display_popup);
                    break;
                case XIAOMI_CONTROL_BACKGROUND_ACTIVITY:
                    errorMsg = context.getString(R.string.error_xiaomi_control_background_activity);
                    break;
                // Error types not listed above get a fixed English text instead of a string
                // resource.
                default:
                    errorMsg = "Error occurred.";
            }
            vhItem.myTextView.setText(errorMsg);
            // Holders are recycled, so visibility is set in both branches; otherwise a reused row
            // could keep the button state of an earlier error.
            if (error.getAction() == null) {
                vhItem.button.setVisibility(View.GONE);
            } else {
                vhItem.button.setVisibility(View.VISIBLE);
                vhItem.button.setOnClickListener(it -> {
                    // The action is read again when the click happens, not when the row was bound.
                    if (error.getAction() != null) {
                        error.getAction().invoke();
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (useHeader) {
            if (isPositionHeader(position))
                return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The header adds one row, so three errors give four rows; an empty list returns 0, so the
        // header is never shown alone.
        int count = useHeader ? (mData.size() + 1) : mData.size();
        int emptyCount = mData.isEmpty() ? 0 : count;
        return emptyCount;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Holds the description text view of the header layout, found by the same id that item rows
     * use.
     */
    static class VHHeader extends RecyclerView.ViewHolder {
        TextView myTextView;

        VHHeader(View itemView) {
            super(itemView);
            myTextView = (TextView) itemView.findViewById(R.id.errorsDescription);
        }
    }

    static class VHItem extends RecyclerView.ViewHolder {
        TextView myTextView;
        /**
         * The action control is looked up as a TextView, so the row layout must give btnAction a
         * TextView or a subclass of it.
         */
        TextView button;

        VHItem(View itemView) {
            super(itemView);
            myTextView = (TextView) itemView.findViewById(R.id.errorsDescription);
            button = (TextView) itemView.findViewById(R.id.btnAction);
        }
    }
}

/*
 * Shows each Size as "WIDTHxHEIGHT" in a spinner, using the same single-TextView row for the
 * closed spinner and its drop-down list. getView and getDropDownView both go through
 * getCustomView, which inflates a row only when no recycled view is given and otherwise reuses the
 * ViewHolder stored in the view's tag.
 */
package ru.brinora.drivesafe.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.otaliastudios.cameraview_local.size.Size;

import java.util.List;
import java.util.Locale;

import ru.brinora.drivesafe.R;

public class VideoSizesSpinnerAdapter extends ArrayAdapter<Size> {
    private final LayoutInflater inflater;
    private final List<Size> objects;

    public VideoSizesSpinnerAdapter(Context context, int textViewResourceId, List<Size> objects) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.objects = objects;
    }

    @Override
    public View getDropDownView(int pos, View view, ViewGroup parent) {
        return getCustomView(pos, view, parent);
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        return getCustomView(pos, view, parent);
    }

    private View getCustomView(int pos, View view, ViewGroup parent) {
        ViewHolder holder;
        // Items are read from the list passed to the constructor.
        Size element = objects.get(pos);
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.video_size_spinner_item, parent, false);

            holder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // -1 x -1 marks the default video size
        boolean standard = element.getHeight() == -1 &&
                element.getWidth() == -1;
        // Locale.US keeps the digits ASCII; 1920 by 1080 shows as "1920x1080", while the -1 by -1
        // entry shows as "-1x-1 (default)".
        holder.name.setText(String.format(Locale.US, "%dx%d" + ((standard)
                ? " (default)" : ""), element.getWidth(), element.getHeight()));
        return view;
    }

    private static class ViewHolder {
        TextView name;
    }
}

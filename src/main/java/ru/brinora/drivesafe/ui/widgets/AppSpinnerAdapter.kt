/*
 * Renders app entries in a spinner, using a custom row that shows the label, the package name and
 * an optional thumbnail. The closed view and the drop-down rows both go through getCustomView.
 * That method reuses recycled rows through a holder stored in each row's tag.
 */
package ru.brinora.drivesafe.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.appsnavigator.AppHolderItem

class AppSpinnerAdapter(
        context: Context,
        textViewResourceId: Int,
        private val objects: List<AppHolderItem>) :
        ArrayAdapter<AppHolderItem>(context, textViewResourceId, objects) {

    /**
     * Used only by getCustomView to build new rows.
     */
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    private fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = objects[position]

        val row: View
        val holder: ViewHolder
        if (convertView == null) {
            // attachToRoot is false because the spinner adds the returned row itself; passing
            // parent still applies the XML layout params.
            row = inflater.inflate(R.layout.app_navig_spinner_item, parent, false)
            holder = ViewHolder(
                    name = row.findViewById(R.id.name),
                    place = row.findViewById(R.id.place),
                    imgThumb = row.findViewById(R.id.imgThumb)
            )
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
            row.tag = holder
        } else {
            row = convertView
            // Recycled rows always carry a ViewHolder, since every row this adapter inflates gets
            // one.
            holder = convertView.tag as ViewHolder
        }
        holder.name.text = item.label
        holder.place.text = item.pkgName
        // Visibility is set both ways on each bind, so a recycled row that showed a thumbnail
        // hides it when the new item has no bitmap.
        if (item.bitmap == null) {
            holder.imgThumb.visibility = View.GONE
        } else {
            holder.imgThumb.visibility = View.VISIBLE
            holder.imgThumb.setImageBitmap(item.bitmap)
        }
        return row
    }

    /**
     * Caches the three child views of one row.
     */
    private class ViewHolder(
            var name: TextView,
            var place: TextView,
            var imgThumb: ImageView
    )
}

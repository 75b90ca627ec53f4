/*
 * Binds CameraListItem objects to spinner rows in the platform one-line layout. ArrayAdapter shows
 * each item's toString, such as "#1 Front" for id 1 and name Front, and the row's text view gets
 * the camera id as its tag.
 */
package ru.brinora.drivesafe.ui.widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

internal class CameraItemDebugSpinnerAdapter constructor(
        context: Context,
        textViewResourceId: Int,
        private val objects: List<CameraListItem>) : ArrayAdapter<CameraListItem>(context, android.R.layout.simple_list_item_1, textViewResourceId, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = objects[position]
        val v = super.getDropDownView(position, convertView, parent)
        val tv = v.findViewById<View>(android.R.id.text1) as TextView
        tv.tag = item.cameraId
        return v
    }

    /**
     * The closed spinner view is also built by getDropDownView, so it carries the same camera id
     * tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val item = objects[position]
        val v = super.getDropDownView(position, convertView, parent)
        val tv = v.findViewById<View>(android.R.id.text1) as TextView
        tv.tag = item.cameraId
        return v
    }
}

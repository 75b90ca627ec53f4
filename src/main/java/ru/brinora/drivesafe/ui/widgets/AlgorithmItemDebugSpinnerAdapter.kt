/*
 * Binds AlgorithmItem objects to spinner rows in the platform one-line layout, where ArrayAdapter
 * draws each item's toString text. Each row's text view also gets the item's name as its tag, so
 * the name can be read back from the view.
 */
package ru.brinora.drivesafe.ui.widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

internal class AlgorithmItemDebugSpinnerAdapter constructor(
        context: Context,
        textViewResourceId: Int,
        private val objects: List<AlgorithmItem>) : ArrayAdapter<AlgorithmItem>(context, android.R.layout.simple_list_item_1, textViewResourceId, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = objects[position]
        val v = super.getDropDownView(position, convertView, parent)
        val tv = v.findViewById<View>(android.R.id.text1) as TextView
        tv.tag = item.name
        return v
    }

    /**
     * Builds the closed spinner view through getDropDownView as well, so it matches the drop-down
     * rows and carries the same tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val item = objects[position]
        val v = super.getDropDownView(position, convertView, parent)
        val tv = v.findViewById<View>(android.R.id.text1) as TextView
        tv.tag = item.name
        return v
    }
}

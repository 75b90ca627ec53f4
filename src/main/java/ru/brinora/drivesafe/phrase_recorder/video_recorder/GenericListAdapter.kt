/*
 * Provides a RecyclerView adapter with a single view type for any list, so callers supply a layout
 * and a bind lambda instead of writing their own holder class.
 */
package ru.brinora.drivesafe.phrase_recorder.video_recorder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a fixed list: each row is inflated from itemLayoutId and filled by
 * onBind.
 */
class GenericListAdapter<T>(
    private val items: List<T>,
    private val itemLayoutId: Int,
    private val onBind: (view: View, item: T, position: Int) -> Unit
) : RecyclerView.Adapter<GenericListAdapter.ViewHolder>() {

    /**
     * The holder caches no child views, so onBind must look up the views it fills on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = onBind(holder.itemView, items[position], position)

    /**
     * The count always matches the list given at construction.
     */
    override fun getItemCount() = items.size
}

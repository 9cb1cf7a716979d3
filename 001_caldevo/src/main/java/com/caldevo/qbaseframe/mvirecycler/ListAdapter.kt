/*
 * RecyclerView adapter whose items the load helpers replace or extend; creating and binding view
 * holders is left to the app.
 */
package com.caldevo.qbaseframe.mvirecycler

import androidx.recyclerview.widget.RecyclerView

abstract class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<Any?> = mutableListOf()

    override fun getItemCount(): Int = items.size
}

/*
 * Adapter change sent once: ItemInsert gives the start position, the count and the inserted items.
 */
package com.caldevo.qbaseframe.mvirecycler

sealed class RecyclerItemEffect<out T> {
    data class ItemInsert<T>(val from: Int, val count: Int, val list: List<T>): RecyclerItemEffect<T>()
}

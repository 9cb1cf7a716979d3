/*
 * Told by UIModelManager of each model change: where it came from, its key and its new value.
 */
package com.caldevo.mvi

interface UIModelObserver {
    fun onChanged(from: String, key: String, value: String)
}

/*
 * Holds the registered UIModelObservers and reports each model change to all of them. The list
 * allows an observer to be removed while a change is being reported.
 */
package com.caldevo.mvi

import java.util.concurrent.CopyOnWriteArrayList

object UIModelManager {

    private val observers = CopyOnWriteArrayList<UIModelObserver>()

    fun addObserver(observer: UIModelObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: UIModelObserver) {
        observers.remove(observer)
    }

    fun notifyChanged(from: String, key: String, value: String) {
        observers.forEach { it.onChanged(from, key, value) }
    }
}

/*
 * Implemented by an activity or fragment that shows its view model's toast messages.
 */
package com.caldevo.qbaseframe.vm

interface ToastObserverView {
    fun showToast(message: String)
}

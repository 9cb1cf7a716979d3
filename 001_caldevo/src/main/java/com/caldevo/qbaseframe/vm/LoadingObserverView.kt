/*
 * Implemented by an activity or fragment that shows or hides its view model's loading dialog.
 */
package com.caldevo.qbaseframe.vm

interface LoadingObserverView {
    fun showLoading(show: Boolean)
}

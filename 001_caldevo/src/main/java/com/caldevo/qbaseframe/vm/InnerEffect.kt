/*
 * An effect that a view model sends to its screen: a toast message or the loading dialog's state.
 */
package com.caldevo.qbaseframe.vm

sealed class InnerEffect {
    data class ShowToast(val message: String) : InnerEffect()

    data class ShowLoading(val show: Boolean) : InnerEffect()
}

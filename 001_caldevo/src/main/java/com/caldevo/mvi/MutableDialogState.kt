/*
 * Whether a dialog is showing, as a StateFlow that a screen can collect; show and dismiss set it.
 */
package com.caldevo.mvi

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MutableDialogState {

    private val _showing = MutableStateFlow(false)
    val showing: StateFlow<Boolean> = _showing.asStateFlow()

    fun show() {
        _showing.value = true
    }

    fun dismiss() {
        _showing.value = false
    }
}

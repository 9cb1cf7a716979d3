/*
 * Holds the work and error callbacks that _backGround reads; onWork and onError replace them, and
 * unset callbacks stay no-ops.
 */
package com.caldevo.mvi

import kotlinx.coroutines.CoroutineScope

class CoroutineScopeWrap {

    var work: suspend CoroutineScope.() -> Unit = {}
        private set

    var error: (e: Throwable) -> Unit = {}
        private set

    val complete: () -> Unit = {}

    fun onError(error: (Throwable) -> Unit) {
        this.error = error
    }

    fun onWork(call: suspend CoroutineScope.() -> Unit) {
        work = call
    }
}

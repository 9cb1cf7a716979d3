/*
 * Launches the work configured on a CoroutineScopeWrap on the given dispatcher, sends any
 * Exception to its error callback and calls complete afterward. One variant starts from a new
 * standalone scope, the other launches in the receiver scope.
 */
package com.caldevo.mvi

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun _backGround(
    dispatcher: CoroutineContext = Dispatchers.Default,
    c: CoroutineScopeWrap.() -> Unit
): Job {
    return CoroutineScope(EmptyCoroutineContext).launch(dispatcher) {
        // The configuration lambda runs first to set work and error, then work runs with the
        // launched coroutine as its receiver.
        CoroutineScopeWrap().apply { c() }.apply {
            try {
                work(this@launch)
            } catch (e: Exception) {
                e.printStackTrace()
                error(e)
            } finally {
                complete()

            }
        }
    }
}

fun CoroutineScope._backGround(
    dispatcher: CoroutineContext = Dispatchers.Default,
    c: CoroutineScopeWrap.() -> Unit
): Job {

    return  launch (dispatcher){
        CoroutineScopeWrap().apply { c() }.apply {
            try {
                work(this@launch)
            } catch (e: Exception) {
                // Cancellation throws CancellationException, which is an Exception, so cancelling
                // the job also reaches error.
                error(e)
            } finally {
                complete()
            }
        }
    }
}


private suspend fun CoroutineScope.doWork(block: suspend CoroutineScope.() -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        // exceptions from the block are swallowed
    }
}

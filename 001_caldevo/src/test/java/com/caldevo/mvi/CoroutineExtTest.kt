/*
 * _backGround on a new scope and inside a given one: work runs, failures and cancelling reach error.
 */
package com.caldevo.mvi

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CancellationException

@RunWith(RobolectricTestRunner::class)
class CoroutineExtTest {

    @Test
    fun backGroundRunsWorkAndSendsExceptionToError() {
        var worked = false
        var error: Throwable? = null
        // No onError is given here; the job is joined before the check, since the work may not
        // have run by the time _backGround returns.
        val ok = _backGround { onWork { worked = true } }
        val failing = _backGround {
            onWork { throw IllegalStateException("boom") }
            // The exception thrown in onWork is expected to reach this handler instead of escaping
            // the job.
            onError { error = it }
        }
        runBlocking { ok.join(); failing.join() }
        assertTrue(worked)
        assertTrue(error is IllegalStateException)
    }

    @Test
    fun scopedBackGroundSendsExceptionAndCancellingToError() = runBlocking {
        // Work runs on Default threads while runBlocking waits for each job through join.
        val scope = CoroutineScope(Dispatchers.Default)
        var worked = false
        scope._backGround { onWork { worked = true } }.join()
        assertTrue(worked)

        var error: Throwable? = null
        scope._backGround {
            onWork { throw IllegalStateException("boom") }
            onError { error = it }
        }.join()
        assertTrue(error is IllegalStateException)

        // The test waits until the work has really started, so the cancel lands inside onWork and
        // not before it runs.
        val started = CompletableDeferred<Unit>()
        val job = scope._backGround {
            onWork { started.complete(Unit); awaitCancellation() }
            onError { error = it }
        }
        started.await()
        job.cancelAndJoin()
        // error still holds the earlier IllegalStateException, so this passes only if cancelling
        // overwrote it. Kotlin's CancellationException is the java.util.concurrent one on the JVM.
        assertTrue(error is CancellationException)
    }
}

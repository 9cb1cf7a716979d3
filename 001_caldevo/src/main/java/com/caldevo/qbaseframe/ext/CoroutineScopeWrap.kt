/*
 * Holds a coroutine job's work, error and completion callbacks, each a no-op by default.
 */
package com.caldevo.qbaseframe.ext

import kotlinx.coroutines.CoroutineScope

class CoroutineScopeWrap {
    var work: suspend CoroutineScope.() -> Unit = { }

    var error: suspend (Throwable) -> Unit = { }

    var complete: () -> Unit = { }
}

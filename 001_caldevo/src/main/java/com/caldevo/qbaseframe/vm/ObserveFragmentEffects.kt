/*
 * Collects effects only while the fragment's own lifecycle is started. Stopping cancels
 * collection, and each restart begins anew.
 */
package com.caldevo.qbaseframe.vm

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun observeFragmentEffects(
    fragment: Fragment,
    model: QViewModel
) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectFragmentEffects(model, fragment)
    }
}

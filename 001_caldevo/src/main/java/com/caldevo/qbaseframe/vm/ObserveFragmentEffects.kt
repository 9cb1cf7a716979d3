/*
 * Collects effects only while the fragment's own lifecycle is started. Stopping cancels
 * collection, and each restart begins anew.
 */
package com.caldevo.qbaseframe.vm

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caldevo.mvi.BaseViewModel

suspend fun observeFragmentEffects(
    fragment: Fragment,
    model: BaseViewModel
) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectFragmentEffects(model, fragment)
    }
}

/*
 * Collects effects only while the activity is started. Stopping cancels collection, and each
 * restart begins a new one.
 */
package com.caldevo.qbaseframe.vm

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caldevo.mvi.BaseViewModel

suspend fun observeActivityEffects(
    activity: FragmentActivity,
    model: BaseViewModel
) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectActivityEffects(model, activity)
    }
}

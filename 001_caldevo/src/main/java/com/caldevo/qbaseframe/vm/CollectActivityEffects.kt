/*
 * Dispatches view model effects to the activity, suspending while collection runs.
 */
package com.caldevo.qbaseframe.vm

import androidx.fragment.app.FragmentActivity
import com.caldevo.mvi.BaseViewModel

internal suspend fun collectActivityEffects(
    model: BaseViewModel,
    activity: FragmentActivity
) {
    model.effects.collect(ActivityEffectCollector(activity))
}

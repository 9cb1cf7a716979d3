/*
 * Dispatches view model effects to the activity, suspending while collection runs.
 */
package com.caldevo.qbaseframe.vm

import androidx.fragment.app.FragmentActivity

internal suspend fun collectActivityEffects(
    model: QViewModel,
    activity: FragmentActivity
) {
    model.effects.collect(ActivityEffectCollector(activity))
}

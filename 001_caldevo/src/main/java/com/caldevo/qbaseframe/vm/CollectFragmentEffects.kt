/*
 * Dispatches view model effects to the fragment, suspending while collection runs.
 */
package com.caldevo.qbaseframe.vm

import androidx.fragment.app.Fragment

internal suspend fun collectFragmentEffects(
    model: QViewModel,
    fragment: Fragment
) {
    model.effects.collect(FragmentEffectCollector(fragment))
}

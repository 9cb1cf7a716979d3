/*
 * Dispatches view model effects to the fragment, suspending while collection runs.
 */
package com.caldevo.qbaseframe.vm

import androidx.fragment.app.Fragment
import com.caldevo.mvi.BaseViewModel

internal suspend fun collectFragmentEffects(
    model: BaseViewModel,
    fragment: Fragment
) {
    model.effects.collect(FragmentEffectCollector(fragment))
}

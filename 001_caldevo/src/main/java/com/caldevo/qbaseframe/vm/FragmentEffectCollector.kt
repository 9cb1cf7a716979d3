/*
 * Acts as the flow collector for a view model's effects, turning each one into a toast or loading
 * call on the host fragment.
 */
package com.caldevo.qbaseframe.vm

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.FlowCollector

internal class FragmentEffectCollector(
    private val fragment: Fragment,
) : FlowCollector<InnerEffect> {
    override suspend fun emit(value: InnerEffect) = dispatchEffect(value)

    fun dispatchEffect(effect: InnerEffect) {
        when (effect) {
            is InnerEffect.ShowToast -> {
                // A fragment without the observer interface silently ignores the effect.
                if (fragment is ToastObserverView) fragment.showToast(effect.message)
            }

            is InnerEffect.ShowLoading -> {
                if (fragment is LoadingObserverView) fragment.showLoading(effect.show)
            }
        }
    }
}

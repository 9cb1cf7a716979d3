/*
 * Acts as the flow collector for a view model's effects, turning each one into a toast or loading
 * call on the host activity.
 */
package com.caldevo.qbaseframe.vm

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityEffectCollector(
    private val activity: FragmentActivity,
) : FlowCollector<InnerEffect> {
    override suspend fun emit(value: InnerEffect) = dispatchEffect(value)

    fun dispatchEffect(effect: InnerEffect) {
        when (effect) {
            is InnerEffect.ShowToast -> {
                // An activity without the observer interface silently ignores the effect.
                if (activity is ToastObserverView) activity.showToast(effect.message)
            }

            is InnerEffect.ShowLoading -> {
                if (activity is LoadingObserverView) activity.showLoading(effect.show)
            }
        }
    }
}

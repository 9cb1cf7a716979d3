/*
 * A view model's toast and loading effects reach an activity or fragment only while it is started.
 */
package com.caldevo.qbaseframe.vm

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.caldevo.mvi.BaseViewModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Toasts and loading values go into one list, so a test can check which effects arrived.
 */
class EffectActivity : FragmentActivity(), ToastObserverView, LoadingObserverView {
    val seen = mutableListOf<Any>()
    override fun showToast(message: String) { seen += message }
    override fun showLoading(show: Boolean) { seen += show }
}

class EffectFragment : Fragment(), ToastObserverView, LoadingObserverView {
    val seen = mutableListOf<Any>()
    override fun showToast(message: String) { seen += message }
    override fun showLoading(show: Boolean) { seen += show }
}

@RunWith(RobolectricTestRunner::class)
class ObserveEffectsTest {

    /**
     * Runs the tasks queued on the main looper, which resumes coroutines that wait in
     * lifecycleScope.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles first so the collector launched beforehand is running before any effect is sent;
     * containsAll checks only that both effects arrived, not their order.
     */
    private fun assertEffectsReach(seen: List<Any>, model: BaseViewModel) {
        idle()
        model._toast("hello")
        model.showLoading(true)
        idle()
        assertTrue(seen.containsAll(listOf("hello", true)))
    }

    @Test
    fun activityGetsEffectsOnlyWhileStarted() {
        // setup() drives the activity through create, start and resume.
        val controller = Robolectric.buildActivity(EffectActivity::class.java).setup()
        val activity = controller.get()
        val model = ViewModelProvider(activity)[BaseViewModel::class.java]
        // The observer suspends while collecting, so it runs in lifecycleScope, which is cancelled
        // when the activity is destroyed.
        activity.lifecycleScope.launch { observeActivityEffects(activity, model) }
        assertEffectsReach(activity.seen, model)

        // While the activity is stopped, "hidden" is sent; the checks after the restart expect it
        // to be dropped, not delivered late.
        controller.pause().stop()
        model._toast("hidden")
        idle()
        controller.start().resume()
        model._toast("back")
        idle()
        assertFalse("hidden" in activity.seen)
        assertTrue("back" in activity.seen)
    }

    @Test
    fun fragmentGetsEffects() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = EffectFragment()
        // commitNow adds the fragment without a container before returning, so it reaches the
        // host's resumed state before its view model is created.
        activity.supportFragmentManager.beginTransaction().add(fragment, "effects").commitNow()
        val model = ViewModelProvider(fragment)[BaseViewModel::class.java]
        fragment.lifecycleScope.launch { observeFragmentEffects(fragment, model) }
        assertEffectsReach(fragment.seen, model)
    }
}

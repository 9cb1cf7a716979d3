/*
 * BaseViewModel as an app uses it: model changes, the loading state and toasts.
 */
package com.caldevo.mvi

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

class UserViewModel : BaseViewModel() {
    override fun shouldRefresh(from: String, key: String, value: String) = key == "user"
}

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    private val store = ViewModelStore()
    /**
     * NewInstanceFactory builds UserViewModel through its no-argument constructor; keeping it in a
     * store of the test's own lets a test clear it the way a screen that goes away would.
     */
    private val model = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[UserViewModel::class.java]

    @Test
    fun acceptedChangesRaiseUiVersionUntilCleared() {
        // Of these two changes only the "user" one passes shouldRefresh, so the test expects
        // uiVersion to read 1 after one accepted and one ignored change.
        UIModelManager.notifyChanged("test", "user", "1")
        UIModelManager.notifyChanged("test", "other", "1")
        assertEquals(1, model.uiVersion)

        // Clearing the store clears the model; the next accepted change is then expected to leave
        // uiVersion at 1.
        store.clear()
        UIModelManager.notifyChanged("test", "user", "2")
        assertEquals(1, model.uiVersion)
    }

    @Test
    fun showLoadingShowsThenDismisses() {
        model.showLoading(true)
        assertTrue(model.loadingUIState.showing.value)
        model.showLoading(false)
        assertFalse(model.loadingUIState.showing.value)
    }

    @Test
    fun toastIsSentOnceAndEmptyOneDropped() {
        val toasts = mutableListOf<String>()
        // The collector runs in viewModelScope on the main looper, so idling the looper on the
        // line marked below lets queued work finish before the list is checked.
        model.viewModelScope.launch { model.toastEffect.collect { toasts += it } }
        model._toast("saved")
        // An empty message is expected to be dropped, so only "saved" should be collected.
        model._toast("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("saved"), toasts)
    }

    /**
     * JUnit builds a fresh instance for each test, so this clears that test's own store; clearing
     * a store that has already been emptied does nothing.
     */
    @After
    fun clear() = store.clear()
}

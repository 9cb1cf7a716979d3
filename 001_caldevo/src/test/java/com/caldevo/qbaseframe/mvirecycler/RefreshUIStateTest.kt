/*
 * The list loading helpers: the loading states they pass through, the pages they hand on, and
 * failing fetches.
 */
package com.caldevo.qbaseframe.mvirecycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The copy(loadingState) override keeps the title and replaces only the loading state; a new
 * PageState starts as Idle with no error.
 */
data class PageState(val title: String = "", val loadingState: LoadingState = LoadingState.Idle()) : RefreshUIState {
    override fun copy(loadingState: LoadingState) = PageState(title, loadingState)
}

/**
 * The tests never create or bind view holders, only read items and hear change notifications, so
 * creating a holder throws.
 */
class TextAdapter : ListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = throw UnsupportedOperationException()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}

@RunWith(RobolectricTestRunner::class)
class RefreshUIStateTest {

    private val state = MutableStateFlow(PageState())
    private val page = listOf("a", "b")

    /**
     * The cast throws if the state is anything but Idle, and a null error means the last load
     * ended without failing.
     */
    private fun assertIdle() = assertNull((state.value.loadingState as LoadingState.Idle).error)

    /**
     * Passes a fetch that throws and expects the very same exception both to leave the load and to
     * be stored as the Idle state's error; thrown is null if the load returned normally, which
     * fails assertSame.
     */
    private suspend fun assertFailureRethrown(load: suspend (fetch: suspend (Boolean) -> List<String>) -> Unit) {
        val boom = IllegalStateException("boom")
        val thrown = try {
            load { throw boom }
            null
        } catch (e: IllegalStateException) {
            e
        }
        assertSame(boom, thrown)
        assertSame(boom, (state.value.loadingState as LoadingState.Idle).error)
    }

    /**
     * Both channels are unlimited, so sends never suspend and tryReceive gives null when nothing
     * was sent. A first load is expected to send the page at position 0, a later load at position
     * -1, with a count of 2 each time.
     */
    private suspend fun assertPagesSent(effects: Channel<out Any?>, load: suspend (initial: Boolean) -> Unit) {
        load(true)
        assertEquals(RecyclerItemEffect.ItemInsert(0, 2, page), effects.tryReceive().getOrNull())
        load(false)
        assertEquals(RecyclerItemEffect.ItemInsert(-1, 2, page), effects.tryReceive().getOrNull())
        assertIdle()
    }

    @Test
    fun listAdapterRefreshReplacesAndLoadingMoreAppends() = runBlocking {
        // The adapter starts with "old", so items equal to first alone shows that a refresh
        // replaces the list instead of appending to it.
        val adapter = TextAdapter().apply { items.add("old") }
        var changed = false
        // onChanged fires on a full data-set change, which the refresh is expected to report.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                changed = true
            }
        })
        val effects = Channel<RecyclerItemEffect<String>>(Channel.UNLIMITED)
        val first = List(20) { "a$it" }
        refreshWithListAdapter(true, state, effects, adapter) {
            assertSame(LoadingState.Refreshing, state.value.loadingState)
            first
        }
        assertEquals(first, adapter.items)
        assertTrue(changed)
        assertIdle()

        val more = List(10) { "b$it" }
        // Loading more passes through Loading, not Refreshing. The insert position 20 is the item
        // count before appending, and 10 is the size of the new page.
        refreshWithListAdapter(false, state, effects, adapter) {
            assertSame(LoadingState.Loading, state.value.loadingState)
            more
        }
        assertEquals(first + more, adapter.items)
        assertEquals(RecyclerItemEffect.ItemInsert(20, 10, more), effects.tryReceive().getOrNull())
        assertIdle()

        // A failing load-more must leave all 30 items in place.
        assertFailureRethrown { refreshWithListAdapter(false, state, effects, adapter, it) }
        assertEquals(30, adapter.items.size)
    }

    @Test
    fun listDataSendsEachPage() = runBlocking {
        val effects = Channel<RecyclerItemEffect<String>>(Channel.UNLIMITED)
        assertPagesSent(effects) { refreshWithListData(it, state, effects) { page } }
    }

    @Test
    fun channelSendsEachPage() = runBlocking {
        val effects = Channel<Any?>(Channel.UNLIMITED)
        assertPagesSent(effects) { refreshWithChannel(it, state, effects) { page } }
    }

    @Test
    fun refreshIsRefreshingWhileFetching() = runBlocking {
        // refresh is expected to hold Refreshing while its block runs and to return to Idle with
        // no error afterwards.
        state.refresh { assertSame(LoadingState.Refreshing, state.value.loadingState) }
        assertIdle()
        assertFailureRethrown { fetch -> state.refresh { fetch(true) } }
    }
}

/*
 * Suspend helpers that run one load of a list screen. Each puts Refreshing or Loading into the
 * state flow, calls fetch, and on any Exception stores Idle with that error and rethrows it.
 * refreshWithListAdapter appends the results, reading the old adapter size before addAll and then
 * sending an ItemInsert on the channel. Reified T lets each copy be cast back to the flow's type.
 */
package com.caldevo.qbaseframe.mvirecycler

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A list screen's state, which the helpers copy with each loading state. A data class overrides
 * copy itself and passes its other fields by position, since copy(loadingState = ...) would call
 * this copy again.
 */
interface RefreshUIState {
    fun copy(loadingState: LoadingState): RefreshUIState
}

/**
 * initial true means load from the start and false means load the next page; the same flag is
 * passed on to fetch.
 */
suspend inline fun <reified T : RefreshUIState, R>
    refreshWithListData(
    initial: Boolean, stateFlow: MutableStateFlow<T>,
    itemEffectChannel: Channel<RecyclerItemEffect<R>>,
    fetch: suspend (initial: Boolean) -> List<R>
) {
    try {
        stateFlow.value = stateFlow.value.copy(
            loadingState = if (initial) LoadingState.Refreshing else LoadingState.Loading
        ) as T

        val resultList = fetch.invoke(initial)

        if (initial) {
            itemEffectChannel.send(RecyclerItemEffect.ItemInsert(0, resultList.size, resultList))
        } else {
            // The receiver keeps the list, so its end is unknown here: from = -1 means append.
            itemEffectChannel.send(RecyclerItemEffect.ItemInsert(-1, resultList.size, resultList))
        }

        stateFlow.value = stateFlow.value.copy(loadingState = LoadingState.Idle()) as T
    } catch (e: Exception) {
        stateFlow.value = stateFlow.value.copy(loadingState = LoadingState.Idle(error = e)) as T
        throw e
    }
}


/**
 * 刷新；加载更多时把结果追加到适配器并发送插入效果
 */
suspend inline fun <reified T : RefreshUIState, R>
        refreshWithListAdapter(
    initial: Boolean, stateFlow: MutableStateFlow<T>,
    itemEffectChannel: Channel<RecyclerItemEffect<R>>,
    listAdapter: ListAdapter,
    fetch: suspend (initial: Boolean) -> List<R>
) {
    try {
        stateFlow.value = stateFlow.value.copy(
            loadingState = if (initial) LoadingState.Refreshing else LoadingState.Loading
        ) as T

        val resultList = fetch.invoke(initial)

            if (initial) {
                listAdapter.items.clear()
                listAdapter.items.addAll(resultList)
                listAdapter.notifyDataSetChanged()
            } else {
                // The size is read before addAll, so it is the insert position: with 20 items and
                // 10 fetched, ItemInsert(20, 10, list) covers positions 20 to 29.
                val size = listAdapter.items.size
                val count = resultList.size
                listAdapter.items.addAll(resultList)
                // send may suspend while the channel buffer is full, so Idle is set only after the
                // effect has been accepted.
                itemEffectChannel.send(RecyclerItemEffect.ItemInsert(size, count, resultList))
            }

        stateFlow.value = stateFlow.value.copy(loadingState = LoadingState.Idle()) as T
    } catch (e: Exception) {
        // Catching Exception also catches a CancellationException from fetch or send; it is stored
        // as the error and rethrown like any other exception, so the caller still sees the
        // failure.
        stateFlow.value = stateFlow.value.copy(loadingState = LoadingState.Idle(error = e)) as T
        throw e
    }
}


/**
 * item类型为任意类型
 */
suspend inline fun <reified T : RefreshUIState>
    refreshWithChannel(
    initial: Boolean, stateFlow: MutableStateFlow<T>,
    itemEffectChannel: Channel<Any?>,
    fetch: suspend (initial: Boolean) -> List<*>
) {
    try {
        stateFlow.value = stateFlow.value.copy(
            loadingState = if (initial) LoadingState.Refreshing else LoadingState.Loading
        ) as T

        val resultList = fetch.invoke(initial)

        if (initial) {
            itemEffectChannel.send(RecyclerItemEffect.ItemInsert(0, resultList.size, resultList))
        } else {
            // The receiver keeps the list, so its end is unknown here: from = -1 means append.
            itemEffectChannel.send(RecyclerItemEffect.ItemInsert(-1, resultList.size, resultList))
        }

        stateFlow.value = stateFlow.value.copy(loadingState = LoadingState.Idle()) as T
    } catch (e: Exception) {
        stateFlow.value = stateFlow.value.copy(loadingState = LoadingState.Idle(error = e)) as T
        throw e
    }
}

/**
 * 刷新
 */
suspend inline fun <reified T : RefreshUIState>
        MutableStateFlow<T>.refresh(
    fetch: suspend () -> Unit
) {
    try {
        // There is no page flag here, so the state is always Refreshing rather than Loading.
        value = value.copy(loadingState = LoadingState.Refreshing) as T

        fetch.invoke()

        value = value.copy(loadingState = LoadingState.Idle()) as T
    } catch (e: Exception) {
        value = value.copy(loadingState = LoadingState.Idle(error = e)) as T
        throw e
    }
}

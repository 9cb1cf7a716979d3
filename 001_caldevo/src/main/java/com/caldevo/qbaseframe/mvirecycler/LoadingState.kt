/*
 * Loading phase of a paged list; each Idle gets the current time as its timestamp, so two Idle
 * values made in different milliseconds are never equal even with the same flags.
 */
package com.caldevo.qbaseframe.mvirecycler

sealed class LoadingState {
    /*初次或者下拉刷新*/
    object Refreshing : LoadingState()

    /*加载更多*/
    object Loading : LoadingState()

    /*空闲状态，刷新或加载结束*/
    data class Idle(
        /*是否肯定没有更多了*/
        val sureNoMore: Boolean = false,

        /*刷新或加载错误*/
        val error: Throwable? = null,

        val timestamp: Long = System.currentTimeMillis()
    ) : LoadingState()
}

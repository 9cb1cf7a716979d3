/*
 * Base ViewModel that counts UI refreshes in uiVersion whenever UIModelManager reports a change a
 * subclass accepts, and holds loading-dialog state and one-shot toast messages. Its observer is
 * registered at construction and removed in onCleared.
 */
package com.caldevo.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caldevo.droidutil.AppLogger
import com.caldevo.qbaseframe.vm.InnerEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    fun incrementUiVersion() {
        uiVersion++
    }

    open fun onUiShow() {}
    open fun onUiHide() {}
    open fun onUiResume() {}
    open fun onUiPause() {}

    /**
     * 记录当前uiVersion。作为监听ui变化
     */
    var uiVersion = 0
        private set

    /**
     * 通过ViewModel类名确定
     */
    val thisUIName by lazy { this::class.simpleName ?: System.currentTimeMillis().toString() }


    val loadingUIState  = MutableDialogState()

    private val _toastEffect = MutableSharedFlow<String>()
    val toastEffect = _toastEffect.asSharedFlow()

    /**
     * The toasts and loading states that observeActivityEffects and observeFragmentEffects hand on.
     */
    internal val effects: Flow<InnerEffect> = merge(
        toastEffect.map { InnerEffect.ShowToast(it) },
        loadingUIState.showing.map { InnerEffect.ShowLoading(it) }
    )

    private val mUIModelObserver =  object : UIModelObserver {
        override fun onChanged(from: String, key: String, value: String) {
            if (shouldRefresh(from, key, value))
                incrementUiVersion()
        }

    }

    /**
     * This block runs after mUIModelObserver is initialized only because that property is declared
     * above it; moving the init block higher would register a null observer.
     */
    init {
        UIModelManager.addObserver(mUIModelObserver)
        AppLogger.log("${thisUIName}   addObserver(mUIModelObserver)")
    }

    /**
     * Defaults to false, so a subclass that does not override this never bumps uiVersion on model
     * changes.
     */
    open fun shouldRefresh(from:String, key:String, value:String):Boolean = false


    var hasCrete = false


    fun showLoading(loading: Boolean, msg: String? = null) {
        AppLogger.log( "showLoading $loading " )
        if (loading)
            loadingUIState.show()
        else loadingUIState.dismiss()
    }

    override fun onCleared() {
        super.onCleared()
        AppLogger.log("${thisUIName}   removeObserver(mUIModelObserver)")

        UIModelManager.removeObserver(mUIModelObserver)
    }
    fun _toast(msg:String){
        if(msg.isEmpty()) return
        // The shared flow has no replay or buffer, so a message emitted while nothing collects
        // toastEffect is dropped.
        viewModelScope.launch {
            _toastEffect.emit(msg)
        }
    }
}

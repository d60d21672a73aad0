/*
 * Process-wide LiveData channels that SuspendwindowService observes to show, hide, toggle and
 * refresh the floating window's logo.
 */
package com.nearme.play.module.gameback.window

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object ViewModleMain : ViewModel() {
    var isShowSuspendWindow: MutableLiveData<GameBackDto> = MutableLiveData()
    var isVisible: MutableLiveData<Boolean> = MutableLiveData()
    var isShow: MutableLiveData<Boolean> = MutableLiveData()
    var isShowLogo: MutableLiveData<Boolean> = MutableLiveData()
}

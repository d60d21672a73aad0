/*
 * Keeps one process-wide message text and visibility flag, observable as LiveData by every
 * observer.
 */
package com.oplus.play.feature.im.internel.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 主见面使用的 ViewModel
 */
object ViewModelMain: ViewModel() {
    val messageText = MutableLiveData<String>()
    val messageVisible = MutableLiveData<Boolean>()
}

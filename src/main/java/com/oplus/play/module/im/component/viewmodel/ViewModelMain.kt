/*
 * A process-wide singleton ViewModel, so every caller shares the same String and Boolean LiveData
 * instances.
 */
package com.oplus.play.module.im.component.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object ViewModelMain : ViewModel() {

    fun getStringLiveData() = stringLiveData
    private var stringLiveData = MutableLiveData<String>()

    fun getBooleanLiveData() = booleanLiveData
    private var booleanLiveData = MutableLiveData<Boolean>()

}

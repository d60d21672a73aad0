package com.heytap.okhttp.trace

import cloudconfig.annotation.FieldIndex
import androidx.annotation.Keep

/**
 * @Des Cloud config for trace
 */

@Keep
data class SampleRatioEntity(
    @FieldIndex(index = 1)
    val sampleRatio: Int = 0,
    @FieldIndex(index = 2)
    val updatePeriod: Int = 0,
    @FieldIndex(index = 3)
    val uploadUrl: String = ""

)

/*
 * Supplies the trace sampling config, both as a current snapshot and as an observable stream.
 */
package com.heytap.okhttp.trace

import com.heytap.nearx.cloudconfig.observable.Observable

interface SampleRatioSource {

    fun getCurrentSampleRatio(): SampleRatioEntity

    fun observeSampleRatio(): Observable<SampleRatioEntity>

}

/*
 * Resumes a waiting coroutine with a city and a country code taken from the first location in a
 * successful result.
 */
package ru.telvolin.analytics.sdk

import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.location.HWLocation
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class LocationResultCallback<TResult>(
    private val continuation: CancellableContinuation<AddressWrapper>,
    private val resolver : CallbackHolder
) : OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult) {
        val value = (result as List<HWLocation>)
        val location = value.firstOrNull()
        // City falls back through state, county and country name. With an empty list or all fields
        // null, it becomes an empty string.
        val city = location?.city
            ?: location?.state
            ?: location?.county
            ?: location?.countryName
            ?: ""

        val countryCode = location?.countryCode ?: ""
        continuation.resume(AddressWrapper(city, countryCode))
    }
}

/*
 * Bridges Geocoder's asynchronous callback to a suspended coroutine, resuming it with the first
 * address's locality and country code.
 */
package ru.telvolin.analytics.sdk

import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class GeocodeResultListener(
    private val continuation: CancellableContinuation<AddressWrapper?>,
    private val addressParser: CallbackHolder,
) : Geocoder.GeocodeListener {
    override fun onGeocode(addresses: MutableList<Address>) {
        val address = addresses.firstOrNull()
        // An empty list or missing fields resume with empty strings, never null.
        continuation.resume(AddressWrapper(address?.locality ?: "", address?.countryCode ?: ""))
    }
}

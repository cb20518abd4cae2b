/*
 * Reverse-geocodes a latitude and longitude into an AddressWrapper holding locality and country
 * code. It picks one backend per instance: the Huawei geocoder when Huawei services are present,
 * otherwise the Android Geocoder when Google Play is present, otherwise no lookup at all. The
 * callback-based paths suspend the coroutine until a listener holding the continuation resumes it.
 * Every failure path logs the same message and yields null.
 */
package ru.telvolin.analytics.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder

import com.huawei.hms.location.GeocoderService
import com.huawei.hms.location.GetFromLocationRequest

import java.util.Locale

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import ru.telvolin.analytics.sdk.logger.Logger

internal class CallbackHolder(
    private val context: Context,
    private val libConfig: SdkSettings,
) : EventSender2 {
    /**
     * Both flags are computed once, at construction. When both are true, the Huawei branch wins
     * because it is tested first in sendCommand.
     */
    private val useHmsGeocoder = PlayServicesChecker.isHuaweiServicesAvailable(context)
    private val useAndroidGeocoder = PlayServicesChecker.isGooglePlayAvailable(context)

    @SuppressLint("MissingPermission")
    override suspend fun sendCommand(data: LocationWrapper): AddressWrapper? {
        val latitude = data.latitude
        val longitude = data.longitude
        // If either coordinate is missing, no backend is called and the result is null.
        if (latitude == null || longitude == null) {
            logGeocodeFailure()
            return null
        }

        return when {
            useHmsGeocoder -> suspendCancellableCoroutine { continuation ->
                try {
                    // At most 3 results are requested. Whichever of the cancel, success or failure
                    // listeners fires is expected to resume the continuation.
                    GeocoderService(context, Locale.getDefault())
                        .getFromLocation(GetFromLocationRequest(latitude, longitude, 3))
                        .addOnCanceledListener(CancelCallback(continuation, this))
                        .addOnSuccessListener(LocationResultCallback(continuation, this))
                        .addOnFailureListener(FailureCallback(continuation, this))
                } catch (e: Exception) {
                    // A synchronous throw while building the request must resume the continuation
                    // here, or the caller would stay suspended forever.
                    logGeocodeFailure()
                    continuation.resume(null)
                }
            }

            useAndroidGeocoder -> {
                if (libConfig.isDebugMode()) {
                    suspendCancellableCoroutine { continuation ->
                        try {
                            @Suppress("DEPRECATION")
                            Geocoder(context, Locale.getDefault())
                                .getFromLocation(latitude, longitude, 3, GeocodeResultListener(continuation, this))
                        } catch (e: Exception) {
                            logGeocodeFailure()
                            continuation.resume(null)
                        }
                    }
                } else {
                    try {
                        // This is a blocking call on the calling coroutine's thread. Up to 3
                        // results are asked for but only the first is used.
                        val addresses = Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 3)
                        // A null or empty result still yields a non-null AddressWrapper with empty
                        // strings, not null.
                        val singleAddress = addresses?.firstOrNull()
                        AddressWrapper(
                            locality = singleAddress?.locality.orEmpty(),
                            countryCode = singleAddress?.countryCode.orEmpty()
                        )
                    } catch (e: Throwable) {
                        logGeocodeFailure()
                        null
                    }
                }
            }

            else -> {
                logGeocodeFailure()
                null
            }
        }
    }

    companion object {
        fun logGeocodeFailure() {
            Logger.d("MTSA_LOCATION", "Can't geocode")
        }
    }
}

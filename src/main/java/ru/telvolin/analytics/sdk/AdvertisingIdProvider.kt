/*
 * Fetches the advertising identifier through a suspending call, returning null if Play services
 * were unavailable when the provider was created or if the lookup throws.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AdvertisingIdProvider(private val context: Context) : EventRequestHandler {

    /**
     * Evaluated once at construction, so handle never sees later changes in Play services
     * availability.
     */
    private val adIdAvailable = PlayServicesChecker.isGooglePlayAvailable(context)

    override suspend fun handle(): String? {
        return if (adIdAvailable) {
            suspendCancellableCoroutine<String?> { cont ->
                try {
                    // The blocking lookup runs directly inside the suspension block on the calling
                    // thread, and each path resumes the continuation exactly once.
                    cont.resume(AdvertisingIdClient.getAdvertisingIdInfo(context).id)
                } catch (e: Exception) {
                    // A missing advertising ID is reported as null
                    cont.resume(null)
                }
            }
        } else {
            null
        }
    }
}

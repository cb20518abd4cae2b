/*
 * Fetches the advertising identifier through the Huawei ads identifier client. It returns null
 * when the services check made at construction failed, or when the lookup throws.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AdvertisingIdProvider2(context: Context) : EventProcessor {
    private val context : Context = context
    private val available : Boolean


    init {
        // Проверяем доступность Huawei GMS
        available = PlayServicesChecker.isHuaweiServicesAvailable(context)
    }

    override suspend fun process(): String? {
        // The availability flag is read once in init, so when it is false no lookup is attempted
        // for the life of this instance.
        if (!available) {
            return null
        }

        // The lookup runs directly inside the block, so the coroutine is resumed before the block
        // returns, and any exception becomes a null result.
        return suspendCancellableCoroutine { continuation ->
            try {
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                val advertisingId = advertisingIdInfo.id
                continuation.resume(advertisingId)
            } catch (e: Exception) {
                continuation.resume(null)
            }
        }
    }

}

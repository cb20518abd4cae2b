/*
 * Fetches install-referrer data from either the Google or the Huawei referrer service and turns it
 * into an Installation tagged with its store. delete() queries the Google client and insert() the
 * Huawei one. Each builds a client, starts a connection and hands the client, this fetcher and the
 * continuation to a listener that handles the connection callback. A failure while building or
 * connecting is logged, and the coroutine resumes with null.
 */
package ru.telvolin.analytics.sdk

import android.content.Context

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient as HuaweiInstallReferrerClient
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails as HuaweiReferrerDetails

import kotlin.coroutines.resume
import ru.telvolin.analytics.sdk.InstallReferrerLogger.logInstallReferrer
import kotlinx.coroutines.suspendCancellableCoroutine

class InstallReferrerFetcher(private val context: Context) : EventSource {

    /**
     * A null receiver gives null; null strings become empty, and each timestamp or flag becomes
     * its string form, so 0 becomes "0".
     */
    fun ReferrerDetails?.toGoogleReferrer(): Installation? =
        this?.let {
            Installation(
                store = AppStore.GOOGLE,
                installReferrer = it.installReferrer ?: "",
                refClickTsSec = it.referrerClickTimestampSeconds.toString(),
                refClickTsServerSec = it.referrerClickTimestampServerSeconds.toString(),
                installBeginTsSec = it.installBeginTimestampSeconds.toString(),
                installBeginTsServerSec = it.installBeginTimestampServerSeconds.toString(),
                installVersion = it.installVersion ?: "",
                googlePlayInstant = it.googlePlayInstantParam.toString(),
                hmsGrsCountryCode = ""
            )
        }

    /**
     * Метод получения информации о реферере от Google Install Referrer Api.
     * В случае, если произошла ошибка - возвращается null.
     */
    override suspend fun delete(): Installation? = suspendCancellableCoroutine<Installation?> { continuation ->
        runCatching {
            val client = InstallReferrerClient.newBuilder(context).build()

            client.startConnection(
                InstallReferrerListener(client, this, continuation)
            )
        }.onFailure {
            // Resumes with null so the caller does not stay suspended after a failure.
            logInstallReferrer("build client error", null)
            continuation.resume(null)
        }
    }

    /**
     * Huawei details carry no server timestamps, install version or instant flag, so those fields
     * are empty strings, while the GRS country code is filled in.
     */
    fun HuaweiReferrerDetails?.toHuaweiReferrer(): Installation? =
        this?.let {
            Installation(
                store = AppStore.HUAWEI,
                installReferrer = it.installReferrer ?: "",
                refClickTsSec = it.referrerClickTimestampSeconds.toString(),
                refClickTsServerSec = "",
                installBeginTsSec = it.installBeginTimestampSeconds.toString(),
                installBeginTsServerSec = "",
                installVersion = "",
                googlePlayInstant = "",
                hmsGrsCountryCode = it.grsCountryCode ?: ""
            )
        }


    /**
     * Метод получения информации о реферере от Huawei Install Referrer Api.
     * В случае, если произошла ошибка - возвращается null.
     */
    override suspend fun insert(): Installation? = suspendCancellableCoroutine<Installation?> { continuation ->
        runCatching {
            val client = HuaweiInstallReferrerClient.newBuilder(context).build()

            // As with the Google path, the listener receives this fetcher along with the client
            // and the continuation.
            client.startConnection(ReferrerStateListener(client, this, continuation))
        }.onFailure {
            logInstallReferrer("build client error", null)
            continuation.resume(null)
        }
    }
}

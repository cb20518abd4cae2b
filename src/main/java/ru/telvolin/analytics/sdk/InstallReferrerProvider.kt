/*
 * Reads install referrer data from three app stores and maps each to an Installation, one store
 * per TokenProvider method: GetApps in getToken, Samsung in getAccessToken and RuStore in
 * getRefreshToken. Each method first looks up the store's client class by name and returns null if
 * it is missing. The GetApps and Samsung paths turn a callback client into a suspending call: a
 * listener is given this provider and the continuation, calls back into buildGetAppsReferrer or
 * buildSamsungReferrer, and resumes with the result. The RuStore path awaits its task directly.
 * Any failure is logged and becomes null.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import com.miui.referrer.api.GetAppsReferrerClient
import com.miui.referrer.api.GetAppsReferrerDetails
import com.samsung.android.sdk.sinstallreferrer.api.ReferrerDetails
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.telvolin.analytics.sdk.logger.Logger
import ru.rustore.sdk.core.util.toSuspendResult
import ru.rustore.sdk.install.referrer.InstallReferrerClient
import ru.rustore.sdk.install.referrer.model.InstallReferrer

class InstallReferrerProvider(
    private val context: Context,
    private val libBuildConfig: SdkSettings
) : TokenProvider {

    /**
     * Resolves to the GetApps referrer, or to null when the client class is absent, setup throws
     * or the listener reports an error.
     */
    override suspend fun getToken(): Installation? {
        // Looking the class up by name returns null when the optional GetApps library is not on
        // the classpath, before any of its types are used below.
        try {
            Class.forName("com.miui.referrer.api.GetAppsReferrerClient")
        } catch (e: ClassNotFoundException) {
            Logger.e("MTSA_INSTALL", "InstallReferrerResponse", e)
            return null
        } catch (e: Exception) {
            Logger.e("MTSA_INSTALL", "InstallReferrerResponse", e)
            return null
        }

        return try {
            val client = GetAppsReferrerClient.newBuilder(context).build()
            // Suspends until MiuiReferrerListener resumes the continuation; if startConnection
            // throws, the catch below ends the connection and resumes with null so the caller is
            // not left suspended.
            suspendCancellableCoroutine { continuation ->
                try {
                    val listener = MiuiReferrerListener(
                        client,
                        this,
                        continuation
                    )
                    client.startConnection(listener)
                } catch (error: Throwable) {
                    Logger.e("MTSA_INSTALL", "InstallReferrerResponse", error)
                    // A failure to end the connection is only logged, so the resume with null
                    // still runs.
                    runCatching { client.endConnection() }
                        .onFailure {
                            Logger.e("MTSA_INSTALL", "InstallReferrerResponse", it)
                        }
                    continuation.resume(null)
                }
            }
        } catch (error: Throwable) {
            Logger.e("MTSA_INSTALL", "InstallReferrerResponse", error)
            null
        }
    }

    /**
     * Samsung supplies no server-side timestamps or version, so those positions are empty strings;
     * the click and install timestamps become decimal strings, for example 42 becomes "42", and a
     * null referrer becomes "". Null details, as from a failed read in the listener, give a null
     * result.
     */
    fun buildSamsungReferrer(details: ReferrerDetails?): Installation? {
        if (details == null) {
            return null
        }

        return Installation(
            store = AppStore.GALAXY,
            installReferrer = details.installReferrer ?: "",
            refClickTsSec = details.referrerClickTimestampSeconds.toString(),
            "",
            installBeginTsSec = details.installBeginTimestampSeconds.toString(),
            "",
            "",
            "",
            ""
        )
    }

    /**
     * Follows the same flow as getToken for the Samsung client, completing through
     * SamsungReferrerListener.
     */
    override suspend fun getAccessToken(): Installation? {
        try {
            Class.forName("com.samsung.android.sdk.sinstallreferrer.api.InstallReferrerClient")
        } catch (e: ClassNotFoundException) {
            Logger.e("MTSA_INSTALL", "InstallReferrerResponse", e)
            return null
        } catch (e: Exception) {
            Logger.e("MTSA_INSTALL", "InstallReferrerResponse", e)
            return null
        }

        return try {
            // Fully qualified because the imported InstallReferrerClient name refers to the
            // RuStore type.
            val client = com.samsung.android.sdk.sinstallreferrer.api.InstallReferrerClient.newBuilder(context).build()
            suspendCancellableCoroutine { continuation ->
                try {
                    val listener = SamsungReferrerListener(client, this, continuation)
                    client.startConnection(listener)
                } catch (error: Throwable) {
                    Logger.e("MTSA_INSTALL", "InstallReferrerResponse", error)
                    runCatching { client.endConnection() }
                        .onFailure {
                            Logger.e("MTSA_INSTALL", "InstallReferrerResponse", it)
                        }
                    continuation.resume(null)
                }
            }
        } catch (error: Throwable) {
            Logger.e("MTSA_INSTALL", "InstallReferrerResponse", error)
            null
        }
    }

    override suspend fun getRefreshToken(): Installation? {
        // RuStore is not queried at all unless isCrashReportingEnabled is set in the SDK settings.
        if (!libBuildConfig.isCrashReportingEnabled) {
            return null
        }
        try {
            Class.forName("ru.rustore.sdk.install.referrer.InstallReferrerClient")
        } catch (e: ClassNotFoundException) {
            Logger.e("MTSA_INSTALL", "InstallReferrerResponse", e)
            return null
        } catch (e: Exception) {
            Logger.e("MTSA_INSTALL", "InstallReferrerResponse", e)
            return null
        }

        return try {
            val client = InstallReferrerClient(context)
            // toSuspendResult awaits the task and getOrNull turns a failed task into null, so only
            // a successful read reaches buildRustoreReferrer.
            client.installReferrer.toSuspendResult().getOrNull()?.let { referrer ->
                buildRustoreReferrer(referrer)
            }
        } catch (error: Throwable) {
            Logger.e("MTSA_INSTALL", "InstallReferrerResponse", error)
            null
        }
    }

    /**
     * Unlike the Samsung mapping, this one also fills the server-side click and install timestamps
     * and the install version, with a null version stored as an empty string; null details give
     * null.
     */
    fun buildGetAppsReferrer(details: GetAppsReferrerDetails?): Installation? {
        if (details == null) {
            return null
        }

        return Installation(
            store = AppStore.GET_APPS,
            installReferrer = details.installReferrer ?: "",
            refClickTsSec = details.referrerClickTimestampSeconds.toString(),
            details.referrerClickTimestampServerSeconds.toString(),
            installBeginTsSec = details.installBeginTimestampSeconds.toString(),
            details.installBeginTimestampServerSeconds.toString(),
            details.installVersion ?: "",
            "",
            ""
        )
    }

    /**
     * RuStore gives no click timestamps, so both click positions are empty; referrerId is used as
     * the referrer, and the two timestamps and versionCode are stored as strings.
     */
    private fun buildRustoreReferrer(referrer: InstallReferrer): Installation {
        return Installation(
            store = AppStore.RUSTORE,
            installReferrer = referrer.referrerId,
            "",
            "",
            installBeginTsSec = referrer.installAppTimestamp.toString(),
            referrer.receivedTimestamp.toString(),
            referrer.versionCode.toString(),
            "",
            ""
        )
    }
}

/*
 * Resolves a deep-link URI into a DeepLinkResult. It validates the URI, switches it to https, adds
 * install and OS query markers, and sends it with the last event id through the remote API.
 * Callers either suspend on the result or pass a callback. With the callback form, each new call
 * cancels the one still pending.
 */
package ru.telvolin.analytics.sdk

import android.net.Uri
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.telvolin.analytics.sdk.logger.Logger
import ru.telvolin.analytics.sdk.publicapi.api.apicontract.DeepLinkResult

@Suppress("TooGenericExceptionCaught")
internal class DeepLinkResolver2(
    private val autoDataRepository: SdkDataSource,
    private val networkRepository: RemoteApi,
    dispatchers: DispatcherProvider
) : DeepLinkResolver {
    private val scope = TimeUtils.createScope(dispatchers.getDispatcher())
    /**
     * Starts as a placeholder job, so the first cancel in resolveLink has something to act on.
     */
    private var job: Job = Job()

    private suspend fun fetchDeepLink(uri: Uri): DeepLinkResult = runCatching {
        // An invalid URL throws here, is logged below and ends as the Error default from
        // getOrDefault.
        check(UriUtils.isValidUrl(uri.toString())) { "Url is not valid" }
        Logger.v("MTSA_LINK_MANAGER", "Get deeplink data url:$uri")
        val uriFallback = uri.buildUpon()
            .scheme("https")
            .appendQueryParameter("maAppInstalled", "true")
            .appendQueryParameter("maOsName", "android")
            .build()
        // Only a response with success set and non-null data is converted through map(). Anything
        // else becomes an Error result.
        networkRepository.uploadFile(
            autoDataRepository.getLastEventId() as String?,
            uriFallback
        ).let { it as Response2<LocationParams?> }.takeIf { it.success }
            ?.data
            ?.map()
            ?: DeepLinkResult.Error(IllegalStateException("Error getting deeplink data"))
    }.onFailure {
        // Any exception thrown above ends here, including a failed cast. The returned value comes
        // from getOrDefault, not from this block.
        Logger.e("MTSA_LINK_MANAGER", "Get deeplink data error:${it.message}")
        DeepLinkResult.Error(it)
    }.getOrDefault(
        DeepLinkResult.Error(IllegalStateException("Error getting deeplink data"))
    )

    override suspend fun resolveLink(uri: Uri) = fetchDeepLink(uri)

    override fun resolveLink(url: Uri, block: (DeepLinkResult) -> Unit) {
        // Cancelling the earlier job means only the latest call can deliver its callback.
        job.cancel()
        job = scope.launch {
            // Skips the callback when the job was cancelled before or during the fetch.
            fetchDeepLink(url).let { if (isActive) block(it) }
        }
    }
}

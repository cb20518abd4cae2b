/*
 * Runs cookie matching on flush. It reads the stored cookieMatchingId, sends it with the user id
 * to the remote API, and saves the returned maId. When the match yields null, the stored value is
 * left untouched.
 */
package ru.telvolin.analytics.sdk

import java.util.concurrent.CancellationException

import ru.telvolin.analytics.sdk.logger.Logger

internal class CookieMatchingInteractor(
    private val networkRepository: RemoteApi,
    private val autoDataRepositoryCache: SdkDataSource,
    private val settingsRepository: EventStorage
) : Flushable {

    /**
     * Returns the matched maId, or null on any exception other than cancellation, which is rethrown. maId is returned
     * even when isSuccess() is false; that flag only feeds the completion log.
     */
    suspend fun findMatchingId(initialId: String?): String? {
        Logger.v("MTSA_COOKIE", "Start matching with initial id:$initialId")
        // Stays false if the request or cast throws, so the completion log reports false.
        var result = false
        return try {
            val response = networkRepository.sendRequest(
                autoDataRepositoryCache.getUserId(),
                initialId
            ) as Response2<CookieMatchingResponse>
            result = response.isSuccess()
            // The finally block still runs after this return, so the completion log is written on
            // every exit, including a rethrown cancellation.
            return response.data?.maId
        } catch (e: CancellationException) {
            Logger.v("MTSA_COOKIE", "Matching canceled error:$e")
            throw e
        } catch (e: Exception) {
            Logger.d("MTSA_COOKIE", "Matching failed id:null, error:$e")
            null
        } finally {
            Logger.d("MTSA_COOKIE", "Matching completed with res:$result")
        }
    }

    override suspend fun flush() {
        Logger.v("MTSA_COOKIE", "CM started")
        val initialId = settingsRepository.getConfig().cookieMatchingId
        val matchingId = findMatchingId(initialId)
        if (matchingId != null) {
            settingsRepository.putString(matchingId)
        }
    }
}

/*
 * Fetches feature-flag config from one endpoint as one of several parallel jobs that share the
 * repository. The request body carries a device id and either the phone number or the stored
 * culture. The response is handled under the repository's lock. The first successful response that
 * has features replaces the repository's feature map and cancels every other job in requestJobs.
 * The shared continuation is resumed after a handled response, or after a failure once all
 * endpoints have failed.
 */
package ru.altavan.core_flagr.impl

import app.util3.DeviceIdProvider
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.sync.withLock
import api.result.ApiResult
import ru.altavan.core_network.api.mapToResult
import ru.altavan.core_flagr.api.entity.FeatureFlagrResponse
import ru.altavan.core_flagr.impl.response.FlagrResponse
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import java.util.concurrent.CancellationException

internal class FlagrConfigUpdateJob(
    private val repository: FlagrConfigRepositoryImpl,
    private val phoneNumber: String?,
    private val profileData: Map<String, Any?>?,
    private val endpoint: String,
    private val continuation: CancellableContinuation<Unit>,
    private val jobId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            // The push token is preferred, and an empty token falls back to the id from
            // DeviceIdProvider.
            val deviceId = repository.encryptedSettingsRepository.getPushToken()
                .ifEmpty { DeviceIdProvider.getDeviceId(repository.application) }
            val serverFeature = repository.features
            // The phone number, or the culture when it is null, is passed both as it is and
            // reduced to digits, so "+7 (900) 123" becomes "7900123".
            val requestBody = repository.createFlagrRequestBody(
                deviceId,
                serverFeature,
                phoneNumber ?: repository.encryptedSettingsRepository.getCulture(),
                (phoneNumber ?: repository.encryptedSettingsRepository.getCulture()).replace("[^0-9]".toRegex(), ""),
                profileData
            )

            val response = repository.httpClient.request {
                method = HttpMethod.Post
                url(endpoint)
                contentType(ContentType.Application.Json)
                setBody(requestBody)
            }.mapToResult<FlagrResponse>()

            // The lock makes parallel jobs handle their responses one at a time, so two successes
            // cannot both write flagrFeatures and cancel each other.
            repository.flagrResponseUpdateLock.withLock {
                when (response) {
                    is ApiResult.ApiResultSuccess<FlagrResponse> -> {
                        val serverFeatures = response.data.features
                        if (serverFeatures != null) {
                            val features = mutableMapOf<String, FeatureFlagrResponse>()
                            // Features are keyed by name, so a later duplicate replaces an earlier
                            // one, and features with a null name all share one key.
                            serverFeatures.forEach { feature -> features[feature.name ?: ""] = feature }
                            repository.flagrFeatures = features
                            // Stop the remaining requests once features are received
                            repository.requestJobs.forEach {
                                // Skipping its own id keeps the job from cancelling and joining
                                // itself.
                                if (it.key != jobId) {
                                    it.value.cancelAndJoin()
                                }
                            }
                        }
                    }
                    else -> {}
                }
                // Also reached for non-success results and for responses without features, so the
                // first job to finish releases the caller even if no features were stored.
                continuation.safeResume(Unit)
            }
        } catch (e: CancellationException) {
            repository.logger
                .createInfoLog("Request cancelled, while update flagr config with message:  ${e.localizedMessage}")
                .withAction("flagr_update_config_method")
                .withType("flagr")
                .send()
        } catch (e: Exception) {
            // The count is shared by all jobs, and the caller is resumed only when the failures
            // reach the number of endpoints.
            repository.errorsGotCount++
            if (repository.errorsGotCount == repository.getRequestEndpoints().size) {
                continuation.safeResume(Unit)
            }
        }
    }
}

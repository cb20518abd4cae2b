package ru.altavan.data_libverify_auth.impl

import android.os.Build
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_libverify_auth.api.entity.LibverifySocialResponse
import ru.altavan.data_libverify_auth.impl.entity.SocialRequestBody
import app.util3.DeviceIdProvider

internal class ProceedAuthCoroutine(
    private val socialId: String,
    private val socialToken :String,
    private val email:String,
    private val repository: LibverifyRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<LibverifySocialResponse> {
    override suspend fun invoke(scope: CoroutineScope) : ApiResult<LibverifySocialResponse> {
        val request = SocialRequestBody(
            deviceId = socialId,
            clientToken = socialToken,
            clientType = "NotifyMailRu",
            deviceName = email,
            deviceUDID = DeviceIdProvider.getDeviceId(repository.application),
            manufacturer = "${Build.MANUFACTURER} ${Build.BRAND} ${Build.DEVICE}",
            osVersion =Build.VERSION.SDK_INT.toString(),
            osFamilyType =  "Android"
        )
        // The gateway config name becomes the path segment that follows the base from
        // getAccessToken().
        val httpClient = repository.flagrConfigRepository.gatewayConfig.name
        val client = repository.httpClient
        // The URL is the access token value, then the gateway name, then the social endpoint path.
        val response = client.post("${repository.refreshTokenHandler.getAccessToken()}/${httpClient}/api/v2/mobile/social") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
        // Extra status codes accepted as success besides 2xx
        val successCodes = IntArray(0)
        // Any Exception from reading or parsing the body, including an empty success body, becomes
        // a generic error carrying the provider's message.
        return try {
            val body = response.bodyAsText(Charsets.UTF_8)
            val gson = Gson()
            val statusCode = response.status.value
            if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                // A 2xx response with no body is turned into an error through the outer catch.
                if (body.isEmpty()) {
                    throw Exception("Expected response body but got empty")
                }
                val type = object : TypeToken<LibverifySocialResponse>() {}.type
                ApiResult.Success(gson.fromJson<LibverifySocialResponse>(body, type))
            } else {
                val errorResponse: ErrorResponse? = try {
                    gson.fromJson(body, ErrorResponse::class.java)
                } catch (e: CancellationException) {
                    null
                } catch (e: Throwable) {
                    // Unparsable error body is logged and treated as absent
                    LoggerHolder().logger
                        .createErrorLog("Server response parse body exception", e)
                        .withAction("parseError")
                        .withType("networkRequest")
                        .withField("raw_body", body)
                        .withField("request_url", response.request.url)
                        .withField("request_method", response.request.method.value)
                        .withField("status_code", response.status.value)
                        .send()
                    null
                }
                val code = response.status.value
                // Takes the first message of the first error entry, falling back to the HTTP
                // reason phrase, for example "Not Found" for 404.
                val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                    ?: response.status.description
                ApiResult.Error(
                    message,
                    code,
                    customErrorCode = errorResponse?.customServerExceptionCode?.name
                )
            }
        } catch (e: Exception) {
            ApiResult.Error(ServiceHolder().service.errorMessage())
        }
    }
}

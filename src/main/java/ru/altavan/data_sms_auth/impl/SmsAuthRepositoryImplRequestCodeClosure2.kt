/*
 * Sends the request that asks the server to text a login code to a phone number, and turns the
 * HTTP reply into an ApiResult. It is called as a suspend function on a CoroutineScope. It builds
 * the JSON body from the phone number, android.os.Build values, a device id and a country code. It
 * then takes the HTTP client, the gateway config and the endpoint resolver from the repository,
 * builds the URL, runs the POST and maps the response. A 2xx reply is parsed into SmsResponse. Any
 * other status is parsed into ErrorResponse to get a message and a custom code.
 */
@file:OptIn(io.ktor.utils.io.InternalAPI::class)
package ru.altavan.data_sms_auth.impl

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import com.google.gson.Gson
import io.ktor.client.utils.EmptyContent
import kotlinx.coroutines.CoroutineScope
import app.util3.AppInfo
import app.util3.DeviceIdProvider
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import java.util.concurrent.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_sms_auth.api.entity.SmsResponse
import ru.altavan.data_sms_auth.impl.entity.SmsCodeRequestBody
import io.ktor.util.reflect.TypeInfo

internal class SmsAuthRepositoryImplRequestCodeClosure2(
  private val phoneNumber: String,
  private val repository: SmsAuthRepositoryImpl,
  private val hCaptchaToken: String?,
) : suspend (CoroutineScope) -> ApiResult<SmsResponse> {

  override suspend fun invoke(scope: CoroutineScope): ApiResult<SmsResponse> {
    val requestBody = SmsCodeRequestBody(
      phoneNumber = phoneNumber,
      phoneModel = android.os.Build.MANUFACTURER + " " + android.os.Build.BRAND + " " + android.os.Build.DEVICE,
      uniqueId = DeviceIdProvider.deviceId(repository.application.applicationContext),
      osVersion = android.os.Build.VERSION.RELEASE,
      phoneCountryCode = AppInfo
        .countryCode(repository.application.applicationContext),
      hCaptchaToken = hCaptchaToken
    )

    // The gateway name becomes a middle path segment, so changing it changes the URL.
    val gatewayType = repository.flagrConfigRepository.getGatewayConfig().name
    val httpClient = repository.httpClient
    val strOriginal = "api/v2/mobile/code"
    val endpointType = repository.endpointResolver.getAccessToken()
    val str = endpointType + "/" + gatewayType + "/" + strOriginal

    val requestBuilder = HttpRequestBuilder()
    requestBuilder.method = HttpMethod.Post
    requestBuilder.url(str)
    requestBuilder.contentType(ContentType.Application.Json)
    if (requestBody == null) {
      requestBuilder.body = EmptyContent
      // The body type is sent without a KType when it cannot be resolved
      val bodyKType: KType? = try {
        typeOf<SmsCodeRequestBody>()
      } catch (e: Throwable) {
        null
      }
      // TypeInfo pairs the class with its KType, which is null if typeOf threw, and the client's
      // serializer uses it to encode the body.
      requestBuilder.bodyType = TypeInfo(SmsCodeRequestBody::class, bodyKType)
    } else {
      requestBuilder.body = requestBody
      val bodyKType: KType? = try {
        typeOf<SmsCodeRequestBody>()
      } catch (e: Throwable) {
        null
      }
      requestBuilder.bodyType = TypeInfo(SmsCodeRequestBody::class, bodyKType)
    }
    // execute() runs outside the try below, so network failures reach the caller as exceptions and
    // are not turned into ApiResultError.
    val responseHttpExchange = HttpStatement(requestBuilder, httpClient).execute()

    // This array is empty, so only statuses 200 to 299 take the success branch.
    val acceptableStatusCodes = intArrayOf()
    return try {
      val bodyString = responseHttpExchange.bodyAsText(Charsets.UTF_8)
      val gson = Gson()
      val statusCode = responseHttpExchange.status.value
      if (statusCode in 200..299 ||
        responseHttpExchange.status.value in acceptableStatusCodes
      ) {
        // An empty body on success throws here, and the outer catch turns that into the generic
        // error result.
        if (bodyString.isEmpty()) {
          throw Exception("Expected response body but got empty")
        }
        val outputData: ApiResult.ApiResultSuccess<SmsResponse> =
          ApiResult.ApiResultSuccess(
            gson.fromJson<SmsResponse>(
              bodyString,
              SmsAuthRepositoryImplRequestCodeInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
            )
          )
        outputData
      } else {
        val httpErrorCode = responseHttpExchange.status.value

        val errorJson = try {
          gson.fromJson<ErrorResponse>(bodyString, ErrorResponse::class.java)
        } catch (e: CancellationException) {
          null
        } catch (e: Throwable) {
          val message = bodyString
          val parsingThrowable = e
          val errorMessage = "Server response parse body exception"
          // On a parse failure, the raw body, URL, method and status are logged, and the result
          // falls back to the status description.
          RequestCodeLoggerProvider().getLogger().createErrorLog(errorMessage, parsingThrowable)
            .withAction("parseError")
            .withType("networkRequest")
            .withField("raw_body", message)
            .withField("request_url", responseHttpExchange.request.url)
            .withField("request_method", responseHttpExchange.request.method.value)
            .withField("status_code", responseHttpExchange.status.value)
            .send()
          null
        }

        // The message is the first string of the first errors entry if there is one, otherwise the
        // HTTP reason phrase such as "Not Found".
        ApiResult.ApiResultError(
          errorJson?.errors?.firstOrNull()?.value?.firstOrNull()
            ?: responseHttpExchange.status.description,
          httpErrorCode,
          customServerExceptionCode = errorJson?.customServerExceptionCode?.name
        )
      }
    } catch (e: Exception) {
      // Any Exception raised while reading or mapping the response gives one fixed error result
      // with no status code.
      ApiResult.ApiResultError(RequestCodeMessageProvider().getMessages().getClientId())
    }
  }
}

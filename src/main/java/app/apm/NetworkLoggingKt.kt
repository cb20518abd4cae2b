/*
 * Builds structured network log entries for Ktor calls and wires logging into a client. Three
 * public builders log a completed response at info, warn or error level; each chains request
 * fields via withRequestDetails and response fields via addResponseFields, then sends, reporting
 * any failure as a Result instead of throwing. Failed calls are logged by a handler installed in
 * HttpCallValidator, which rethrows the exception afterward. Authorization values, refresh_token
 * values and chosen JSON fields are replaced with "***", while empty values stay empty.
 */
package app.apm

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.request.HttpRequestData
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpResponsePipeline
import app.signing.ResponseBodyMapper
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import io.ktor.utils.io.toByteArray
import java.util.concurrent.CancellationException
import ru.altavan.core_logger.api.Loggable
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType

/**
 * Mutates the given object in place and returns that same instance, so holders of the original
 * also see the masked value.
 */
fun redactField(json: JsonObject, fieldKey: String): JsonObject {
    return maskField(json, fieldKey)
}

suspend fun logServerError(
    logger: Logger,
    request: HttpRequestData,
    response: HttpResponse,
    requestBody: String,
    responseBody: String,
    requestHeaders: List<Pair<String, List<String>>>,
    responseHeaders: List<Pair<String, List<String>>>,
    requestTime: String,
    responseTime: String,
    responseTimeMs: String,
): Result<Unit> {
    // Logs at error level with the status description as the log's second argument; any exception
    // from building or sending comes back as Result.failure.
    return logServerErrorSuspend(logger, request, response, requestBody, responseBody, requestHeaders, responseHeaders, requestTime, responseTime, responseTimeMs)
}

suspend fun logSuccess(
    logger: Logger,
    request: HttpRequestData,
    response: HttpResponse,
    requestBody: String,
    responseBody: String,
    requestHeaders: List<Pair<String, List<String>>>,
    responseHeaders: List<Pair<String, List<String>>>,
    requestTime: String,
    responseTime: String,
    responseTimeMs: String,
): Result<Unit> {
    // Info level; the message takes describeResponseBody's suffix, so status 200 "OK" gives
    // "Successful response has received with message: OK".
    return logSuccessSuspend(logger, request, response, requestBody, responseBody, requestHeaders, responseHeaders, requestTime, responseTime, responseTimeMs)
}

suspend fun logClientError(
    logger: Logger,
    request: HttpRequestData,
    response: HttpResponse,
    requestBody: String,
    responseBody: String,
    requestHeaders: List<Pair<String, List<String>>>,
    responseHeaders: List<Pair<String, List<String>>>,
    requestTime: String,
    responseTime: String,
    responseTimeMs: String,
): Result<Unit> {
    // Warn level, so a 404 "Not Found" reads "Client error has received with message: Not Found".
    return logClientErrorSuspend(logger, request, response, requestBody, responseBody, requestHeaders, responseHeaders, requestTime, responseTime, responseTimeMs)
}

fun <T : HttpClientEngineConfig> HttpClientConfig<T>.installLoggingPlugin(logger: Logger) {
    // Each call creates its own scope; SupervisorJob keeps one failed child job from cancelling
    // the others started in it.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    install(HttpCallValidator) { registerErrorHandler(scope, logger, this) }
}

fun <T : HttpClientEngineConfig> HttpClientConfig<T>.installLoggingInterceptor(logger: Logger) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    // The block runs against the built client, so the response interceptor is attached once the
    // client exists.
    install("LoggingInterceptor") { registerResponseHandler(logger, scope, this) }
}

fun maskRefreshToken(text: String): String {
    return maskRefreshTokens(text)
}

fun Loggable.withRequestDetails(
    requestData: HttpRequestData,
    requestBody: String,
    requestHeaders: List<Pair<String, List<String>>>,
    requestTime: String,
): Loggable {
    return addRequestFields(this, requestData, requestBody, requestHeaders, requestTime)
}

private fun describeResponseBody(response: HttpResponse): String {
    // Uses the HTTP status description, not the body; a blank description yields "", leaving the
    // caller's message with a trailing space.
    return if (response.status.description.isBlank()) "" else "with message: ${response.status.description}"
}

private fun maskField(json: JsonObject, fieldKey: String): JsonObject {
    if (!json.has(fieldKey)) return json
    // The value is read as a string, so the field is assumed to hold a primitive.
    val value = json.get(fieldKey).asString
    // Only emptiness survives: "" stays "", anything else becomes "***".
    val maskedValue = if (value.isEmpty()) "" else "***"
    json.remove(fieldKey)
    json.addProperty(fieldKey, maskedValue)
    return json
}

private suspend fun logServerErrorSuspend(
    logger: Logger,
    request: HttpRequestData,
    response: HttpResponse,
    requestBody: String,
    responseBody: String,
    requestHeaders: List<Pair<String, List<String>>>,
    responseHeaders: List<Pair<String, List<String>>>,
    requestTime: String,
    responseTime: String,
    responseTimeMs: String,
): Result<Unit> {
    return try {
        // Fields are attached in order: type, action (the HTTP method, e.g. GET), status code,
        // request details, then response details; send runs on the finished entry.
        addResponseFields(
            logger.createErrorLog("Server error has received", response.status.description)
                .withType("networkRequest")
                .withAction(request.method.value)
                .withResponseCode(response.status.value)
                .withRequestDetails(request, requestBody, requestHeaders, requestTime),
            responseBody,
            responseHeaders,
            responseTime,
            responseTimeMs,
        ).send()
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

private suspend fun logSuccessSuspend(
    logger: Logger,
    request: HttpRequestData,
    response: HttpResponse,
    requestBody: String,
    responseBody: String,
    requestHeaders: List<Pair<String, List<String>>>,
    responseHeaders: List<Pair<String, List<String>>>,
    requestTime: String,
    responseTime: String,
    responseTimeMs: String,
): Result<Unit> {
    return try {
        addResponseFields(
            logger.createInfoLog("Successful response has received ${describeResponseBody(response)}")
                .withType("networkRequest")
                .withAction(request.method.value)
                .withResponseCode(response.status.value)
                .withRequestDetails(request, requestBody, requestHeaders, requestTime),
            responseBody,
            responseHeaders,
            responseTime,
            responseTimeMs,
        ).send()
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

private suspend fun logClientErrorSuspend(
    logger: Logger,
    request: HttpRequestData,
    response: HttpResponse,
    requestBody: String,
    responseBody: String,
    requestHeaders: List<Pair<String, List<String>>>,
    responseHeaders: List<Pair<String, List<String>>>,
    requestTime: String,
    responseTime: String,
    responseTimeMs: String,
): Result<Unit> {
    return try {
        addResponseFields(
            logger.createWarnLog("Client error has received ${describeResponseBody(response)}")
                .withType("networkRequest")
                .withAction(request.method.value)
                .withResponseCode(response.status.value)
                .withRequestDetails(request, requestBody, requestHeaders, requestTime),
            responseBody,
            responseHeaders,
            responseTime,
            responseTimeMs,
        ).send()
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

private fun registerErrorHandler(scope: CoroutineScope, logger: Logger, plugin: HttpCallValidatorConfig) {
    plugin.handleResponseExceptionWithRequest { throwable, request ->
        // Cancellations are rethrown without being logged.
        if (throwable is CancellationException || throwable.cause?.localizedMessage?.lowercase()?.contains("cancel") == true) throw throwable
        // The outgoing request content, not the response, is read here through ResponseBodyMapper
        // using the plugin's scope.
        val body = ResponseBodyMapper.convertResponse(request.content, scope)
        // Bytes are decoded as UTF-8, refresh tokens masked, then cut to the first 3 000
        // characters, so a 5 000-character body logs only its first 3 000.
        val bodyText = maskRefreshToken(body.toByteArray().decodeToString()).take(3_000)
        logger.createErrorLog("Network request error has occurred", throwable)
            .withType("networkRequest")
            .withAction(request.method.value)
            .withField("response_code", "0")
            .withField("request_url", request.url.toString())
            .withField("request_headers", request.content.headers.entries().joinToString { "${it.key}=${maskAuthorizationValue(it.key, it.value)}" })
            .withField("request_body", bodyText)
            .send()
        // Rethrowing keeps the handler logging-only: the caller still receives the original
        // exception.
        throw throwable
    }
}

private fun maskAuthorizationValue(name: String, values: List<String>): List<String> {
    // The name match ignores case, so "authorization" is masked too; other headers pass through
    // unchanged.
    if (!name.equals("Authorization", ignoreCase = true)) return values
    // All values collapse into one entry: ["Bearer a", "Bearer b"] becomes ["***"], and an empty
    // list becomes [""].
    return listOf(if (values.isEmpty()) "" else "***")
}

private fun registerResponseHandler(logger: Logger, scope: CoroutineScope, client: HttpClient) {
    // Intercepts at the Receive phase with ResponseBodyPreviewLogger, sharing the scope created in
    // installLoggingInterceptor.
    client.responsePipeline.intercept(HttpResponsePipeline.Receive, ResponseBodyPreviewLogger(logger, scope))
}

private fun maskRefreshTokens(text: String): String {
    // \S+ runs to the next whitespace, so in "refresh_token=abc&client_id=1" everything after the
    // equals sign, "&client_id=1" included, becomes "***".
    val tokenRegex = Regex("refresh_token=\\S+")
    return tokenRegex.replace(text, "refresh_token=***")
}

private fun addRequestFields(
    loggable: Loggable,
    requestData: HttpRequestData,
    requestBody: String,
    requestHeaders: List<Pair<String, List<String>>>,
    requestTime: String,
): Loggable {
    // toMap keeps the last value for a repeated header name; the mutable copy lets Authorization
    // be overwritten without touching the input list.
    val headers = requestHeaders.toMap().toMutableMap()
    // Matches the name exactly, case included; the value list becomes ["***"], or [""] when it is
    // empty.
    val authToken = requestHeaders.firstOrNull { it.first == "Authorization" }?.second
    if (authToken != null) {
        val maskedToken = if (authToken.isEmpty()) "" else "***"
        headers["Authorization"] = listOf(maskedToken)
    }
    // Headers are written as "name=[v1, v2]" joined by ", "; the request body is logged as given,
    // with no masking or truncation here.
    return loggable
        .withField("request_url", requestData.url.toString())
        .withField("request_body", requestBody)
        .withField("request_headers", headers.entries.joinToString { "${it.key}=${it.value}" })
        .withField("request_timestamp", requestTime)
}

private fun addResponseFields(
    loggable: Loggable,
    responseBody: String,
    responseHeaders: List<Pair<String, List<String>>>,
    responseTime: String,
    responseTimeMs: String,
): Loggable {
    // Response headers are flattened like request headers, later duplicates winning; response_time
    // holds the duration string passed in.
    return loggable
        .withField("response_body", responseBody)
        .withField("response_headers", responseHeaders.toMap().entries.joinToString { "${it.key}=${it.value}" })
        .withField("response_timestamp", responseTime)
        .withField("response_time", responseTimeMs)
}

private fun Loggable.withResponseCode(statusCode: Int): Loggable {
    return withField("response_code", statusCode.toString())
}

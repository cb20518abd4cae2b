/*
 * Forwards each OkHttp request down the chain and logs its outcome through the Logger, picking
 * error, warning or info by status code. Each log entry is built fluently with the type, the HTTP
 * method as action, the status code, the URL and the request and response bodies cut to a fixed
 * length, then sent. An IOException from the chain is logged with only the request and then
 * rethrown.
 */
package ru.altavan.core_logger.api

import java.io.IOException

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

class LoggingInterceptor(
    private val logger: Logger
) : Interceptor {

    /**
     * runBlocking lets the synchronous OkHttp callback call the suspend log helpers, so the
     * calling thread waits until logging is done.
     */
    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
        val request = chain.request()
        try {
            val response = chain.proceed(request)
            // Branches are checked from the highest threshold down. A 404 fails the 500 check and
            // matches 400, so it is logged as a warning. A 302 is logged as info, while codes
            // below 200 match no branch and are not logged.
            when {
                response.code >= SERVER_ERROR_CODE -> {
                    logError(request, response)
                }

                response.code >= CLIENT_ERROR_CODE -> {
                    logWarning(request, response)
                }

                response.code >= SUCCESS_CODE -> {
                    logInfo(request, response)
                }
            }
            response
        } catch (ioException: IOException) {
            // No response arrived, so this entry has no status code and no response body.
            logger.createErrorLog(GENERAL_ERROR_LOG_MESSAGE, ioException)
                .withType(REQUEST_LOG_TYPE)
                .withAction(request.method)
                .withRequest(request)
                .send()
            // Rethrowing keeps the original failure visible to the caller once it has been logged.
            throw ioException
        }
    }

    /**
     * runCatching swallows any failure while building or sending the entry, so a logging error
     * never replaces the response. The same holds for the warning and info helpers.
     */
    private suspend fun logError(
        request: Request,
        response: Response
    ) = runCatching {
        logger.createErrorLog(
            message = SERVER_ERROR_LOG_MESSAGE,
            errorMessage = response.message
        )
            .withType(REQUEST_LOG_TYPE)
            .withAction(request.method)
            .withStatusCode(response.code)
            .withRequest(request)
            .withResponse(response)
            .send()
    }

    private suspend fun logInfo(
        request: Request,
        response: Response
    ) = runCatching {
        val message = "$INFO_LOG_MESSAGE ${response.getAdditionalMessage()}"
        logger.createInfoLog(message)
            .withType(REQUEST_LOG_TYPE)
            .withAction(request.method)
            .withStatusCode(response.code)
            .withRequest(request)
            .withResponse(response)
            .send()
    }

    private suspend fun logWarning(
        request: Request,
        response: Response
    ) = runCatching {
        val message = "$WARNING_LOG_MESSAGE ${response.getAdditionalMessage()}"
        logger.createWarnLog(
            message = message
        )
            .withType(REQUEST_LOG_TYPE)
            .withAction(request.method)
            .withStatusCode(response.code)
            .withRequest(request)
            .withResponse(response)
            .send()
    }

    /**
     * A reason phrase of "Not Found" gives "with message: Not Found". A blank phrase gives "",
     * which leaves a trailing space in the message.
     */
    private fun Response.getAdditionalMessage(): String {
        return message
            .takeIf { it.isNotBlank() }
            ?.let { "$WITH_MESSAGE$it" }
            .orEmpty()
    }

    private fun Loggable.withRequest(request: Request): Loggable = withField(
        key = REQUEST_URL,
        value = request.url.toString()
    ).withField(
        key = REQUEST_BODY_LOG_ARGUMENT,
        value = request.body?.let { requestBody ->
            Buffer().use { buffer ->
                requestBody.writeTo(buffer)
                // The whole request body is copied into memory here, and only after that is it cut
                // to MAX_BODY_SYMBOLS characters.
                buffer.readUtf8()
            }
        }.orEmpty().take(MAX_BODY_SYMBOLS)
    )

    // peekBody leaves the original response body readable for the caller
    private fun Loggable.withResponse(response: Response): Loggable = withField(
        key = RESPONSE_BODY_LOG_ARGUMENT,
        value = response.peekBody(Long.MAX_VALUE)
            .string()
            .take(MAX_BODY_RESPONSE_SYMBOLS)
    )

    private fun Loggable.withStatusCode(
        statusCode: Int
    ): Loggable = this.withField(
        key = RESPONSE_CODE,
        value = statusCode.toString()
    )

    private companion object {
        const val GENERAL_ERROR_LOG_MESSAGE = "A general error has occurred"
        const val SERVER_ERROR_LOG_MESSAGE = "Server error has received"
        const val WARNING_LOG_MESSAGE = "Client error has received"
        const val INFO_LOG_MESSAGE = "Successful response has received"
        const val WITH_MESSAGE = "with message: "

        const val SERVER_ERROR_CODE = 500
        const val CLIENT_ERROR_CODE = 400
        // The body limits count characters, not bytes.
        const val SUCCESS_CODE = 200
        const val MAX_BODY_SYMBOLS = 3_000
        const val MAX_BODY_RESPONSE_SYMBOLS = 3_000

        const val REQUEST_LOG_TYPE = "networkRequest"
        const val REQUEST_URL = "request_url"
        const val REQUEST_BODY_LOG_ARGUMENT = "request_body"
        const val RESPONSE_BODY_LOG_ARGUMENT = "response_body"

        const val RESPONSE_CODE = "response_code"
    }
}

/*
 * Installs a send-pipeline interceptor that signs each outgoing request. It gathers ur- headers
 * and query parameters in sorted order and reads the body as text. It passes these with the client
 * id to RequestSigner.computeSignature and stores the result in the UR-Request-Data header. That
 * header is excluded from the collected headers.
 */
package app.apm

import io.ktor.client.request.HttpSendPipeline
import app.signing.RequestSigner
import app.signing.ResponseBodyMapper
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.toByteArray
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

fun <T : HttpClientEngineConfig> HttpClientConfig<T>.installHashValidation(
    clientId: String,
    hashUtil: RequestSigner
) {
    // A single IO scope is created per installation and shared by all intercepted requests for
    // body conversion.
    val scope = CoroutineScope(Dispatchers.IO)

    install("HashValidationInterceptor") {
        installHashInterceptor(scope, hashUtil, clientId, this)
    }
}

private fun installHashInterceptor(
    scope: CoroutineScope,
    hashUtil: RequestSigner,
    clientId: String,
    httpClient: HttpClient
) {
    httpClient.sendPipeline.intercept(HttpSendPipeline.State) {
        // Header names are lowercased and sorted, but only their values reach the signer, so order
        // matters. A multi-valued header or parameter contributes only its first value.
        val requestBuilder = context

        // 1. Extract UR Headers (Sorted)
        val headersMap = requestBuilder.headers.entries().asSequence()
            .filter { it.key.lowercase(Locale.ROOT).startsWith("ur-") && it.value.isNotEmpty() && it.key.lowercase(Locale.ROOT) != "UR-Request-Data".lowercase(Locale.ROOT) }
            .map { it.key.lowercase(Locale.ROOT) to (it.value.firstOrNull() ?: "") }
            .sortedWith(compareBy { it.first })
            .toMap()

        // 2. Extract query parameters (Sorted)
        val paramsMap = requestBuilder.url.parameters.entries().asSequence()
            .map { it.key to (it.value.firstOrNull() ?: "") }
            .sortedWith(compareBy { (name, _) -> name })
            .toMap()

        // The body is converted through ResponseBodyMapper with the shared scope, decoded to a
        // string, then re-encoded as UTF-8 for the signer.
        val body = ResponseBodyMapper.convertResponse(requestBuilder.body as OutgoingContent, scope)
        val bodyString = body.toByteArray().decodeToString()

        // 3. Compute Signature
        val signature = hashUtil.computeSignature(
            binaryBody = bodyString.toByteArray(Charsets.UTF_8),
            headersValues = headersMap.values.toTypedArray(),
            queriesKeys = paramsMap.keys.toTypedArray(),
            queriesValues = paramsMap.values.toTypedArray(),
            clientId = clientId
        )
        // set replaces any existing value, so the header carries only this signature.
        requestBuilder.headers.set("UR-Request-Data", signature)
    }
}

/*
 * Sends one POST per call over HttpURLConnection. It sets the headers, writes the body as UTF-8,
 * then reads the status and the response text. It disconnects in finally, whether reading
 * succeeded or threw.
 */
package ru.alneria.sdk.positioning.radar

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Реализация [RadarApiHttpClient] через java.net.HttpURLConnection, без сторонних библиотек.
 */
internal class DefaultHttpClient : RadarApiHttpClient {
    @Throws(IOException::class)
    override fun post(url: String, body: String, headers: Map<String, String>): RadarHttpResponse {
        val urlObj = URL(url)
        val connection = urlObj.openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            // use closes the output stream even when write throws.
            connection.outputStream.use { os ->
                os.write(body.toByteArray(Charsets.UTF_8))
                os.flush()
            }

            val status = connection.responseCode

            val responseBody =
                if (status >= 400) {
                    connection.errorStream?.bufferedReader()?.use { it.readText() } ?: ""
                } else {
                    connection.inputStream.bufferedReader().use { it.readText() }
                }
            RadarHttpResponse(code = status, body = responseBody)
        } finally {
            connection.disconnect()
        }
    }
}

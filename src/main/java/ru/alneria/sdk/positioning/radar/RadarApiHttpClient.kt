package ru.alneria.sdk.positioning.radar

import java.io.IOException

/**
 * Абстракция HTTP‑клиента, чтобы можно было использовать как HttpURLConnection, так и любой кастомный стек.
 * Должна реализовывать POST с произвольным телом и заголовками и возвращать код статуса и тело ответа.
 */
interface RadarApiHttpClient {
    /**
     * Implementations return error statuses as a response and throw IOException only on transport
     * failure.
     */
    @Throws(IOException::class)
    fun post(url: String, body: String, headers: Map<String, String>): RadarHttpResponse
}

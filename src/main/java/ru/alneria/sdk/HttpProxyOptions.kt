package ru.alneria.sdk

/**
 * Host has no default, so a proxy always needs one; port defaults to 0.
 */
public data class HttpProxyOptions(
    /**
     * Host прокси сервера.
     */
    public val host: String,

    /**
     * Port прокси сервера.
     */
    public val port: Int = 0,
) {
    public companion object
}

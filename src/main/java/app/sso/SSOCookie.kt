/*
 * Describes one cookie to expire by name, URL, optional domain and path.
 */
package app.sso

data class SSOCookie(
    val name: String,
    val url: String,
    val domain: String? = null,
    val path: String? = null,
)

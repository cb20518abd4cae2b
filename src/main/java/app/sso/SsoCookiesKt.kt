/*
 * Expires SSO cookies in the WebView CookieManager by setting each to an empty value with a past
 * expiry, then flushing.
 */
package app.sso

import android.webkit.CookieManager

/**
 * Process-wide; entries added by resetSsoCookies stay for later calls, and equal entries are kept
 * once.
 */
private val ssoCookies: MutableSet<SSOCookie> = mutableSetOf(
    SSOCookie("MTSWebSSO", "https://login.operator.example", domain = ".operator.example"),
    SSOCookie("MTSWebSSO", "https://login.operator.example", domain = ".operator.example", path = "/amserver"),
    SSOCookie("MTSWebSSOPersistent", "https://login.operator.example"),
)

fun CookieManager.expireSsoCookie(ssoCookie: SSOCookie) {
    expireCookie(ssoCookie.name, ssoCookie.url, ssoCookie.path, ssoCookie.domain)
}

/**
 * Example: name A, domain .d, no path gives "A=; domain=.d; expires=…", since null parts are
 * dropped.
 */
fun CookieManager.expireCookie(name: String, url: String, path: String?, domain: String?) = setCookie(
    url, listOf(
        "$name=",
        domain?.let { "domain=$it" },
        path?.let { "path=$it" },
        "expires=Thu, 01 Jan 1970 00:00:00 GMT",
    ).filterNotNull().joinToString("; "),
)

fun CookieManager.resetSsoCookies(envHost: String) {
    ssoCookies.add(SSOCookie("LanroRenToast", envHost))
    ssoCookies.forEach { ssoCookie: SSOCookie ->
        expireSsoCookie(ssoCookie)
    }
    // Persists the store only after every cookie is expired.
    flush()
}

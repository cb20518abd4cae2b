/*
 * One redirect with a location and a numeric code, defaulting to an empty location and code 0;
 * toString uses the name SessionMobileIdRoute.
 */
package app.redirect

import ru.pelraro.verify.core.utils.Gsonable

data class RedirectRoute(
    val location: String = "",
    val code: Int = 0
) : Gsonable {
    override fun toString(): String {
        return "SessionMobileIdRoute(location=$location, code=$code)"
    }
}

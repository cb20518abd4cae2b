/*
 * Holds redirect routes, an empty list by default, and is marked Gsonable; toString prints them
 * under the name MobileIdInfo.
 */
package app.redirect

import ru.pelraro.verify.core.utils.Gsonable

data class RedirectList(
    val redirects: ArrayList<RedirectRoute> = ArrayList()
) : Gsonable {
    override fun toString(): String {
        return "MobileIdInfo(redirects=$redirects)"
    }
}

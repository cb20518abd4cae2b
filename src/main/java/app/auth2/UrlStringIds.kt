package app.auth2

import ru.altavan.app.R

/**
 * String resources that hold the socket host names and the socket URL prefix.
 */
object UrlStringIds {
    val alternateSocketHost: Int get() = R.string.alternateSocketHost
    val defaultSocketHost: Int get() = R.string.defaultSocketHost
    val socketUrlPrefix: Int get() = R.string.socketUrlPrefix
}

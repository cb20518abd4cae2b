/*
 * Serializable flow state holding a URL and screen type, defaulting to an empty URL and PAYMENT.
 */
package app.flow

import payment.model.ScreenType

import java.io.Serializable

data class BrowserFlowData(
    val url: String = "",
    val screen: ScreenType = ScreenType.PAYMENT,
) : Serializable

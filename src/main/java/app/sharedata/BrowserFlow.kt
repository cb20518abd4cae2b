package app.sharedata

import payment.model.ScreenType
import java.io.Serializable

/** The pay SDK's browser step: the page it shows and the SDK screen that back returns to. */
data class BrowserFlow(
    val url: String,
    val screenType: ScreenType,
) : Serializable

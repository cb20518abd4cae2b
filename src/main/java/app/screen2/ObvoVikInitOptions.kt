package app.screen2

import java.io.Serializable

/** What the pay SDK's screen opens with: the user's SSO token, the session and the screen mode. */
data class ObvoVikInitOptions(
    val ssoTokenId: String? = null,
    val showHeader: Boolean = true,
    val sessionOptions: SessionOptions? = null,
    val screenMode: ScreenMode = ScreenMode.DYNAMIC,
) : Serializable

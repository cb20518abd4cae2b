/*
 * Splash screen state, starting in Progress with no messages; startTime is read when built and
 * kept by copy().
 */
package splash2

import ru.altavan.feature_splash.domain.entity.SavedSoftUpdateAction
import ru.altavan.feature_splash.domain.entity.SplashStatus

data class SplashState(
    val status: SplashStatus = SplashStatus.Progress,
    val messages: List<String> = emptyList(),
    val savedSoftUpdateAction: SavedSoftUpdateAction? = null,
    val isUpdateScreenShowed: Boolean = false,
    val startTime: Long = System.currentTimeMillis()
) {
    /**
     * Logs under the MtsSplashState label, not the class name.
     */
    override fun toString(): String =
        "MtsSplashState(status=$status, messages=$messages, savedSoftUpdateAction=$savedSoftUpdateAction, " +
            "isUpdateScreenShowed=$isUpdateScreenShowed, startTime=$startTime)"
}

/*
 * Splash screen state; only messages lacks a default, so a fresh state starts in Progress with
 * nothing saved.
 */
package app.splash2

import ru.altavan.feature_splash.domain.entity.SavedSoftUpdateAction
import ru.altavan.feature_splash.domain.entity.SplashStatus

data class SplashState(
    val status: SplashStatus = SplashStatus.Progress,
    val messages: List<String>,
    val savedSoftUpdateAction: SavedSoftUpdateAction? = null,
    val isUpdateScreenShowed: Boolean = false
)

/*
 * Defines the closed set of inputs the main screen reacts to: lifecycle callbacks, clicks, and
 * results returned from other features.
 */
package app.mainscreen

import app.screen2.ObvoVikResult
import ru.altavan.feature_promo_landing.api.ZalvaZoResult

/**
 * Being sealed, a when over these subtypes can be exhaustive without an else branch.
 */
sealed class MainScreenEvent {
    data object OnCreate: MainScreenEvent()

    data object OnScanClicked: MainScreenEvent()

    data object OnMenuClicked: MainScreenEvent()

    data object OnPause: MainScreenEvent()

    data object OnResume: MainScreenEvent()

    data object OnStop: MainScreenEvent()

    data class OnZalvaZoResultHandled(
        val result: ZalvaZoResult,
    ) : MainScreenEvent()

    data class OnObvoVikResultReceived(val result: ObvoVikResult) : MainScreenEvent()
}

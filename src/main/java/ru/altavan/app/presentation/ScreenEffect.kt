/*
 * Defines the closed set of one-off effects a screen can emit, such as toasts, navigation to other
 * screens and a geolocation permission request, each carrying the data it needs.
 */
package ru.altavan.app.presentation

import ru.altavan.app.deeplink.domain.entity.DeeplinkEvent
import ru.altavan.core_location.api.entity.GpsState
import ru.altavan.feature_pb_rent_start.api.entity.SollaTraArgument

/**
 * Being sealed, a when over these cases can be exhaustive without an else branch.
 */
sealed class ScreenEffect {
    data class ShowSuccessToast(val message: String) : ScreenEffect()
    data class ShowFailToast(val message: String) : ScreenEffect()
    data class ShowCyviRioScreen(val code: String?) : ScreenEffect()
    data class ShowPbRentStart(
        val sollaTraArgument: SollaTraArgument
    ) : ScreenEffect()
    data class ShowDeepLinkScreen(val deeplinkEvent: DeeplinkEvent) : ScreenEffect()
    data class RequestGeoPermission(
        val gpsState: GpsState,
        val alwaysFullScreen: Boolean,
        val isToastClicked: Boolean
    ) : ScreenEffect()
}

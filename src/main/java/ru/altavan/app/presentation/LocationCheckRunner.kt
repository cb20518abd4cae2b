package ru.altavan.app.presentation

import kotlinx.coroutines.CoroutineScope

internal class LocationCheckRunner(
    private val isAlwaysFullScreen: Boolean,
    private val isToastClicked: Boolean,
    private val viewModel: AppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The refresh is considered only when both flags are set.
        val isBothEnabled = isAlwaysFullScreen && isToastClicked
        // A null or empty refresh token skips the location and toggle refresh.
        val refreshToken = viewModel.userSessionStorage.getRefreshToken()

        // The location and toggles are refreshed only with a token and a missing or default location
        val defaultGpsDialogNeeded = isBothEnabled
                && !refreshToken.isNullOrEmpty()
                && (viewModel.geoLocationProvider.getGeoLocation()?.defaultLocation ?: true)

        // A missing location counts as default, so a null result also triggers the refresh.
        if (defaultGpsDialogNeeded) {
            // The location is refreshed before toggles are loaded; the GPS permission check always
            // runs afterwards, whatever the outcome here.
            viewModel.geoLocationProvider.getGeoLocation(isNeedUpdate = true)
            viewModel.featureToggler.loadToggles()
        }

        viewModel.gpsPermissionController.checkGpsPermission(
            isAlwaysFullScreen = isAlwaysFullScreen,
            isToastClicked = isToastClicked
        )
    }
}

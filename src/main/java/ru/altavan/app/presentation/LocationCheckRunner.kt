package ru.altavan.app.presentation

import kotlinx.coroutines.CoroutineScope

internal class LocationCheckRunner(
    private val isProviderEnabled: Boolean,
    private val isPermissionGranted: Boolean,
    private val viewModel: AppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The refresh is considered only when GPS is on and the permission granted.
        val isBothEnabled = isProviderEnabled && isPermissionGranted
        // A null or empty refresh token skips the location and toggle refresh.
        val refreshToken = viewModel.encryptedSettingsRepository.getRefreshToken()

        // The location and toggles are refreshed only with a token and a missing or default location
        val defaultGpsDialogNeeded = isBothEnabled
                && !refreshToken.isNullOrEmpty()
                && (viewModel.geoLocationInteractor.getGeoLocation()?.defaultLocation ?: true)

        // A missing location counts as default, so a null result also triggers the refresh.
        if (defaultGpsDialogNeeded) {
            // The location is refreshed before toggles are loaded; the GPS permission check always
            // runs afterwards, whatever the outcome here.
            viewModel.geoLocationInteractor.getGeoLocation(forceUpdate = true)
            viewModel.featureTogglerInteractor.updateFlagrConfigs()
        }

        viewModel.gpsPermissionInteractor.checkGpsPermission(
            isProviderEnabled = isProviderEnabled,
            isPermissionGranted = isPermissionGranted
        )
    }
}

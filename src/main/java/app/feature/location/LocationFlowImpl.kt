/*
 * Sends the user down one of four paths toward usable location: the full-screen permission
 * fragment, the system location settings, the app settings page, or a fine-location permission
 * request. The checks run in a fixed order and each branch ends the call, so only one action
 * happens per call.
 */
package app.feature.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentManager
import app.gpspermission.ui.GpsPermissionFragment
import app.gpspermission.ui.openAppSettings
import app.location.GpsFlowLauncher
import app.util3.PermissionUtils
import buildinfo.BuildInfo
import androidx.activity.result.ActivityResultLauncher
import ru.altavan.core_location.api.entity.GpsState

class LocationFlowImpl(private val configurationRepository: BuildInfo) : GpsFlowLauncher {

    /**
     * Replaces the container whose id comes from BuildInfo.priority and adds the change to the
     * back stack, so back returns to the earlier screen.
     */
    private fun showLocationFragment(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction().replace(configurationRepository.priority, GpsPermissionFragment()).addToBackStack(null).commit()
    }

    override fun showGpsFlow(
        activity: Activity,
        fragmentManager: FragmentManager,
        locationPermissionLauncher: ActivityResultLauncher<String>,
        gpsState: GpsState,
        alwaysFullScreen: Boolean,
        isToastClicked: Boolean
    ) {
        if (alwaysFullScreen) {
            showLocationFragment(fragmentManager)
            return
        }

        // With the provider off, a toast tap opens system settings only when permission is already
        // granted; otherwise the fragment is shown.
        if (!gpsState.isProviderEnabled) {
            if (gpsState.isPermissionGranted && isToastClicked) {
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            } else {
                showLocationFragment(fragmentManager)
            }
            return
        }

        if (PermissionUtils.isLocationPermanentlyDenied(activity)) {
            if (isToastClicked) {
                openAppSettings(activity)
            } else {
                showLocationFragment(fragmentManager)
            }
        } else {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }
}

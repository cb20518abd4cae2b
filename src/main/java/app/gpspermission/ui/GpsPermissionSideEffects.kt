/*
 * Maps each screen effect to one action on the fragment. The actions are popping the back stack,
 * opening system location settings, requesting the fine-location permission, or opening this app's
 * details page in system settings.
 */
package app.gpspermission.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import app.gps.permission.GpsPermissionEffect
import ui.base.ConstantsFragment

fun handleSideEffect(
    locationPermissionLauncher: ActivityResultLauncher<String>,
    sideEffect: GpsPermissionEffect,
    fragment: ConstantsFragment,
) {
    when (sideEffect) {
        GpsPermissionEffect.ShowGpsAlert -> {
            fragment.parentFragmentManager.popBackStack()
        }

        GpsPermissionEffect.FinishScreen -> {
            fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

        GpsPermissionEffect.ShowPermissionDialog -> {
            // The user's answer comes back through the launcher's callback, not through this
            // function.
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        GpsPermissionEffect.OpenSettings -> {
            openAppSettings(fragment.requireActivity())
        }
    }
}

fun openAppSettings(activity: Activity) {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The "package" URI built from activity.packageName picks which app's details page opens.
        data = Uri.fromParts("package", activity.packageName, null)
    }
    activity.startActivity(intent)
}

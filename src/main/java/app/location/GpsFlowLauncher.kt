/*
 * Declares the contract for showing the GPS flow, given an activity, a fragment manager, a
 * location permission launcher, the current GPS state and two display flags.
 */
package app.location

import android.app.Activity
import androidx.fragment.app.FragmentManager
import androidx.activity.result.ActivityResultLauncher
import ru.altavan.core_location.api.entity.GpsState

interface GpsFlowLauncher {
    fun showGpsFlow(
        activity: Activity,
        fragmentManager: FragmentManager,
        locationPermissionLauncher: ActivityResultLauncher<String>,
        gpsState: GpsState,
        alwaysFullScreen: Boolean,
        isToastClicked: Boolean
    )
}

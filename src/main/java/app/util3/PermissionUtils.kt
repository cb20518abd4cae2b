/*
 * Wraps Android runtime permissions: checking whether one is granted, requesting one from a
 * Fragment whose result returns with requestCode, and judging whether fine location is permanently
 * denied.
 */
package app.util3

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionUtils {

    fun hasPermission(context: Context, permissions: String): Boolean {
        return ContextCompat.checkSelfPermission(context,permissions) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermission(fragment: Fragment,permission: String,requestCode: Int) {
        fragment.requestPermissions(arrayOf(permission), requestCode)
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun isLocationPermanentlyDenied(activity: Activity) : Boolean {
        // This is also true before the first request and after the permission is granted, so it
        // means permanent denial only after a denial. It exists only from API 23.
        return !activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    }

}

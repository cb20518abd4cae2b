/*
 * Decides whether Google Play services can be used on this device. The services must report
 * SUCCESS, and the device name must not contain one particular manufacturer string.
 */
package device

import android.content.Context
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object GmsSupport {

    fun isGmsSupported(context: Context): Boolean {
        val googlePlayServicesAvailable = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context)

        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The model name usually already starts with the manufacturer
        val deviceName = if (model.startsWith(manufacturer)) model else "$manufacturer $model"

        // The name is lowercased before the check, so the match ignores case.
        val huawei = deviceName.lowercase().contains("huawei")

        return googlePlayServicesAvailable == ConnectionResult.SUCCESS && !huawei
    }
}

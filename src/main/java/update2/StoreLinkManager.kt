/*
 * Builds a store URI for one of two app ids. The configuration flag picks the app, then Google
 * Play services support and the installed store apps pick the scheme. getStoreLink is the only
 * public entry and calls one of two private builders; each builder checks GmsSupport first and
 * then isPackageInstalled in a fixed order.
 */
package update2

import android.app.Application
import android.content.pm.PackageManager
import buildinfo.BuildInfo
import device.GmsSupport

class StoreLinkManager(
    private val configurationRepository: BuildInfo,
    private val application: Application,
) {

    private fun jetscootersStoreLink(): String {
        return if (GmsSupport.isGmsSupported(application)) {
            "market://details?id=com.jetscooters"
        } else if (isPackageInstalled("com.huawei.appmarket")) {
            "appmarket://details?id=com.jetscooters"
        } else {
            "market://details?id=com.jetscooters"
        }
    }

    private fun altavanStoreLink(): String {
        return if (GmsSupport.isGmsSupported(application)) {
            "market://details?id=ru.altavan.app"
        } else if (isPackageInstalled("ru.vk.store")) {
            "https://apps.rustore.ru/app/ru.altavan.app"
        } else if (isPackageInstalled("com.huawei.appmarket")) {
            "appmarket://details?id=ru.altavan.app"
        } else {
            "https://apps.rustore.ru/app/ru.altavan.app"
        }
    }

    private fun isPackageInstalled(packageName: String): Boolean {
        // A missing package throws NameNotFoundException, which maps to false. Flags 0 request no
        // extra package details.
        return try {
            application.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    // Store link of the app that the configuration selects.
    fun getStoreLink(): String {
        // True selects the com.jetscooters link, false the ru.altavan.app link.
        return if (configurationRepository.isEnabled()) {
            jetscootersStoreLink()
        } else {
            altavanStoreLink()
        }
    }

    companion object
}

package app.network2

import android.app.Application
import android.content.pm.PackageManager
import app.payment.ui3.TextProvider
import device.GmsSupport

/**
 * Name of the app store the app is served from, sent as the "UR-Mobile-Store-Name" header and as
 * the apps-flyer store. Checked in the order StoreLinkManager uses: Google Play services, then
 * RuStore, then AppGallery; with none present RuStore is assumed. Worked out once, since every
 * request's headers read it.
 */
internal class StoreNameProvider(
    private val application: Application,
) : TextProvider {

    private val storeName: String by lazy {
        if (GmsSupport.isGmsSupported(application)) {
            "GooglePlay"
        } else if (isPackageInstalled("ru.vk.store")) {
            "RuStore"
        } else if (isPackageInstalled("com.huawei.appmarket")) {
            "AppGallery"
        } else {
            "RuStore"
        }
    }

    override fun getText(): String = storeName

    private fun isPackageInstalled(packageName: String): Boolean {
        return try {
            application.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}

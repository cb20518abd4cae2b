/*
 * Adds the QR scanner fragment under one fixed tag and removes it again by that tag. The tag
 * lookup lets openScanScreen skip adding a second scanner while one is present.
 */
package qrscanner

import androidx.fragment.app.FragmentManager
import app.navigation3.FragmentRouter
import app.qrscanner.QrScannerContainerFragment
import buildinfo.BuildInfo

class QrScannerNavigator(
    private val configurationRepository: BuildInfo
) : FragmentRouter {
    private companion object {
        const val QR_SCANNER_SCREEN_TAG = "qr_scanner_screen_tag"
    }

    private fun findScannerFragment(fragmentManager: FragmentManager): QrScannerContainerFragment? {
        // The safe cast returns null when the tag is held by a fragment of another type, which
        // both callers treat as no scanner.
        return fragmentManager.findFragmentByTag(QR_SCANNER_SCREEN_TAG) as? QrScannerContainerFragment
    }

    override fun popToRoot(fragmentManager: FragmentManager) {
        // Any exception thrown while removing is swallowed, and commitAllowingStateLoss lets the
        // removal run even after state is saved.
        runCatching {
            val fragment = findScannerFragment(fragmentManager) ?: return
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    override fun openScanScreen(fragmentManager: FragmentManager, scanFromPowerStation: Boolean) {
        val scannerTabVisible = findScannerFragment(fragmentManager) != null

        if (!scannerTabVisible) {
            // The first argument of add is the container view id, taken from getPriority().
            // commitNow applies the add at once, so a later lookup by tag already finds it.
            fragmentManager.beginTransaction()
                .add(
                    configurationRepository.getPriority(),
                    QrScannerContainerFragment.newInstance(scanFromPowerStation),
                    QR_SCANNER_SCREEN_TAG
                )
                .commitNow()
        }
    }
}

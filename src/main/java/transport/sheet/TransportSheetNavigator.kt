/*
 * Shows and dismisses one TransportBottomSheet through a FragmentManager, locating it by a fixed
 * tag. Showing first removes any sheet already under that tag, then adds a new one whose arguments
 * carry the identifier, the background screen and the referral code. Dismissing reuses the same
 * removal.
 */
package transport.sheet

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import ru.altavan.base_transport.api.entity.BackgroundScreen
import sheet2.TransportSheetHost
import ixletor.TransportBottomSheet

class TransportSheetNavigator : TransportSheetHost {

    override fun showTransportSheet(
        fragmentManager: FragmentManager,
        containerId: Int,
        identifier: String,
        backgroundScreen: BackgroundScreen,
        referralCode: String?
    ) {
        // Clears any previous sheet first so only one fragment ever holds "ixletor_tag".
        // Both commits are queued in order, so the removal runs before the add.
        remove(fragmentManager)

        val transaction = fragmentManager.beginTransaction()
        val fragment = TransportBottomSheet().apply {
            arguments = Bundle().apply {
                putString("ru.altavan.key.transport_id", identifier)
                putParcelable("ru.altavan.key.background_screen", backgroundScreen)
                // referralCode may be null, and it is stored as a null entry under its key.
                putString("ru.altavan.key.referral_code", referralCode)
            }
        }

        transaction
            .add(containerId, fragment, "ixletor_tag")
            .commit()
    }

    override fun dismissTransportSheet(fragmentManager: FragmentManager) {
        remove(fragmentManager)
    }

    private fun remove(fragmentManager: FragmentManager) {
        val existingFragment = fragmentManager.findFragmentByTag("ixletor_tag")
        // When no fragment holds the tag, no transaction is created, so dismissing while nothing
        // is shown does nothing.
        if (existingFragment != null) {
            fragmentManager
                .beginTransaction()
                .remove(existingFragment)
                .commit()
        }
    }
}

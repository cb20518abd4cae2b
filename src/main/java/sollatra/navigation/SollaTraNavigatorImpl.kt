/*
 * Shows navigation screens through a FragmentManager. It tracks only the PowerStationBottomSheet
 * it adds, holding it in a weak reference so that a later showEntry or showResult can remove it
 * before anything else is shown. Offer and timetable screens are shown as dialogs and are not
 * tracked.
 */
package sollatra.navigation

import androidx.fragment.app.FragmentManager
import obvovik.navigation.ObvoVikNavigator
import gartetro.info.PowerStationBottomSheet
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraOffer
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraTimetable
import app.sollatra.offer.PbOfferContainerFragment
import app.timetable.PbTimetableBottomSheet

class SollaTraNavigatorImpl : ObvoVikNavigator {

    /**
     * The reference is weak, so if the sheet has already been collected, get returns null and
     * removal is skipped.
     */
    private var fragmentRef: java.lang.ref.WeakReference<PowerStationBottomSheet>? = null

    override fun showEntry(fragmentManager: FragmentManager) {
        removeFragment(fragmentManager)
    }

    override fun showResult(
        fragmentManager: FragmentManager,
        sollaTraId: String,
        containerId: Int,
    ) {
        // Removing the previous sheet first means this navigator tracks at most one added sheet at
        // a time.
        removeFragment(fragmentManager)
        val sheet = PowerStationBottomSheet.newInstance(sollaTraId)
        // The reference is set before the transaction is committed, so a later removeFragment call
        // can find this sheet.
        fragmentRef = java.lang.ref.WeakReference(sheet)
        sheet.let { fragment ->
            val transaction = fragmentManager.beginTransaction()
            transaction.add(containerId, fragment)
            transaction.commit()
        }
    }

    /**
     * This dialog is not stored in fragmentRef, so removeFragment never closes it.
     */
    fun showOfferDialog(
        fragmentManager: FragmentManager,
        sollaTraOffer: SollaTraOffer,
        sollaTraId: String,
    ) {
        PbOfferContainerFragment
            .newInstance(sollaTraOffer, sollaTraId)
            .show(fragmentManager, null)
    }

    fun showTimetable(
        fragmentManager: FragmentManager,
        sollaTraTimetable: SollaTraTimetable,
    ) {
        PbTimetableBottomSheet
            .newInstance(sollaTraTimetable)
            .show(fragmentManager)
    }

    /**
     * fragmentRef is cleared only inside the let block, that is, only when the sheet is still
     * reachable. commit schedules the removal and does not run it straight away.
     */
    private fun removeFragment(fragmentManager: FragmentManager) {
        fragmentRef?.get()?.let { fragment ->
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commit()
            fragmentRef = null
        }
    }
}

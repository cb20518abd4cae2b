/*
 * Feeds a ViewPager2 with one page per payment method, creating the NFC or camera card-scanning
 * fragment at each position in list order.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import scancard.ScanCardFragment as CameraScanCardFragment
import screen.kind.PaymentMethod
import ui.scancard.ScanCardFragment as NfcScanCardFragment

class PaymentMethodsAdapter(
    fragment: Fragment,
    private val screens: List<PaymentMethod>
): FragmentStateAdapter(fragment) {

    /**
     * An out-of-range position throws, just as it does in createFragment.
     */
    fun getScreenCode(position: Int) = screens[position].screenName

    override fun getItemCount() = screens.size

    override fun createFragment(position: Int): Fragment {
        return when (screens[position]) {
            PaymentMethod.NFC -> NfcScanCardFragment.newInstance()
            PaymentMethod.CAMERA -> CameraScanCardFragment.create()
        }
    }
}

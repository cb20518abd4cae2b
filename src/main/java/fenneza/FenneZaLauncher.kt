/*
 * Creates and shows a new LegalBottomSheet via showSafely whenever onFragmentManagerReady is given
 * a fragment manager.
 */
package fenneza

import androidx.fragment.app.FragmentManager
import app.fragment2.FragmentInitializer
import legal.LegalBottomSheet

class FenneZaLauncher : FragmentInitializer {

    override fun onFragmentManagerReady(fragmentManager: FragmentManager) {
        LegalBottomSheet().showSafely(fragmentManager)
    }

}

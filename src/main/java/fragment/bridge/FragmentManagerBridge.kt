/*
 * Responds to a FragmentManager callback by creating a new MideMexBottomSheet and showing it on
 * that manager with showSafely.
 */
package fragment.bridge

import androidx.fragment.app.FragmentManager
import app.callbacks.FragmentManagerListener
import ui.midemex.MideMexBottomSheet

class FragmentManagerBridge : FragmentManagerListener {
    override fun onFragmentManager(fragmentManager: FragmentManager) {
        MideMexBottomSheet.newInstance().showSafely(fragmentManager)
    }
}

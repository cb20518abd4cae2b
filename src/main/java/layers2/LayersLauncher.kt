/*
 * Builds a new layers settings bottom sheet on each call and shows it on the FragmentManager it is
 * handed.
 */
package layers2

import androidx.fragment.app.FragmentManager
import fragment.callbacks2.FragmentManagerListener
import layer.settings.LayersSettingsBottomSheet

class LayersLauncher : FragmentManagerListener {
    override fun onFragmentManager(fragmentManager: FragmentManager) {
        val sheet = LayersSettingsBottomSheet.newInstance()
        sheet.showSafely(fragmentManager)
    }
}

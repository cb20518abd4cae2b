/*
 * Shows and dismisses a SelroNoDialog, tagging it with its simple class name so that dismissal
 * finds the instance that was shown.
 */
package flagr.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.purchase.dialog.DialogHandler
import selrono.SelroNoDialog

class FlagrDialogLauncher : DialogHandler {

    override fun showDialog(fragmentManager: FragmentManager) {
        SelroNoDialog().show(fragmentManager, SelroNoDialog::class.simpleName)
    }

    override fun dismissDialog(fragmentManager: FragmentManager) {
        // Does nothing if no fragment has that tag or if the fragment found is not a
        // DialogFragment.
        fragmentManager.findFragmentByTag(SelroNoDialog::class.simpleName)?.let {
            (it as? DialogFragment)?.dismiss()
        }
    }

}

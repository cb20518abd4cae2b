/*
 * Contract for showing and dismissing a dialog through a caller-supplied FragmentManager.
 */
package app.purchase.dialog

import androidx.fragment.app.FragmentManager

internal interface DialogHandler {
    fun showDialog(fragmentManager: FragmentManager)
    fun dismissDialog(fragmentManager: FragmentManager)
}

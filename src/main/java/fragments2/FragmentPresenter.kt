/*
 * Contract for objects that display themselves using a supplied FragmentManager.
 */
package fragments2

import androidx.fragment.app.FragmentManager

interface FragmentPresenter {

    fun show(fragmentManager: FragmentManager)
}

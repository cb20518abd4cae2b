/*
 * Lets an object bind itself to a supplied FragmentManager through attachTo.
 */
package fragment.callbacks

import androidx.fragment.app.FragmentManager

interface FragmentManagerCallback {

    fun attachTo(fragmentManager: FragmentManager)
}

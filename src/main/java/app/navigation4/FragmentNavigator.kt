/*
 * Declares the navigation contract: show a fragment by tag and class, and report the current tag.
 */
package app.navigation4

import android.os.Bundle

interface FragmentNavigator {
    fun showFragment(
        tag: String,
        fragmentClass: Class<*>,
        resAnimExit: Int? = null,
        resAnimEnter: Int? = null,
        arguments: Bundle? = null,
    )
    fun getCurrentTag(): String?
}

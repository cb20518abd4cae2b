/*
 * Contract for opening a URL with the caller's fragment manager.
 */
package app.browser2

import androidx.fragment.app.FragmentManager

interface UrlOpener {

    fun openUrl(
        url: String,
        fragmentManager: FragmentManager,
    )
}

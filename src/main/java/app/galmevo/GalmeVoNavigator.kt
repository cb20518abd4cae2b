package app.galmevo

import androidx.fragment.app.FragmentManager
import app.browser2.UrlOpener

/**
 * Opens a page in the web-view sheet (GalmeVoFragment), as the main screen's banners ask for it.
 */
class GalmeVoNavigator : UrlOpener {

    override fun openUrl(
        url: String,
        fragmentManager: FragmentManager,
    ) {
        GalmeVoFragment.newInstance(url).showSafely(fragmentManager)
    }
}

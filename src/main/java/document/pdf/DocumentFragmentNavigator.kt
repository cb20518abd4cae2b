/*
 * Shows a web page for a given url and title by swapping a WebPageFragment into the container
 * whose id getPriority() returns.
 */
package document.pdf

import androidx.fragment.app.FragmentManager
import buildinfo.BuildInfo
import webdialog.UrlDialogLauncher
import webpage.WebPageFragment

class DocumentFragmentNavigator(
    private val configurationRepository: BuildInfo,
) : UrlDialogLauncher {
    override fun show(
        fragmentManager: FragmentManager,
        url: String,
        title: String,
    ) {
        // The replace is added to the back stack, so Back removes the page and restores the
        // previous fragment.
        fragmentManager
            .beginTransaction()
            .replace(
                configurationRepository.getPriority(),
                WebPageFragment.newInstance(
                    url = url,
                    title = title,
                ),
                null,
            ).addToBackStack(null)
            .commit()
    }
}

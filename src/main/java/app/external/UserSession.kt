/*
 * Sends a URL or a shared image out of a fragment, or opens a URL in an in-app screen. External
 * URLs go to ACTION_VIEW, and images go to the system share chooser through a FileProvider content
 * URI. In-app URLs either replace the container whose id BuildInfo supplies, with a back stack
 * entry, or open in a bottom sheet. The two SeasonResultsRouter overrides simply delegate to these
 * in-app methods.
 */
package app.external

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.resources.R
import app.obderex.GardeZaBottomSheet
import buildinfo.BuildInfo
import java.io.File
import router.SeasonResultsRouter
import gardeza.screen.GardeZaFragment

class UserSession(private val configurationRepository: BuildInfo) : SeasonResultsRouter {

    @SuppressLint("QueryPermissionsNeeded")
    fun openUrl(
        url: String,
        fragment: Fragment,
    ) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // The intent starts only if some activity resolves it; otherwise the call quietly does
        // nothing.
        if (intent.resolveActivity(fragment.requireContext().packageManager) != null) {
            fragment.requireContext().startActivity(intent)
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun shareImage(file: File, fragment: Fragment) {
        val fileUri = FileProvider.getUriForFile(
            fragment.requireContext(),
            "${fragment.requireActivity().applicationContext.packageName}.provider",
            file
        )

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setDataAndType(fileUri, "image/*")
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        // Without the read grant, the receiving app couldn't open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

        val chooser = Intent.createChooser(shareIntent, fragment.requireContext().getString(R.string.share))
        if (chooser.resolveActivity(fragment.requireContext().packageManager) != null) {
            fragment.requireContext().startActivity(chooser)
        }
    }

    fun showUrlSheet(
        url: String,
        fragmentManager: FragmentManager,
    ) {
        val fragment = GardeZaFragment.newInstance(url)
        // Added to the back stack, so back returns to the previous fragment.
        fragmentManager.beginTransaction()
            .replace(configurationRepository.getFragmentContainerId(), fragment, null)
            .addToBackStack(null)
            .commit()
    }

    fun showUrlDialog(
        url: String,
        fragmentManager: FragmentManager,
    ) {
        GardeZaBottomSheet.newInstance(url).showSafely(fragmentManager)
    }

    override fun openFullScreen(url: String, manager: FragmentManager) = showUrlSheet(url, manager)

    override fun openBottomSheet(url: String, manager: FragmentManager) = showUrlDialog(url, manager)
}

/*
 * Copies text to the clipboard as plain text with an empty label, then shows a grey "copied"
 * toast.
 */
package app.navigation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.Fragment
import resources.ResourceIds
import app.resources.StatusMessage
import app.resources.showToastForFragment

fun copyToClipboard(text: String, fragment: Fragment) {
    // A detached fragment makes requireContext throw; runCatching swallows it, so nothing is
    // copied or shown.
    runCatching {
        val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("", text)
        clipboard.setPrimaryClip(clip)
        fragment.showToastForFragment(
            StatusMessage.GreyMessage(fragment.getString(ResourceIds.copiedToClipboard)),
            40f
        )
    }
}

/*
 * Opens a link string with an ACTION_VIEW intent; if no installed app can handle it, nothing
 * happens.
 */
package app.payment.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

fun Fragment.openDeeplink(deeplink: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(deeplink)
        requireActivity().startActivity(intent)
    } catch (e: ActivityNotFoundException) { // no app can handle the link
    }
}

package uikit

import android.content.Context
import android.net.Uri

/**
 * Builds the address the pay UI kit loads an image from.
 */
object ImageUriBuilder {
    fun build(context: Context, url: String): Uri = Uri.parse(url)
}

/*
 * Appends the preview and webp format string resources to an image URL.
 */
package app.resources2

import android.content.Context

fun Context.buildImageUrl(imageUrl: String): String {
    return imageUrl + getString(R.string.preview) + getString(R.string.format_webp)
}

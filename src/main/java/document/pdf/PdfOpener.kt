/*
 * Recognises PDF links by their url extension and hands them to another app for viewing.
 */
package document.pdf

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap

object PdfOpener {
    fun isPdf(url: String): Boolean =
        MimeTypeMap.getFileExtensionFromUrl(url) == "pdf"

    fun openPdf(context: Context, url: String) {
        val uri = Uri.parse(url)
        // If launching with the explicit PDF type throws, a plain view intent for the same uri is
        // tried instead; that second launch is not caught.
        runCatching {
            val viewIntent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
            context.startActivity(viewIntent)
        }.getOrElse {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}

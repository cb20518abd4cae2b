/*
 * Effects the presenter sends to the view; only the URL and image effects carry data.
 */
package app.obderex

import java.io.File

sealed class ObdeRexEffect {
    data object Finish : ObdeRexEffect()
    data object ShowErrorToast : ObdeRexEffect()
    data class OpenUrl(val url: String) : ObdeRexEffect()
    data class ShareImage(val file: File) : ObdeRexEffect()
}

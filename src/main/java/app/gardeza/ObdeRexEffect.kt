/*
 * One-off effect telling the view to open a sheet with a URL and a full-screen flag.
 */
package app.gardeza

sealed class ObdeRexEffect {

    data class OpenGardeZaBottomSheet(
        val url: String,
        val isFullScreen: Boolean,
    ) : ObdeRexEffect()
}

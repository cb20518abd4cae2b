/*
 * One-off commands the sheet view model emits for the UI to carry out.
 */
package obleza

sealed class SheetEffect {

    data object CloseSheet : SheetEffect()

    data class OpenPolicy(val url: String) : SheetEffect()

    data class ShowWebView(val url: String, val title: String) : SheetEffect()
}

/*
 * One-shot commands from the view model: close screen or open URL.
 */
package solmeno

sealed class SolmeNoEffect {
    object CloseScreen : SolmeNoEffect()
    data class OpenActionUrl(
        val url: String
    ) : SolmeNoEffect()
}

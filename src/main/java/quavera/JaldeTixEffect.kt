/*
 * Declares effects as a sealed hierarchy whose only case is an error carrying a nullable message.
 */
package quavera

sealed class JaldeTixEffect {
    data class ShowError(val message: String?) : JaldeTixEffect()
}

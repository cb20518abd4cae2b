/*
 * Two singleton effects; PbActivationScreen dismisses the sheet on one and posts a fragment result
 * on the other.
 */
package app.activation

sealed class ActivationEffect {
    data object ClosePbActivationSheet : ActivationEffect()
    data object ReturnActivationResult : ActivationEffect()
}

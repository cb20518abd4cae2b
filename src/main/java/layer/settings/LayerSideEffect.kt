/*
 * Sealed set of one-off effects for the screen, so the handler's when stays exhaustive.
 */
package layer.settings

internal sealed class LayerSideEffect {
    data object Finish : LayerSideEffect()
}

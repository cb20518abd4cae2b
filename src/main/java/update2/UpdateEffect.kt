/*
 * One-shot effects: open the store, or finish with a result.
 */
package update2

internal sealed class UpdateEffect {
    object OpenStore : UpdateEffect()
    object Finish : UpdateEffect()
}

/*
 * Closed set of two payload-free actions: dismiss and confirm.
 */
package update2

internal sealed class UpdateAction {
    object Dismiss : UpdateAction()
    object Confirm : UpdateAction()
}

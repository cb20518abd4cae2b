/*
 * Holds Confirm, the only action the presenter dispatches to the store.
 */
package paystate

public sealed class PayAction {
  object Confirm : PayAction()
}

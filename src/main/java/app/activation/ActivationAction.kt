/*
 * A closed set of three argument-free activation actions, each a singleton data object.
 */
package app.activation

sealed class ActivationAction {
    data object OnRetryActivation : ActivationAction()
    data object OnCancelActivation : ActivationAction()
    data object OnClosePbRentStart : ActivationAction()
}

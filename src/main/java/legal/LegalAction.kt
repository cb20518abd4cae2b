/*
 * Lists the four user actions the legal sheet sends to its view model, each as a singleton object.
 */
package legal

sealed class LegalAction {
    object AcceptAction : LegalAction()
    object DeclineAction : LegalAction()
    object BackAction : LegalAction()
    object CloseAction : LegalAction()
}

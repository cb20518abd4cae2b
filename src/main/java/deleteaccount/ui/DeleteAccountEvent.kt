/*
 * User actions sent to the delete-account view model, with the entered value.
 */
package deleteaccount.ui

sealed class DeleteAccountEvent {
    data class OnDeleteAccount(val value: String) : DeleteAccountEvent()
}

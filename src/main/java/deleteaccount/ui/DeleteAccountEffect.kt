/*
 * One-off side effects that the delete-account view model sends to its screen.
 */
package deleteaccount.ui

import app.resources.StatusMessage

sealed class DeleteAccountEffect {
    data class OnShowToast(val toast: StatusMessage) : DeleteAccountEffect()
    data object OnEndSession : DeleteAccountEffect()
}

/*
 * Handles the delete-account request by checking a user-entered code against digits taken from a
 * stored session value, then asking the profile repository to delete the account. State moves to
 * loading, optionally raises a clear-code flag on a mismatch, and returns to idle, while one-shot
 * effects show toasts or end the session. Each step is logged through the event sender.
 */
package deleteaccount.ui

import android.app.Application
import app.payment.ui3.PaymentView
import app.profile.api.ProfileRepository2
import resources.ResourceIds
import app.resources.StatusMessage
import api.result.ApiResult.ApiResultError
import api.result.ApiResult.ApiResultSuccess
import ru.altavan.core_logger.api.GreylogEventSender
import app.config.UserSessionStorage
import store.launchStore
import store.sendEffect
import store.updateState
import ui.base.LegacyViewModel

class DeleteAccountViewModel(
    private val application: Application,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val profileInteractor: ProfileRepository2,
    private val greylogEventSender: GreylogEventSender,
    private val appRepository: PaymentView
) : LegacyViewModel<DeleteAccountState, DeleteAccountEffect, DeleteAccountEvent>(
    DeleteAccountState(),
) {

    private companion object

    /**
     * Loading also resets isNeedClearCode, so a clear request raised by an earlier mismatch does
     * not carry into the new attempt.
     */
    private fun DeleteAccountState.toLoadingState(): DeleteAccountState = copy(
        isLoading = true,
        isNeedClearCode = false,
    )

    private fun DeleteAccountState.toErrorState(): DeleteAccountState = copy(isNeedClearCode = true)

    private fun DeleteAccountState.toIdleState(): DeleteAccountState = copy(isLoading = false)

    override fun handleEvent(event: DeleteAccountEvent) {
        when (event) {
            is DeleteAccountEvent.OnDeleteAccount -> deleteAccount(event.value)
        }
    }

    /**
     * Runs inside launchStore; every exit path returns the state to idle, either just before the
     * mismatch return or at the final update.
     */
    private fun deleteAccount(code: String) {
        launchStore {
            updateState { state.toLoadingState() }
            greylogEventSender.sendEventLog(
                "Profile",
                "delete_account_clicked",
                ""
            )

            // The expected code is the last four digits of the stored value
            val actualCode = encryptedSettingsRepository.getCulture().filter {
                // For a stored value such as "ab12-3456" the digits are "123456" and the code is
                // "3456"; with fewer than four digits, takeLast keeps all of them.
                it.isDigit()
            }.takeLast(4)

            if (actualCode != code) {
                profileInteractor.checkValuesMatch(code, actualCode)
                sendEffect(
                    DeleteAccountEffect.OnShowToast(
                        StatusMessage.RedMessage(application.getString(ResourceIds.deleteAccountCodeMismatch)),
                    ),
                )
                // toErrorState leaves isLoading true, so the second update is needed to clear it,
                // because the early return below skips the final idle update.
                updateState { state.toErrorState() }
                updateState { state.toIdleState() }
                return@launchStore
            }

            when (val result = profileInteractor.deleteAccount()) {
                is ApiResultSuccess -> {
                    greylogEventSender.sendEventLog(
                        "Profile",
                        "delete_account_success",
                        "User delete account success"
                    )
                    appRepository.close()
                    sendEffect(DeleteAccountEffect.OnEndSession)
                }

                is ApiResultError -> {
                    greylogEventSender.sendEventLog(
                        "Profile",
                        "delete_account_error",
                        "User have a error when try delete account"
                    )
                    // No toast is shown when the error carries no message; the state still returns
                    // to idle below.
                    result.message?.let {
                        sendEffect(
                            DeleteAccountEffect.OnShowToast(StatusMessage.RedMessage(it)),
                        )
                    }
                }

                null -> Unit
            }

            // Reached after success, error or a null result, clearing isLoading.
            updateState { state.toIdleState() }
        }
    }
}

package profile2

import android.app.Application
import resources.ResourceIds
import app.resources.StatusMessage
import kotlinx.coroutines.flow.FlowCollector
import store.StoreScope
import store.dispatch
import store.updateState
import pushtags.PushWooshTagsRepository
import ru.altavan.core_logger.api.GreylogEventSender

class ProfileViewModel(
    internal val pushWooshTagsRepository: PushWooshTagsRepository,
    internal val application: Application,
    internal val greylogEventSender: GreylogEventSender,
) {

    private class EmailChangeErrorLogger(private val viewModel: ProfileViewModel) {
        suspend operator fun invoke(text: String) {
            // Each error logger sends to the "Profile" stream under its own event key, passing the
            // error text unchanged.
            viewModel.greylogEventSender.sendEventLog("Profile", "email_change_error", text)
        }
    }

    private class EmailChangedAction(
        private val viewModel: ProfileViewModel,
        private val email: String,
        private val store: StoreScope<ProfileState, ProfileEvent2>,
    ) {
        suspend operator fun invoke() {
            // The email push tag is set before the editing-finished event. If setEmail throws,
            // editing does not finish and nothing is logged.
            viewModel.pushWooshTagsRepository.setEmail(email)
            dispatch(store, ProfileEvent2.OnFinishEmailEditing)
            // The log is sent after the finish event is dispatched, so a logging failure cannot
            // block the state change.
            viewModel.greylogEventSender.sendEventLog("Profile", "email_changed", email)
        }
    }

    private class LastNameChangeErrorLogger(private val viewModel: ProfileViewModel) {
        suspend operator fun invoke(text: String) {
            viewModel.greylogEventSender.sendEventLog("Profile", "last_name_change_error", text)
        }
    }

    private class LastNameChangedAction(
        private val store: StoreScope<ProfileState, ProfileEvent2>,
        private val viewModel: ProfileViewModel,
        private val lastName: String,
    ) {
        suspend operator fun invoke() {
            // Unlike the name and email actions, no push tag is set for the last name. Only the
            // finish event and the log are sent.
            dispatch(store, ProfileEvent2.OnFinishLastNameEditing)
            viewModel.greylogEventSender.sendEventLog("Profile", "last_name_changed", lastName)
        }
    }

    private class NameChangeErrorLogger(private val viewModel: ProfileViewModel) {
        suspend operator fun invoke(text: String) {
            viewModel.greylogEventSender.sendEventLog("Profile", "name_change_error", text)
        }
    }

    private class NameChangedAction(
        private val viewModel: ProfileViewModel,
        private val name: String,
        private val store: StoreScope<ProfileState, ProfileEvent2>,
    ) {
        suspend operator fun invoke() {
            // The user-name push tag is updated first. The finish event and the log follow only if
            // that call returns normally.
            viewModel.pushWooshTagsRepository.setUserName(name)
            dispatch(store, ProfileEvent2.OnFinishNameEditing)
            viewModel.greylogEventSender.sendEventLog("Profile", "name_changed", name)
        }
    }

    private class ProfileFlagEmitter<T>(private val store: StoreScope<ProfileState, ProfileEvent2>) : FlowCollector<T?> {
        /**
         * The value is cast to Boolean?, so this collector only works on flows of Boolean?. Any
         * other element type fails with a ClassCastException at emit time.
         */
        override suspend fun emit(value: T?) = updateFlag(value as Boolean?)

        /**
         * A null flag is treated as false, so the payment-methods screen stays closed unless the
         * flag is true.
         */
        suspend fun updateFlag(flag: Boolean?) {
            updateState(store) {
                state.copy(
                    openPaymentMethods = flag ?: false,
                )
            }
        }
    }

    private class ResetErrorAction {
        suspend operator fun invoke(store: StoreScope<ProfileState, ProfileEvent2>) {
            dispatch(store, ProfileEvent2.OnFinish)
        }
    }

    private class ShowConsentLinkAction {
        suspend operator fun invoke(store: StoreScope<ProfileState, ProfileEvent2>) {
            dispatch(store, ProfileEvent2.OpenWebView("https://company.example/docs/notification-consent.html"))
        }
    }

    private class SubmitDisplayNameAction(
        private val name: String,
        private val viewModel: ProfileViewModel,
    ) {
        // A non-empty text is shown as a red toast; otherwise the profile is reloaded and a green toast shown.
        suspend operator fun invoke(store: StoreScope<ProfileState, ProfileEvent2>) {
            // The name field carries the error text here, so an empty string means success.
            if (name.isNotEmpty()) {
                dispatch(store, ProfileEvent2.OnShowToast(StatusMessage.RedMessage(name)))
            } else {
                // The profile reload is dispatched before the success toast, so the reload request
                // goes out first.
                dispatch(store, ProfileEvent2.OnLoadProfile)
                dispatch(
                    store,
                    ProfileEvent2.OnShowToast(
                        StatusMessage.GreenMessage(viewModel.application.getString(ResourceIds.successToast)),
                    ),
                )
            }
        }
    }
}

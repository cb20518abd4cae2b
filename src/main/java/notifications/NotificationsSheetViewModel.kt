package notifications

import app.subscription5.SubscriptionRepository2
import app.subscription5.SubscriptionState
import ui.base.LegacyViewModel

class NotificationsSheetViewModel(
    private val notificationType: SubscriptionState?,
    private val notificationsSheetInteractor: SubscriptionRepository2
): LegacyViewModel<NotificationsSheetState, SheetEffect, SheetAction>(
    initialState = NotificationsSheetState()
) {

    /**
     * Runs once at construction, so the state takes notificationType from the start; a null type
     * is passed on unchanged.
     */
    init {
        observeState()
    }

    fun onEvent(event: SheetAction) {
        when (event) {
            SheetAction.Show -> markAllAsRead()
            SheetAction.Dismiss -> dismissSheet()
            SheetAction.Expand -> openSettings()
        }
    }

    private fun dismissSheet() {
        intent {
            it postSideEffect SheetEffect.Opened
        }
    }

    internal fun observeState() {
        intent {
            it reduce { state.withNotificationType(notificationType) }
        }
    }

    private fun openSettings() {
        intent {
            it postSideEffect SheetEffect.Closed
        }
    }

    /**
     * Show only stores the shown flag through the interactor; it changes no state and posts no
     * effect.
     */
    private fun markAllAsRead() {
        intent {
            notificationsSheetInteractor.setShown(true)
        }
    }

}

/*
 * Backs a notifications sheet by copying the constructor-supplied subscription state into UI state
 * once, then routing each SheetAction to its own intent. Show marks the sheet as shown in the
 * repository, Dismiss emits Closed, and Expand emits ShowWalletScreen followed by Closed.
 */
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
     * Runs during construction, so the state holds notificationType before any event is handled;
     * notificationType is not read again after this.
     */
    init {
        observeState()
    }

    override fun onEvent(event: SheetAction) {
        when (event) {
            SheetAction.Show -> markAllAsRead()
            SheetAction.Dismiss -> dismissSheet()
            SheetAction.Expand -> openSettings()
        }
    }

    private fun dismissSheet() {
        intent {
            postSideEffect(SheetEffect.Closed)
        }
    }

    internal fun observeState() {
        intent {
            reduce { state.withNotificationType(notificationType) }
        }
    }

    private fun openSettings() {
        intent {
            // Posted before Closed, so collectors receive the navigation request before the close
            // effect.
            postSideEffect(SheetEffect.ShowWalletScreen)
            postSideEffect(SheetEffect.Closed)
        }
    }

    private fun markAllAsRead() {
        intent {
            notificationsSheetInteractor.setShown(true)
        }
    }

}

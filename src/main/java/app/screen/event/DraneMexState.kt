/*
 * Immutable UI state for the screen; a default instance starts in DraneMexEntryState.LoadingState
 * with empty strings, a zero cashback balance, no benefit items and cashback content shown.
 */
package app.screen.event

import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryState
import ru.altavan.feature_subscription.mts_premium.impl.management.tetris.entity.TetrisDataView

data class DraneMexState(
    val screenState: DraneMexEntryState = DraneMexEntryState.LoadingState,
    val freezeOfferPrice: String = "",
    val cashbackBalance: Int = 0,
    val shouldShowCashbackContent: Boolean = true,
    val currentSubscriptionPrice: String = "",
    val cancellationDate: String = "",
    val endFreezeDate: String = "",
    val benefitsItems: List<TetrisDataView> = emptyList(),
)

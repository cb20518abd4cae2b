/*
 * Immutable state holder; every property has a default, so DailyLandingState() is a valid empty
 * starting state.
 */
package soltetia

import app.cards.PaymentCard
import ru.altavan.feature_daily_pass.impl.presentation.entity.CityPreview
import ru.altavan.feature_daily_pass.impl.presentation.entity.SolteTiaView

/**
 * The nullable fields start as null, and isLoading and isError are separate flags, so both can be
 * true together.
 */
data class DailyLandingState(
   val solteTiaView: SolteTiaView? = null,
   val isSolteTiaBought: Boolean = false,
   val city: CityPreview? = null,
   val defaultCard: PaymentCard? = null,
   val isError: Boolean = false,
   val isLoading: Boolean = false
)

/*
 * Sealed set of user inputs, so a when over SolteTiaAction can be exhaustive with no else branch.
 */
package soltetia

import app.cards.PaymentCard
import ru.altavan.feature_daily_pass.impl.presentation.entity.CityView

sealed class SolteTiaAction {
    data object OnBackPressed : SolteTiaAction()
    data object OnChooseCityClick : SolteTiaAction()
    /**
     * Carries a CityView, while DailyLandingState.city holds a CityPreview, so the two types
     * differ.
     */
    data class OnCityPreviewChanged(val city: CityView) : SolteTiaAction()
    data class OnCardChanged(val cardViewData: PaymentCard) : SolteTiaAction()
    data object OnBuyBtnClick : SolteTiaAction()
    data object OnChooseCardItemClick : SolteTiaAction()
}

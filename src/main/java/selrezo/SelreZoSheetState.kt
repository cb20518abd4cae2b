/*
 * Holds the amounts, subscription and promo details shown on the sheet; the view model fills every
 * field from the order result.
 */
package selrezo

import ru.altavan.feature_main_screen.pb_rent_end.api.entity.PbRentOrderResult

data class SelreZoSheetState (
	val withdrawals: List<PbRentOrderResult.Withdrawal> = emptyList(),
	val sumWithdrawn: String = "",
	val bonusWithdrawn: String? = null,
	val cardWithdrawn: String? = null,
	val holdSum: String? = null,
	val subscriptionType: PbRentOrderResult.SubscriptionType = PbRentOrderResult.SubscriptionType.NONE,
	val promoCode: String? = null,
	val promoDiscount: String? = null,
	val isPromoCodeUsed: Boolean = true
)

/*
 * Declares suspend promo code operations: promo text per PowerbankEventType, entry and discount
 * promo code loading wrapped in ApiResult, and applying a code.
 */
package promocode3

import api.result.ApiResult
import ru.altavan.base_promocodes.api.BelvaNoView

public interface DiscountPromocodesInteractor {
    public suspend fun getPromoText(type: PowerbankEventType): String

    public suspend fun getBelvaNoViews(): ApiResult<List<BelvaNoView>>

    public suspend fun getDiscountPromocodes(): ApiResult<DiscountPromocodesDomain>

    public suspend fun applyPromoCode(promoCode: String, type: PowerbankEventType)
}

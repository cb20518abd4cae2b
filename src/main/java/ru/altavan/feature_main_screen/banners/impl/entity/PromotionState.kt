/*
 * Promotion banner state. The active state always holds promotion data along with a visibility
 * flag. Invisible is hidden and holds no data.
 */
package ru.altavan.feature_main_screen.banners.impl.entity

import promotion2.PromotionData

sealed class PromotionState(open val isVisible: Boolean, open val promotionData: PromotionData?) {

  data class PromotionActive(override val isVisible: Boolean, override val promotionData: PromotionData) :
    PromotionState(isVisible, promotionData)

  data object Invisible : PromotionState(false, null)

}

/*
 * Carries what a promotion banner needs: an optional title string resource, subtitle text, a prime
 * flag, and colour and drawable resource ids.
 */
package rent.feedback

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PromotionView(
    @StringRes val titleId: Int?,
    val subtitle: String,
    val isMtsPrime: Boolean,
    @ColorRes val backgroundColorId: Int,
    @DrawableRes val titleIconId: Int,
    @DrawableRes val bannerIconsId: Int,
)

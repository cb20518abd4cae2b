package uikit

import androidx.annotation.DrawableRes

/**
 * What the pre-auth banner of the pay UI kit shows: the payer's phone, the sub-brands' icons and
 * the BNPL line with its icon.
 */
data class PbStationViewModel(
    val phone: String?,
    val subBrands: List<SubBrand>,
    val bnplText: String?,
    val bnplIconUrl: String?
) {
    /** One sub-brand's icon. */
    data class SubBrand(@DrawableRes val drawableRes: Int)
}

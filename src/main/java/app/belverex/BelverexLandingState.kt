package app.belverex

import ru.altavan.feature_subscription.mts_premium.impl.zenderia.presentation.entity.BelverexLandingInfoView

/**
 * Starts in Loading with no landing info until data is fetched.
 */
internal data class BelverexLandingState(
    val landingInfoView: BelverexLandingInfoView? = null,
    val screenState: BelverexLandingStatus = BelverexLandingStatus.Loading,
) {
    /** The landing info under the name the landing view reads it by. */
    val info: BelverexLandingInfoView? get() = landingInfoView
}

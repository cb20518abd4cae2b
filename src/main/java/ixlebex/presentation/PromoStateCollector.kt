/*
 * Fills the promo and referral screen state from three backend requests that run as sibling
 * coroutines in the caller's scope. Each request writes its result into the store through
 * updateState. Each request sets its own state fields, and a request that does not succeed leaves
 * the state as it was. Other openers, such as ReferralSheetOpener, later read the values stored
 * here.
 */
package ixlebex.presentation

import api.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import store.StoreScope
import store.updateState
import ru.altavan.core_flagr.api.entity.MtsBannerConfig
import ru.altavan.core_flagr.api.entity.ReferralConfig

internal class PromoStateCollector(
    private val viewModel: BrabeRoViewModel,
    private val referralConfig: ReferralConfig,
    private val mtsBannerConfig: MtsBannerConfig,
    private val store: StoreScope<PromoAndReferralState, PromoNavigation>
) : suspend (CoroutineScope) -> Unit {

    // Loads referral info, discount promocodes and active goals in parallel
    override suspend operator fun invoke(scope: CoroutineScope) {
        // awaitAll suspends until all three requests finish, and it rethrows the first exception
        // that any of them throws.
        awaitAll(
            scope.async {
                val response = viewModel.interactor.fetchReferralInfo()
                // A non-success result is dropped, so no error is put into the state.
                if (response is ApiResult.ApiResultSuccess) {
                    val isEnable = referralConfig.referralEnabled ?: false
                    val data = response.data
                    // The referral is enabled only if the remote flag is true, the code is not
                    // blank and the referral is active. For example, with the flag set, code "X1"
                    // and isActive true, the result is true. A null flag, a blank code or a null
                    // isActive gives false.
                    val isReferralEnabled =
                        isEnable && !data.referralCode.isNullOrBlank() && data.isActive == true
                    // The banner flags are computed in this branch, so they only change when the
                    // referral request succeeds.
                    val isMtsBannerEnabled = mtsBannerConfig.isEnabled == true &&
                            !mtsBannerConfig.redirectUrl.isNullOrBlank()

                    // A null referral code becomes an empty promo string, and a null discount
                    // becomes 0.
                    store.updateState {
                        state.copy(
                            isReferralEnabled = isReferralEnabled,
                            isMtsBannerEnabled = isMtsBannerEnabled,
                            mtsBannerRedirectUrl = mtsBannerConfig.redirectUrl.orEmpty(),
                            promo = data.referralCode.orEmpty(),
                            referralValue = data.inviterBonus,
                            referralNumberOfFriendTrips = data.numberOfTrips,
                            discountPercentForReferral = data.discountPercentForReferral ?: 0
                        )
                    }
                }
            },
            scope.async {
                val response = viewModel.discountPromocodesInteractor.getBelvaNoViews()
                if (response is ApiResult.ApiResultSuccess) {
                    store.updateState {
                        state.copy(belvaNoCodes = response.data)
                    }
                }
            },
            scope.async {
                val response = viewModel.interactor.fetchActiveGoals()

                if (response is ApiResult.ApiResultSuccess) {
                    store.updateState {
                        // A null entries list is stored as an empty goal list.
                        state.copy(goals = response.data.entries.orEmpty())
                    }
                }
            }
        )
    }
}

/*
 * Turns the landing's three actions into work on viewModelScope. Back emits Finish, fetch looks
 * the abonement up among the user's abonements and fills the state, and the button opens
 * management. The state moves to Content only after a landing page has been mapped. openManagement
 * reads its link from that state, so it does nothing until fetchData has succeeded.
 */
package app.belverex

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import authflow.AuthFlow
import kotlinx.coroutines.launch
import pricing.PricingRepository
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_abonements.api.entity.response.AbonementsResponse
import ru.altavan.feature_subscription.mts_premium.api.entity.BelverexLandingArgument
import ru.altavan.feature_subscription.mts_premium.impl.zenderia.presentation.entity.BelverexLandingInfoView
import ui.base.MviViewModel

/**
 * View model of one abonement's landing: loads the abonement the argument names and shows its
 * landing page; the button opens the abonement's management page once the user is signed in.
 */
internal class BelverexLandingViewModel(
    private val argument: BelverexLandingArgument,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val pricingRepository: PricingRepository,
    private val startAuth: AuthFlow,
) : MviViewModel<BelverexLandingState, BelverexLandingEffect, BelverexLandingAction>(BelverexLandingState()) {

    fun onAction(action: BelverexLandingAction) {
        when (action) {
            BelverexLandingAction.OnBackClicked -> viewModelScope.launch { emitSideEffect(BelverexLandingEffect.Finish) }
            BelverexLandingAction.OnButtonClicked -> openManagement()
            BelverexLandingAction.OnFetchData -> fetchData()
        }
    }

    private fun fetchData() {
        viewModelScope.launch {
            // Any non-success result, a missing list or no match gives null. The externalId may
            // match either the id or the code, and the first match wins: if two abonements share
            // that code, the earlier one is used.
            val belverex = (pricingRepository.getMyAbonements() as? ApiResult.ApiResultSuccess)?.data?.data
                ?.firstOrNull { it.id == argument.externalId || it.code == argument.externalId }
            // A missing informationUI or landing page also ends up as null here, which closes the
            // landing.
            val info = belverex?.informationUI?.let { it.toView() }
            if (info == null) {
                // Nothing to show for an unknown abonement: the landing closes.
                emitSideEffect(BelverexLandingEffect.Finish)
            } else {
                updateState { copy(landingInfoView = info, screenState = BelverexLandingStatus.Content) }
            }
        }
    }

    private fun openManagement() {
        viewModelScope.launch {
            // A null or blank link ends the click without any effect.
            val url = state.value.landingInfoView?.webViewLink?.takeIf { it.isNotBlank() } ?: return@launch
            // A null result from startAuth leaves without opening the page.
            if (startAuth() != null) emitSideEffect(BelverexLandingEffect.ShowBelverexManagement(url))
        }
    }

    private fun AbonementsResponse.Belverex.InformationUI.toView(): BelverexLandingInfoView? {
        // Without a landing page, the mapping gives null. Otherwise, every missing text or image
        // becomes an empty string and every missing list an empty list. smallLogoImageUrl comes
        // from the information object itself, not from the page.
        val page = landingPage ?: return null
        return BelverexLandingInfoView(
            header = page.header.orEmpty(),
            subtitle = page.subtitle.orEmpty(),
            subtitleBadge = page.subtitleBadge.orEmpty(),
            webViewLink = page.webViewLink.orEmpty(),
            appLink = page.appLink.orEmpty(),
            backgroundImageUrl = page.backgroundImageUrl.orEmpty(),
            upperTitleImageUrl = page.upperTitleImageUrl.orEmpty(),
            bottomTitleImageUrl = page.bottomTitleImageUrl.orEmpty(),
            smallLogoImageUrl = smallLogoImageUrl.orEmpty(),
            buttonText = page.buttonText.orEmpty(),
            scootersInformation = page.benefitsForScooters.orEmpty().map { it.imageUrl.orEmpty() to it.text.orEmpty() },
            powerbanksInformation = page.benefitsForPowerbanks.orEmpty().map { it.imageUrl.orEmpty() to it.text.orEmpty() },
            whyIsItNeededInformation = page.whyIsItNeededInfos.orEmpty().map {
                // Each entry keeps the image, title and text in that order, with missing ones
                // empty.
                BelverexLandingInfoView.WhyIsItNeededInformation(it.imageUrl.orEmpty(), it.title.orEmpty(), it.text.orEmpty())
            },
        )
    }
}

/*
 * Runs a bottom sheet about switching to another subscription. UI events reach handleEvent, which
 * routes each to a private handler whose work runs inside process. OnFetchSheet fills SheetState
 * from the constructor argument and from link URLs in the flag config, and records in preferences
 * that the banner was shown. Later clicks read those URLs back from state and emit them as
 * SheetEffect values. OnFetchSheet must therefore run first, or the links still hold their
 * SheetState() defaults.
 */
package obleza

import store.emitEffect
import store.process
import store.updateState
import app.data.AppPreferences
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.feature_subscription.plus.api.entity.SubscriptionChangingToPremiumArgument
import ru.altavan.feature_subscription.plus.impl.change_to_mts_premium.presentation.entity.LinkType
import ui.base.LegacyViewModel

class ChangeToObleZaViewModel(
    private val argument: SubscriptionChangingToPremiumArgument,
    private val dataStoreRepository: AppPreferences,
    private val flagrConfigRepository: FlagrConfigRepository,
) : LegacyViewModel<SheetState, SheetEffect, SheetEvent>(
    initialState = SheetState()
) {

    private fun fetchSheetState() {
        process {
            // Runs before the config read, so the banner is marked shown even if getLinksConfig
            // throws.
            dataStoreRepository.setBannerShown(value = true)
            val linksConfig = flagrConfigRepository.getLinksConfig()
            updateState {
                state.copy(
                    freezeDays = argument.freezeDays,
                    oldSubscriptionName = argument.oldSubscriptionName,
                    cashbackPolicy = linksConfig.mtsPrimeCashbackUrl.orEmpty(),
                    premiumPolicy = linksConfig.mtsPrimeRulesUrl.orEmpty(),
                    advantagesInfoLink = linksConfig.mtsPrimeUrl.orEmpty()
                )
            }
        }
    }

    private fun closeSheet() {
        process {
            emitEffect(SheetEffect.CloseSheet)
        }
    }

    private fun openPolicy(linkType: LinkType) {
        process {
            // Picks the stored URL for the tapped link. The when is used as a value, so a new
            // LinkType constant breaks compilation until a branch is added.
            val url = when (linkType) {
                LinkType.PREMIUM_RULES -> state.premiumPolicy
                LinkType.CASHBACK_RULES -> state.cashbackPolicy
            }
            emitEffect(SheetEffect.OpenPolicy(url))
        }
    }

    private fun showAdvantages() {
        process {
            emitEffect(
                SheetEffect.ShowWebView(
                    url = state.advantagesInfoLink,
                    title = "",
                )
            )
        }
    }

    override fun handleEvent(event: SheetEvent) {
        when (event) {
            is SheetEvent.OnFetchSheet -> fetchSheetState()
            is SheetEvent.OnShowAdvantagesClicked -> showAdvantages()
            is SheetEvent.OnOkButtonClicked -> closeSheet()
            is SheetEvent.OnOpenPolicyClicked -> openPolicy(event.linkType)
        }
    }
}

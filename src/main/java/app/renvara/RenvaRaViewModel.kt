/*
 * Holds the sheet's state, built once from RenvaRaArgument, and turns view events into one-shot
 * effects and metric logs. Each handler sends its effect from inside a launch block, whose
 * receiver gives access to the current state, and RenvaRaScreen acts on the effect. A show event
 * is logged at construction. Each insurance choice also logs a submitted or discarded event.
 */
package app.renvara

import metrics.AppMetricLogger
import store.launch
import store.sendEffect
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RenvaRaArgument
import ui.base.LegacyViewModel

internal class RenvaRaViewModel(
    renvaRaArgument: RenvaRaArgument,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val appMetricLogger: AppMetricLogger,
) : LegacyViewModel<RenvaRaState, RenvaRaEffect, InsuranceEvent>(
    initialState = RenvaRaState(
        cost = renvaRaArgument.cost,
        coverage = renvaRaArgument.coverage,
        halfCoverage = renvaRaArgument.halfCoverage,
        kidLink = renvaRaArgument.kidLink,
        insuranceBrand = renvaRaArgument.insuranceBrand,
        subscriptionType = renvaRaArgument.subscriptionType,
        discount = renvaRaArgument.discount,
        isInsuranceEnabled = renvaRaArgument.isInsuranceEnabled,
        isFromInsuranceContainer = renvaRaArgument.isFromInsuranceContainer,
    ),
) {

    /**
     * Logged once per view model instance, at construction.
     */
    init {
        appMetricLogger.logEvent(AppMetricEvent.SHOWN_SCREEN_ADDITIONAL_INSURANCE_SALES)
    }

    override fun handleEvent(event: InsuranceEvent) {
        when (event) {
            InsuranceEvent.Dismiss -> {
                dismiss()
            }

            is InsuranceEvent.OnInsuranceSelected -> {
                sendInsuranceChoice(event.isEnabled)
            }

            is InsuranceEvent.OnLinkClicked -> {
                openLink(event.tag)
            }
        }
    }

    private fun openLink(tag: String) {
        launch {
            val state = this
            // The tag picks the URL. KID_TAG uses kidLink from state, and INSURANCE_TAG reads
            // insuranceUrl from the Flagr links config, turning null into empty. Any other tag
            // gives an empty URL.
            val url = when (tag) {
                KID_TAG -> state.state.kidLink
                INSURANCE_TAG -> flagrConfigRepository.getLinksConfig().insuranceUrl.orEmpty()
                else -> ""
            }
            // An empty URL, from an unknown tag or a missing config value, sends no effect, so the
            // click does nothing.
            if (url.isNotEmpty()) {
                sendEffect(RenvaRaEffect.ShowLink(url))
            }
        }
    }

    private fun sendInsuranceChoice(isInsuranceChecked: Boolean) {
        launch {
            // isFromInsuranceContainer is copied unchanged from state next to the user's choice.
            val state = this
            sendEffect(
                RenvaRaEffect.ProceedInsurance(
                    isEnabled = isInsuranceChecked,
                    isInsuranceFromContainer = state.state.isFromInsuranceContainer,
                )
            )
        }
        // Example: isInsuranceChecked = true sends ProceedInsurance(isEnabled = true) and logs
        // SUBMITTED; false logs DISCARDED. The log call runs outside launch.
        val event = if (isInsuranceChecked) {
            AppMetricEvent.TAP_BUTTON_ADDITIONAL_INSURANCE_SALES_SUBMITTED
        } else {
            AppMetricEvent.TAP_BUTTON_ADDITIONAL_INSURANCE_SALES_DISCARDED
        }
        appMetricLogger.logEvent(event)
    }

    /**
     * Only sends DismissEffect; no metric is logged for dismissing.
     */
    private fun dismiss() {
        launch {
            sendEffect(RenvaRaEffect.DismissEffect)
        }
    }

    /**
     * These tags must match the ones RenvaRaView sends in OnLinkClicked.
     */
    private companion object {
        const val KID_TAG = "kidTag"
        const val INSURANCE_TAG = "insuranceTag"
    }
}

/*
 * Drives a help screen in an MVI style, where onEvent routes each HelpEvent from the UI to a
 * private handler that launches a coroutine on the injected dispatcher. Opening the screen logs
 * the event and loads support links into HelpState. The other handlers emit one-off HelpEffect
 * values for the UI: finish, open email with a report, open a web view, or open a social link.
 */
package app.help.presentation

import app.status.SupportContactProvider
import app.status.SupportReportBuilder
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_help.api.HelpArgument
import ui.base.MviViewModel

/**
 * The argument's selectedRegionCode chooses the messenger links, and flavor is passed unchanged
 * into the email effect.
 */
class HelpViewModel(
    private val helpInteractor: SupportContactProvider,
    private val logger: Logger,
    private val emailInteractor: SupportReportBuilder,
    private val flavor: String,
    private val dispatcher: CoroutineDispatcher,
    private val argument: HelpArgument
) :
    MviViewModel<HelpState, HelpEffect, HelpEvent>(initialState = HelpState()) {

    private companion object {}

    /**
     * Handlers return at once; their work runs in viewModelScope, so it is cancelled when this
     * view model is cleared.
     */
    override fun onEvent(event: HelpEvent) {
        when (event) {
            is HelpEvent.OnSocialClick -> sendEmail(event.uri)
            HelpEvent.OnScreenOpen -> openHelpSheet()
            HelpEvent.OnCloseClick -> openSupport()
            HelpEvent.OnEmailCLick -> loadContactInfo()
            HelpEvent.OnFaqClick -> sendDeviceInfo()
        }
    }

    private fun openSupport() {
        viewModelScope.launch(dispatcher) {
            emitSideEffect(HelpEffect.Finish)
        }
    }

    private fun loadContactInfo() {
        viewModelScope.launch(dispatcher) {
            // The report, email and region code are fetched one after another, so no effect
            // reaches the UI until all three calls finish.
            val getAppReport = emailInteractor.createReport()
            val supportEmail = helpInteractor.fetchSupportEmail()
            val phoneNumber = helpInteractor.fetchSavedRegionCode()
            emitSideEffect(
                HelpEffect.OnOpenEmail(
                    supportEmail,
                    phoneNumber,
                    getAppReport,
                    flavor
                )
            )
        }
    }

    private fun sendDeviceInfo() {
        viewModelScope.launch(dispatcher) {
            emitSideEffect(HelpEffect.OpenWebView(helpInteractor.getRulesUrl2()))
        }
    }

    private fun openHelpSheet() {
        viewModelScope.launch(dispatcher) {
            // The log is sent before any link is fetched, so it records the opening even if
            // loading later fails.
            logger.createInfoLog("Help sheet was opened")
                .withType("help")
                .withAction("help_open")
                .send()

            // All three messenger links use the same region code, fixed when the view model was
            // built.
            val telegram = helpInteractor.resolveTelegramLink(argument.selectedRegionCode)
            val whatsapp = helpInteractor.resolveWhatsappLink(argument.selectedRegionCode)
            val viber = helpInteractor.resolveViberLink(argument.selectedRegionCode)
            val email = helpInteractor.fetchSupportEmail()
            val facebook = helpInteractor.fetchFacebookLink()
            val faq = helpInteractor.getRulesUrl2()

            // copy keeps every HelpState field not listed here.
            updateState {
                it.copy(
                    telegramSupportUrl = telegram,
                    whatsappSupportUrl = whatsapp,
                    viberSupportUrl = viber,
                    facebookSupportUrl = facebook,
                    supportEmail = email,
                    faqUrl = faq
                )
            }
        }
    }

    private fun sendEmail(email: String) {
        viewModelScope.launch(dispatcher) {
            // The uri from OnSocialClick is passed through as-is.
            emitSideEffect(HelpEffect.OpenSocial(email))
        }
    }
}

package legal

import Dg.action
import Dg.sendEffect
import Dg.state
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ui.base.LegacyViewModel

/**
 * Both links are read when the view model is built, so the sheet can show its rows before any
 * event arrives. A missing URL becomes "", which hides its row in LegalView.
 */
class LegalViewModel(
    private val flagrConfigRepository: FlagrConfigRepository
) : LegacyViewModel<LegalState, LegalEffect, LegalAction>(
        LegalState(
            flagrConfigRepository.getLinksConfig().legalUrl ?: "",
            flagrConfigRepository.getLinksConfig().privacyUrl ?: ""
        )
    ) {
    private fun openLegalUrl() = action {
        sendEffect(LegalEffect.OpenWebView(state.accessionLink))
    }

    private fun close() = action {
        sendEffect(LegalEffect.DismissSheet)
    }

    private fun openPrivacyUrl() = action {
        sendEffect(LegalEffect.OpenWebView(state.privacyLink))
    }

    /**
     * Re-reads the links config, so rows can appear or disappear if the config changed after
     * construction.
     */
    private fun loadState() = action {
        state {
            val linksConfig = flagrConfigRepository.getLinksConfig()
            state.copy(
                accessionLink = linksConfig.legalUrl ?: "",
                privacyLink = linksConfig.privacyUrl ?: ""
            )
        }
    }

    /**
     * Action names do not match what they trigger. CloseAction reloads the links, AcceptAction
     * opens the legal URL, BackAction opens the privacy URL, and DeclineAction dismisses the
     * sheet.
     */
    override fun onEvent(event: LegalAction) {
        when (event) {
            LegalAction.CloseAction -> loadState()
            LegalAction.AcceptAction -> openLegalUrl()
            LegalAction.BackAction -> openPrivacyUrl()
            LegalAction.DeclineAction -> close()
        }
    }
}

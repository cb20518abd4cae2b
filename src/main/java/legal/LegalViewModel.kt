/*
 * Keeps the sheet's two links, read from the flag config repository when the view model is built.
 * Each LegalAction becomes either a state reload or a one-off effect: the link actions post
 * OpenWebView with the stored link, and DeclineAction posts DismissSheet.
 */
package legal

import ru.altavan.core_flagr.api.FlagrConfigRepository
import ui.base.LegacyViewModel

class LegalViewModel(
    private val flagrConfigRepository: FlagrConfigRepository
) : LegacyViewModel<LegalState, LegalEffect, LegalAction>(
        LegalState(
            flagrConfigRepository.getLinksConfig().legalUrl ?: "",
            flagrConfigRepository.getLinksConfig().privacyUrl ?: ""
        )
    ) {
    private fun openLegalUrl() = intent {
        postSideEffect(LegalEffect.OpenWebView(state.accessionLink))
    }

    private fun close() = intent {
        postSideEffect(LegalEffect.DismissSheet)
    }

    private fun openPrivacyUrl() = intent {
        postSideEffect(LegalEffect.OpenWebView(state.privacyLink))
    }

    private fun loadState() = intent {
        reduce {
            // CloseAction reloads the links from the config, so they can change after
            // construction; null URLs become empty strings, which hides their rows.
            val linksConfig = flagrConfigRepository.getLinksConfig()
            state.copy(
                accessionLink = linksConfig.legalUrl ?: "",
                privacyLink = linksConfig.privacyUrl ?: ""
            )
        }
    }

    override fun onEvent(event: LegalAction) {
        when (event) {
            LegalAction.CloseAction -> loadState()
            LegalAction.AcceptAction -> openLegalUrl()
            LegalAction.BackAction -> openPrivacyUrl()
            LegalAction.DeclineAction -> close()
        }
    }
}

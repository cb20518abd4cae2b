/*
 * Turns screen events into state updates and one-shot effects for a page whose URL comes from the
 * flag config repository. handleEvent sends each event to a private method that runs its work
 * inside launch and either reduces PddTestState or emits a PddEffect.
 */
package pdd

import store.emit
import store.launch
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ui.base.LegacyViewModel

class PddTestViewModel(
    private val flagrConfigRepository: FlagrConfigRepository
) : LegacyViewModel<PddTestState, PddEffect, PddEvent>(
    PddTestState()
) {

    override fun handleEvent(event: PddEvent) {
        when (event) {
            PddEvent.OnFetchData -> fetchData()
            PddEvent.OnCloseClicked -> finish()
            is PddEvent.OnRedirectUrl -> openBrowser(event.url)
            PddEvent.OnWebpageLoadingFinished -> clearUrl()
            PddEvent.OnWebpageLoadingStarted -> startLoadingWebpage()
            PddEvent.OnLoadingError -> showErrorAndFinish()
        }
    }

    private fun finish() =
        launch {
            emit(PddEffect.Finish)
        }

    private fun fetchData() = launch {
        // A missing config url becomes an empty string, the same value as the state default.
        val url = flagrConfigRepository
            .getPddConfig()
            .url
            .orEmpty()
        reduce { state.copy(url = url) }
    }

    private fun showErrorAndFinish() =
        launch {
            // The toast is emitted before Finish, so a collector receives it ahead of the close.
            emit(PddEffect.ShowErrorToast)
            emit(PddEffect.Finish)
        }

    private fun openBrowser(url: String) = launch {
        emit(PddEffect.OpenBrowser(url))
    }

    private fun clearUrl() = launch {
        // Only the loading flag is reset here; url keeps its fetched value.
        reduce { state.copy(isLoadingWebpage = false) }
    }

    private fun startLoadingWebpage() = launch {
        reduce { state.copy(isLoadingWebpage = true) }
    }

}

package ru.alneria.sdk.directory

import kotlinx.coroutines.CoroutineScope

// Collects the view model's UI state for as long as the coroutine runs; the collection never completes.
internal class SearchLayoutOnAttachedToWindowClosure3x1(
    private val searchLayout: SearchLayout
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each emitted state is handed to the nested closure, which applies it to the layout it
        // was built with.
        searchLayout.viewModel.uiState.collect(SearchLayoutOnAttachedToWindowClosure3x1x1(searchLayout))
    }
}

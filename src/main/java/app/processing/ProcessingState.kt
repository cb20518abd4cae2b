package app.processing

import loader.LoaderState

/**
 * Starts as Loading, so the loader shows before the first update.
 */
data class ProcessingState(

    val loaderState: LoaderState = LoaderState.Loading,
)

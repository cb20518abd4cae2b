/*
 * Screen state holding the loader widget's state, starting in Loading.
 */
package app.processing

import ui.theme.widgets.ProcessingState as LoaderState

data class ProcessingState(

    val loaderState: LoaderState = LoaderState.Loading,
)

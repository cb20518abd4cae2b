/*
 * Connects PbOfferViewModel to the Compose UI by collecting its state, rendering it and forwarding
 * user actions to handleEvent. It also listens for side effects and dismisses the hosting fragment
 * on CloseOfferScreen.
 */
package app.sollatra.offer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

@Composable
fun PbOfferScreen(
    viewModel: PbOfferViewModel,
    fragment: PbOfferContainerFragment
) {
    val state by viewModel.collectAsState()
    // Keyed on the view model, so recompositions reuse the same callback instead of creating a new
    // lambda.
    val onEvent: (PbOfferAction) -> Unit = remember(viewModel) {
        { action -> viewModel.handleEvent(action) }
    }
    renderOffer(state, onEvent)

    val onSideEffect: (PbOfferEffect) -> Unit = remember(fragment) {
        { sideEffect ->
            when (sideEffect) {
                PbOfferEffect.CloseOfferScreen -> fragment.dismiss()
            }
        }
    }
    viewModel.collectSideEffect(onSideEffect)
}

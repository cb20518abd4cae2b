/*
 * Binds the subscription view model to the view and turns its one-off effects into fragment
 * actions. State is collected into the view, and user clicks go back to handleEvent. Each effect
 * is passed to onEffect along with the injected link launcher. Two of the close effects also post
 * a fragment result under RESULT_SPEC_OFFER before leaving, so a listener can tell a combo
 * purchase from a package purchase.
 */
package velvazo.ui

import store.collectEffects
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import resources.ResourceIds
import app.resources.StatusMessage
import app.resources.showToastForFragment
import app.subscription.offer.ScreenClickEvent
import app.subscription.offer.ScreenEffect
import app.subscription.offer.SubscriptionViewModel
import org.koin.compose.koinInject
import velvazo.view.LorroDorVelvaZoView
import webdialog.UrlDialogLauncher

@Composable
fun LorroDorVelvaZoScreen(
    viewModel: SubscriptionViewModel,
    fragment: LorroDorVelvaZoFragment,
    webViewRouter: UrlDialogLauncher = koinInject(),
) {
    val state = viewModel.collectState()
    LorroDorVelvaZoView(state = state, onEvent = viewModel::dispatchScreenAction)

    // Effects are routed to the fragment because closing, showing toasts and opening dialogs all
    // need its activity or context.
    viewModel.collectEffects(sideEffect = { effect -> fragment.onEffect(effect, webViewRouter) })
}

@Composable
private fun SubscriptionViewModel.collectState() = collectAsState().value

private fun SubscriptionViewModel.dispatchScreenAction(action: ScreenClickEvent) {
    handleEvent(action)
}

private fun LorroDorVelvaZoFragment.onEffect(effect: ScreenEffect, webViewRouter: UrlDialogLauncher) {
    when (effect) {
        ScreenEffect.CloseScreen -> closeScreen()
        is ScreenEffect.ShowError -> showError(effect)
        is ScreenEffect.OpenLink -> openLink(effect, webViewRouter)
        ScreenEffect.CloseScreenAndBuyCombo -> closeScreenAndBuyCombo()
        ScreenEffect.CloseScreenAndBuyPackage -> closeScreenAndBuyPackage()
    }
}

private fun LorroDorVelvaZoFragment.closeScreen() {
    requireActivity().supportFragmentManager.popBackStack()
}

private fun LorroDorVelvaZoFragment.showError(effect: ScreenEffect.ShowError) {
    // A null message falls back to the default error string, so the toast always has text.
    val errorText = effect.message ?: requireContext().getString(ResourceIds.defaultErrorMessage)
    showToastForFragment(StatusMessage.RedMessage(errorText))
}

private fun LorroDorVelvaZoFragment.openLink(effect: ScreenEffect.OpenLink, webViewRouter: UrlDialogLauncher) {
    webViewRouter.show(
        fm = requireActivity().supportFragmentManager,
        url = effect.link,
        title = "",
    )
}

private fun LorroDorVelvaZoFragment.closeScreenAndBuyCombo() {
    // IS_SPEC_OFFER_USED is true here and false in closeScreenAndBuyPackage, and that flag is the
    // only difference between the two.
    setFragmentResult("RESULT_SPEC_OFFER", bundleOf("IS_SPEC_OFFER_USED" to true))
    requireActivity().supportFragmentManager.popBackStack()
}

private fun LorroDorVelvaZoFragment.closeScreenAndBuyPackage() {
    setFragmentResult("RESULT_SPEC_OFFER", bundleOf("IS_SPEC_OFFER_USED" to false))
    requireActivity().supportFragmentManager.popBackStack()
}

/*
 * Chooses where the menu's subscription entry leads: externally billed subscriptions open a URL
 * from the view model's interactor, and all others open management for the subscription id.
 */
package app.menu

import store.StoreScope
import store.dispatch

internal class SubscriptionBillingStep(
    private val viewModel: MenuViewModel
) : suspend (StoreScope<MenuState, MenuAction>) -> Unit {
    override suspend fun invoke(scope: StoreScope<MenuState, MenuAction>) {
        // Subscriptions billed outside the app are managed in a web view
        if (scope.state.mtsSubscription?.billingOnTheOutside == true) {
            // A null URL dispatches nothing.
            viewModel.mtsSubscriptionInteractor.getPremiumUrlWithToken()?.let { url ->
                MenuAction.OpenGalmeVo(url = url)
            }?.let { menuAction ->
                dispatch(scope = scope, action = menuAction)
            }
        } else {
            // Reached when there is no subscription or billingOnTheOutside isn't true; a null id
            // dispatches nothing.
            scope.state.mtsSubscription?.id?.let {
                MenuAction.OpenBrabeRoSubscriptionManagement(subscriptionId = it)
            }?.let {
                dispatch(scope = scope, action = it)
            }
        }
    }
}

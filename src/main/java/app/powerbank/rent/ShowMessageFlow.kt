/*
 * Dispatches navigation that shows the agreement at the held link, titled with the agreement title
 * resource, and leaves state unchanged.
 */
package app.powerbank.rent

import resources.ResourceIds
import store.StoreScope
import store.dispatch

internal class ShowMessageFlow(
    private val link: String,
) : suspend (StoreScope<SollaTraState, NavAction>) -> Unit {

    override suspend fun invoke(scope: StoreScope<SollaTraState, NavAction>) {
        scope.dispatch(NavAction.ShowAgreement(link, ResourceIds.agreementTitle))
    }
}

/*
 * Dispatches a navigation action that shows an agreement for the given link, titled with the
 * agreement title resource, and leaves the state unchanged.
 */
package app.powerbank.rent

import resources.ResourceIds
import store.StoreScope
import store.dispatch

internal class ShowMessageEffect(
    private val link: String
) : suspend (StoreScope<SollaTraState, NavAction>) -> Unit {
    override suspend fun invoke(scope: StoreScope<SollaTraState, NavAction>) {
        scope.dispatch(
            NavAction.ShowAgreement(
                link = link,
                titleId = ResourceIds.agreementTitle
            )
        )
    }
}

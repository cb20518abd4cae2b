/*
 * Each call builds a details factory over a new BnplScoringRepositoryImpl made from the PaySdk
 * singleton's config and component.
 */
package paysdk.bnpl

import app.checkout.BnplScoringRepositoryImpl
import ru.telvolin.paysdk.PaySdk

internal object DetailsViewModelFactoryProvider {
    fun create() = DetailsViewModelFactory(
        BnplScoringRepositoryImpl(
            PaySdk.instance.config,
            PaySdk.instance.sdkComponent
        )
    )
}

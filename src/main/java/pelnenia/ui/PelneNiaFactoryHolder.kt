/*
 * Assembles the payment-method sheet's view-model factory from the PaySdk singleton, feeding its
 * config and component into new controller, presenter, message and BNPL objects.
 */
package pelnenia.ui

import app.checkout.BnplScoringRepositoryImpl
import app.checkout.PaySheetToolsController
import app.checkout.PaymentScreenPresenter
import app.checkout.ResultMessageFactoryImpl
import ru.telvolin.paysdk.PaySdk

internal object PelneNiaFactoryHolder {
    fun createViewModelFactory(): PelneNiaViewModelFactory {
        // Each call builds fresh helper objects, while the session and API service are passed
        // through from PaySdk as they are.
        return PelneNiaViewModelFactory(
            PaySheetToolsController(PaySdk.getInstance().config, PaySdk.getInstance().sdkComponent),
            PaySdk.getInstance().paySession,
            PaySdk.getInstance().apiService,
            PaymentScreenPresenter(PaySdk.getInstance().sdkComponent),
            ResultMessageFactoryImpl(PaySdk.getInstance().sdkComponent),
            BnplScoringRepositoryImpl(PaySdk.getInstance().config, PaySdk.getInstance().sdkComponent)
        )
    }
}

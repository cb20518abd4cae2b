/*
 * Builds the refill screen's view model factory. It wires the config and component returned by
 * PaySdk.getInstance() into the checkout implementations, and the factory passes these on to the
 * view model.
 */
package app.refill2

import ru.telvolin.paysdk.PaySdk
import app.checkout.PaySheetToolsController
import app.checkout.PaymentProcessFactoryImpl
import app.checkout.PaymentProcessStarter
import app.checkout.RefillCheckerImpl
import app.checkout.ResultMessageFactoryImpl

internal object RefillDependencies {

    /**
     * A new factory and new dependency objects are made on every call. getInstance() is called
     * again for each argument, and the component itself serves as the shared data repository.
     */
    fun createViewModelFactory(): RefillViewModelFactory {
        with(PaySdk) {
            return RefillViewModelFactory(
                pelneNiaUseCase = PaySheetToolsController(getInstance().config, getInstance().sdkComponent),
                paymentProcessUseCase = PaymentProcessStarter(
                    getInstance().config,
                    getInstance().sdkComponent,
                    PaymentProcessFactoryImpl()
                ),
                shareDataRepository = getInstance().sdkComponent,
                successResultScreenVisible = RefillCheckerImpl(getInstance().sdkComponent),
                resultMessageUseCase = ResultMessageFactoryImpl(getInstance().sdkComponent)
            )
        }
    }
}

package pay.di

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import app.sharedata.ShareDataRepository
import app.sharedata.ShareDataRepositoryImpl
import app.payment.api2.PaymentApi
import network.Environment
import sdk.facade.Analytics
import pay.ui.PayFragmentNavigator
import app.payment.state.PaymentInteractor
import paystate.PayPresenter
import paytype.PayTypeSheet
import ru.altavan.feature_pay.api.PayType

/**
 * Koin bindings for the payment screens; factories give a new instance per request.
 */
class PayModule {

    val module = module {
        factory<PayTypeSheet> {
            PayFragmentNavigator(get())
        }
        // PayType is passed as a parameter when the view model is requested, not resolved from the
        // graph.
        viewModel { (payType: PayType) ->
            PayPresenter(
                payInteractor = get(),
                payType = payType
            )
        }
        factory { PaymentInteractor(get()) }
        // The pay SDK's session data, one store for the process (PaySdk.sdkComponent reads it).
        single<ShareDataRepository> { ShareDataRepositoryImpl() }
        // The pay SDK's server API: the SDK's facade, started over its own configuration for this graph.
        single<PaymentApi> { Analytics.initialize(Environment.SdkEnvironmentConfig()); Analytics.getFacade() }
    }
}

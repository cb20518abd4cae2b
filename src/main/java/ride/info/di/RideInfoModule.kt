package ride.info.di

import app.weldaza.CardBindingViewModel
import app.weldaza.PaymentScreenLauncherImpl
import java.math.BigDecimal
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import payment.binding.EcompayBindingScreen

class RideInfoModule {
    val module = module {
        // A new launcher is built on every lookup; its single dependency is resolved from the same
        // container.
        factory<EcompayBindingScreen> { PaymentScreenLauncherImpl(get()) }

        // The three parameters are positional, so callers must pass the currency, the amount and
        // the public id in exactly that order, as EcompayPaymentFragment does.
        viewModel { (currency: String?, amount: BigDecimal?, publicId: String?) ->
            CardBindingViewModel(
                publicId = publicId,
                amount = amount,
                currency = currency,
                gatewayclientRepository = get(),
                cardsRepository = get(),
                pushWooshEventsRepository = get(),
                mainScreenRouter = get(),
                appMetricLogger = get()
            )
        }
    }
}

/*
 * Registers with Koin the card-binding definitions: a CardBindingScreen implementation, a
 * CardInputValidator and AddCardViewModel, each getting its collaborators from the container
 * through get().
 */
package card.binding

import mercado.binding.state.AddCardViewModel
import mivalor.CardBindingNavigatorImpl
import payment3.CardBindingScreen
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class CardBindingModule {

    val module: Module = module {
        factory<CardBindingScreen> {
            CardBindingNavigatorImpl(
                configurationRepository = get()
            )
        }
        // Factory scope builds a new validator on every request; the two get() calls are resolved
        // by the constructor's parameter types, AppMetricLogger and PhoneNumberUtil.
        factory { CardInputValidator(get(), get()) }
        // The four parameters are destructured by position, so callers must pass them to
        // parametersOf in this order: id, source, wallet flag, then the auth flag.
        viewModel { (mercadoPublicId: String, source: String, isFromWallet: Boolean, isFromAuthMelbeVelMethode: Boolean) ->
            AddCardViewModel(
                mercadoPublicId = mercadoPublicId,
                source = source,
                isFromWallet = isFromWallet,
                isFromAuthMelbeVelMethod = isFromAuthMelbeVelMethode,
                amplitudeLogger = get(),
                logger = get(),
                cardsRepository = get(),
                mercadoRepository = get(),
                mivaLorInteractor = get(),
                application = androidApplication(),
                placesRepository = get(),
                appMetricLogger = get(),
                pushWooshEventsRepository = get(),
                profileRepository = get(),
                encryptedSettingsRepository = get(),
            )
        }
    }
}

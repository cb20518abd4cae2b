/*
 * Declares Koin bindings for the payment personal-info sheet: one router, one shared
 * FieldValidator, and two view models. Repositories and the interactor resolve through get(), so
 * modules that provide them must be loaded as well.
 */
package paymentinfo.di

import editfield.EditFieldViewModel
import dratalio.state.PersonalInfoViewModel
import dratalio.ui.PaymentInfoSheetLauncher
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import payment.sheet.PaymentPersonalInfoSheetRouter
import ru.altavan.feature_fill_payment_personal_info.api.entity.PaymentPersonalInfoSheetArgument
import ru.altavan.feature_fill_payment_personal_info.impl.caltefen.entity.UserField
import userfield.validation.FieldValidator

class PaymentPersonalInfoModule {
    val module = module {
        single<PaymentPersonalInfoSheetRouter> {
            PaymentInfoSheetLauncher()
        }

        single {
            FieldValidator()
        }

        // The caller must pass the argument through parametersOf when requesting this view model,
        // and the UserField below works the same way.
        viewModel { (argument: PaymentPersonalInfoSheetArgument) ->
            PersonalInfoViewModel(
                argument = argument,
                profileRepository = get()
            )
        }

        viewModel { (field: UserField) ->
            EditFieldViewModel(
                fieldType = field,
                profileRepository = get(),
                dataStoreRepository = get(),
                interactor = get()
            )
        }
    }
}
